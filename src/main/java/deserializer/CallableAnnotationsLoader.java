/*
 * Holds a MemberDeserializer, a message and an AnnotatedCallableKind, and passes exactly those
 * three to MemberDeserializer.c when invoked. Nothing is computed before invoke runs, and each
 * invoke call repeats the delegated call.
 */
package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

public class CallableAnnotationsLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final MessageLite proto;
    public final AnnotatedCallableKind kind;

    public CallableAnnotationsLoader(MemberDeserializer memberDeserializer, MessageLite proto, AnnotatedCallableKind kind) {
        this.memberDeserializer = memberDeserializer;
        this.proto = proto;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return MemberDeserializer.c(memberDeserializer, proto, kind);
    }
}

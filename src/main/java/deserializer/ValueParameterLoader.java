package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

/**
 * Holds the same six values as ValueParameterAnnotationLoader: deserializer, container, callable
 * message, kind, int index and parameter proto. On each invoke it forwards them in that order to
 * MemberDeserializer.f. The two classes are interchangeable in shape and differ only in the static
 * method they call.
 */
public class ValueParameterLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final ProtoContainer container;
    public final MessageLite proto;
    public final AnnotatedCallableKind kind;
    /**
     * Forwarded as is, with no bounds check here.
     */
    public final int index;
    public final ProtoBuf.ValueParameter parameter;

    public ValueParameterLoader(MemberDeserializer memberDeserializer, ProtoContainer container, MessageLite proto, AnnotatedCallableKind kind, int index, ProtoBuf.ValueParameter parameter) {
        this.memberDeserializer = memberDeserializer;
        this.container = container;
        this.proto = proto;
        this.kind = kind;
        this.index = index;
        this.parameter = parameter;
    }

    @Override
    public Object invoke() {
        return MemberDeserializer.f(memberDeserializer, container, proto, kind, index, parameter);
    }
}

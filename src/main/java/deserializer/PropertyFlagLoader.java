package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

/**
 * Holds a MemberDeserializer, a boolean and a ProtoBuf.Property, and passes them in that order to
 * MemberDeserializer.d on each invoke. Unlike the other property loaders, it takes no descriptor.
 */
public class PropertyFlagLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final boolean flag;
    public final ProtoBuf.Property property;

    public PropertyFlagLoader(MemberDeserializer memberDeserializer, boolean flag, ProtoBuf.Property property) {
        this.memberDeserializer = memberDeserializer;
        this.flag = flag;
        this.property = property;
    }

    @Override
    public Object invoke() {
        return MemberDeserializer.d(memberDeserializer, flag, property);
    }
}

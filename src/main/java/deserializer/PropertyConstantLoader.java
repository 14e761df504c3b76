package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor;

/**
 * Holds a MemberDeserializer, a ProtoBuf.Property and its DeserializedPropertyDescriptor, and
 * calls MemberDeserializer.b with them whenever invoked. The call and its result are produced anew
 * on every invoke; nothing is cached here.
 */
public class PropertyConstantLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final ProtoBuf.Property property;
    public final DeserializedPropertyDescriptor descriptor;

    public PropertyConstantLoader(MemberDeserializer memberDeserializer, ProtoBuf.Property property, DeserializedPropertyDescriptor descriptor) {
        this.memberDeserializer = memberDeserializer;
        this.property = property;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke() {
        return MemberDeserializer.b(memberDeserializer, property, descriptor);
    }
}

package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor;

/**
 * Holds a MemberDeserializer, a ProtoBuf.Property and its DeserializedPropertyDescriptor, and
 * forwards them to MemberDeserializer.i on each invoke. It captures the same values as
 * PropertyAnnotationsLoader, so only the target method distinguishes the two.
 */
public class PropertyBackingLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final ProtoBuf.Property property;
    public final DeserializedPropertyDescriptor descriptor;

    public PropertyBackingLoader(MemberDeserializer memberDeserializer, ProtoBuf.Property property, DeserializedPropertyDescriptor descriptor) {
        this.memberDeserializer = memberDeserializer;
        this.property = property;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke() {
        return MemberDeserializer.i(memberDeserializer, property, descriptor);
    }
}

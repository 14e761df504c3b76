package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;

public class TypeFlexibilityLoader implements Function1 {
    /**
     * Holds no state, so this one shared instance can stand in for every use. Each call casts its
     * argument to ProtoBuf.Type and passes it to TypeDeserializer.e.
     */
    public static final TypeFlexibilityLoader instance = new TypeFlexibilityLoader();
    @Override
    public Object invoke(Object o) {
        return TypeDeserializer.e((ProtoBuf.Type) o);
    }
}

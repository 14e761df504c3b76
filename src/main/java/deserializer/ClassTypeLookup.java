/*
 * Takes any Number and truncates it with intValue, so a Long 7 becomes int 7. It then calls
 * TypeDeserializer.b with the held deserializer and that int.
 */
package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;

public class ClassTypeLookup implements Function1 {
    public final TypeDeserializer typeDeserializer;

    public ClassTypeLookup(TypeDeserializer typeDeserializer) {
        this.typeDeserializer = typeDeserializer;
    }

    @Override
    public Object invoke(Object o) {
        return TypeDeserializer.b(typeDeserializer, ((Number) o).intValue());
    }
}

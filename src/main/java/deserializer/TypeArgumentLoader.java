/*
 * A one-argument Kotlin function that casts its argument to ProtoBuf.Type and calls
 * TypeDeserializer.d with it and the held deserializer. Other argument types throw
 * ClassCastException.
 */
package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;

public class TypeArgumentLoader implements Function1 {
    public final TypeDeserializer typeDeserializer;

    public TypeArgumentLoader(TypeDeserializer typeDeserializer) {
        this.typeDeserializer = typeDeserializer;
    }

    @Override
    public Object invoke(Object o) {
        return TypeDeserializer.d(typeDeserializer, (ProtoBuf.Type) o);
    }
}

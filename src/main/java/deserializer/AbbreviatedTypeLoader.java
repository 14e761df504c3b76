/*
 * Holds a TypeDeserializer and a ProtoBuf.Type so that TypeDeserializer.c can be called with them
 * whenever this no-argument Kotlin function is invoked.
 */
package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;

public class AbbreviatedTypeLoader implements Function0 {
    public final TypeDeserializer typeDeserializer;
    public final ProtoBuf.Type type;

    public AbbreviatedTypeLoader(TypeDeserializer typeDeserializer, ProtoBuf.Type type) {
        this.typeDeserializer = typeDeserializer;
        this.type = type;
    }

    @Override
    public Object invoke() {
        return TypeDeserializer.c(typeDeserializer, type);
    }
}

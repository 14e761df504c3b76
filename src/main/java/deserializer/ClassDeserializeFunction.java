/*
 * A one-argument Kotlin function that casts its argument to ClassDeserializer.ClassKey and passes
 * it with the held deserializer to ClassDeserializer.b. Any other argument type throws
 * ClassCastException.
 */
package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer;

public class ClassDeserializeFunction implements Function1 {
    public final ClassDeserializer deserializer;

    public ClassDeserializeFunction(ClassDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public Object invoke(Object o) {
        return ClassDeserializer.b(deserializer, (ClassDeserializer.ClassKey) o);
    }
}

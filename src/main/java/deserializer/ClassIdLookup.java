/*
 * A one-argument Kotlin function that casts its argument to ClassId and hands it, with the held
 * fragment, to DeserializedPackageFragmentImpl.H0. A wrong argument type throws
 * ClassCastException.
 */
package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl;

public class ClassIdLookup implements Function1 {
    public final DeserializedPackageFragmentImpl fragment;

    public ClassIdLookup(DeserializedPackageFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        return DeserializedPackageFragmentImpl.H0(fragment, (ClassId) o);
    }
}

/*
 * A one-argument Kotlin function that casts its argument to FqName and passes it, with the held
 * provider, to AbstractDeserializedPackageFragmentProvider.d. A wrong argument type fails with
 * ClassCastException.
 */
package deserializer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider;

public class FqNameInvoker implements Function1 {
    public final AbstractDeserializedPackageFragmentProvider provider;

    public FqNameInvoker(AbstractDeserializedPackageFragmentProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke(Object o) {
        return AbstractDeserializedPackageFragmentProvider.d(provider, (FqName) o);
    }
}

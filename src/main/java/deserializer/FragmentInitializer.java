/*
 * A no-argument Kotlin function holding one package fragment. Each invoke call passes that
 * fragment to DeserializedPackageFragmentImpl.I0 and returns its result unchanged.
 */
package deserializer;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl;

public class FragmentInitializer implements Function0 {
    public final DeserializedPackageFragmentImpl fragment;

    public FragmentInitializer(DeserializedPackageFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return DeserializedPackageFragmentImpl.I0(fragment);
    }
}

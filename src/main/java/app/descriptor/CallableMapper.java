/*
 * Adapts a call to DescriptorUtilsKt.e into a Kotlin Function1, binding the flag fixed at
 * construction to every invocation; any argument that is not a CallableMemberDescriptor fails the
 * cast.
 */
package app.descriptor;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public class CallableMapper implements Function1 {
    public final boolean includeSupertypes;

    public CallableMapper(boolean includeSupertypes) {
        this.includeSupertypes = includeSupertypes;
    }

    @Override
    public Object invoke(Object descriptor) {
        return DescriptorUtilsKt.e(includeSupertypes, (CallableMemberDescriptor) descriptor);
    }
}

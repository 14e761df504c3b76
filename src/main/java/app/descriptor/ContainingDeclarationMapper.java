/*
 * Wraps DescriptorUtilsKt.c as a stateless Kotlin Function1 over DeclarationDescriptor values; one
 * shared INSTANCE serves every caller, and any other argument type fails the cast.
 */
package app.descriptor;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public class ContainingDeclarationMapper implements Function1 {
    public static final ContainingDeclarationMapper INSTANCE = new ContainingDeclarationMapper();

    @Override
    public Object invoke(Object descriptor) {
        return DescriptorUtilsKt.c((DeclarationDescriptor) descriptor);
    }
}

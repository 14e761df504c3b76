/*
 * Supplies neighbours for a DFS walk over CallableMemberDescriptor nodes: each visited node is
 * cast and passed, with the flag fixed at construction, to DescriptorUtilsKt.d, and that result is
 * returned as its neighbours.
 */
package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class CallableNeighbors implements DFS.Neighbors {
    public final boolean includeSupertypes;

    public CallableNeighbors(boolean includeSupertypes) {
        this.includeSupertypes = includeSupertypes;
    }

    @Override
    public Iterable getNeighbors(Object current) {
        return DescriptorUtilsKt.d(includeSupertypes, (CallableMemberDescriptor) current);
    }
}

/*
 * Stateless DFS neighbour provider for ValueParameterDescriptor nodes with one shared INSTANCE;
 * each node's neighbours are whatever DescriptorUtilsKt.b returns for it, and other node types
 * fail the cast.
 */
package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class ValueParameterNeighbors implements DFS.Neighbors {
    public static final ValueParameterNeighbors INSTANCE = new ValueParameterNeighbors();

    @Override
    public Iterable getNeighbors(Object current) {
        return DescriptorUtilsKt.b((ValueParameterDescriptor) current);
    }
}

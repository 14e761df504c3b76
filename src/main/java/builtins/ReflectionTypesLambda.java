/*
 * A Function0 that holds the ModuleDescriptor it was built with and, each time invoke() runs,
 * returns ReflectionTypes.b called on that module.
 */
package builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public class ReflectionTypesLambda implements Function0 {

    public final ModuleDescriptor module;

    public ReflectionTypesLambda(ModuleDescriptor module) {
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ReflectionTypes.b(module);
    }
}

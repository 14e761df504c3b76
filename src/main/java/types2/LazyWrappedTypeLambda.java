/*
 * A Function0 that holds a KotlinTypeRefiner and a LazyWrappedType and, when invoked, returns
 * LazyWrappedType.O0 called with them in that order, refiner first, so the call can happen later.
 */
package types2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public class LazyWrappedTypeLambda implements Function0 {
    public final KotlinTypeRefiner kotlinTypeRefiner;
    public final LazyWrappedType lazyWrappedType;

    public LazyWrappedTypeLambda(KotlinTypeRefiner kotlinTypeRefiner, LazyWrappedType lazyWrappedType) {
        this.kotlinTypeRefiner = kotlinTypeRefiner;
        this.lazyWrappedType = lazyWrappedType;
    }

    @Override
    public Object invoke() {
        return LazyWrappedType.O0(kotlinTypeRefiner, lazyWrappedType);
    }
}

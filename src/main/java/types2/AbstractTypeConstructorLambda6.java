/*
 * A Function0 that captures an AbstractTypeConstructor.a_2 helper and an AbstractTypeConstructor
 * together, then on each invoke() hands both, in that order, to AbstractTypeConstructor.a_2.g and
 * returns its result.
 */
package types2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;

public class AbstractTypeConstructorLambda6 implements Function0 {
    public final AbstractTypeConstructor.a_2 helper;
    public final AbstractTypeConstructor typeConstructor;

    public AbstractTypeConstructorLambda6(
            AbstractTypeConstructor.a_2 helper,
            AbstractTypeConstructor typeConstructor
    ) {
        this.helper = helper;
        this.typeConstructor = typeConstructor;
    }

    @Override
    public Object invoke() {
        return AbstractTypeConstructor.a_2.g(helper, typeConstructor);
    }
}

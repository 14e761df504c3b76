/*
 * A Function0 that captures one AbstractTypeConstructor and, on each invoke(), returns
 * AbstractTypeConstructor.j applied to it, so that call can run later.
 */
package types2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;

public class AbstractTypeConstructorLambda0 implements Function0 {
    public final AbstractTypeConstructor abstractTypeConstructor;

    public AbstractTypeConstructorLambda0(AbstractTypeConstructor abstractTypeConstructor) {
        this.abstractTypeConstructor = abstractTypeConstructor;
    }

    @Override
    public Object invoke() {
        return AbstractTypeConstructor.j(abstractTypeConstructor);
    }
}

/*
 * A Function1 bound to one AbstractTypeConstructor; invoke casts its argument to
 * AbstractTypeConstructor.b_2, so any other type throws ClassCastException, and returns
 * AbstractTypeConstructor.l.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;

public class AbstractTypeConstructorLambda1 implements Function1 {
    public final AbstractTypeConstructor abstractTypeConstructor;

    public AbstractTypeConstructorLambda1(AbstractTypeConstructor abstractTypeConstructor) {
        this.abstractTypeConstructor = abstractTypeConstructor;
    }

    @Override
    public Object invoke(Object o) {
        return AbstractTypeConstructor.l(abstractTypeConstructor, (AbstractTypeConstructor.b_2) o);
    }
}

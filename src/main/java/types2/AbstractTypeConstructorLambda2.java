/*
 * A Function1 bound to one AbstractTypeConstructor; invoke casts its single argument to
 * TypeConstructor, throwing ClassCastException for anything else, and returns
 * AbstractTypeConstructor.m on the pair.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public class AbstractTypeConstructorLambda2 implements Function1 {
    public final AbstractTypeConstructor abstractTypeConstructor;

    public AbstractTypeConstructorLambda2(AbstractTypeConstructor abstractTypeConstructor) {
        this.abstractTypeConstructor = abstractTypeConstructor;
    }

    @Override
    public Object invoke(Object o) {
        return AbstractTypeConstructor.m(abstractTypeConstructor, (TypeConstructor) o);
    }
}

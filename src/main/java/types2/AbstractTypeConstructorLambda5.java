/*
 * A Function1 bound to one AbstractTypeConstructor; invoke casts its argument to KotlinType,
 * throwing ClassCastException for other types, and returns AbstractTypeConstructor.p applied to
 * both values.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class AbstractTypeConstructorLambda5 implements Function1 {
    public final AbstractTypeConstructor abstractTypeConstructor;

    public AbstractTypeConstructorLambda5(AbstractTypeConstructor abstractTypeConstructor) {
        this.abstractTypeConstructor = abstractTypeConstructor;
    }

    @Override
    public Object invoke(Object o) {
        return AbstractTypeConstructor.p(abstractTypeConstructor, (KotlinType) o);
    }
}

/*
 * A stateless Function1 singleton that casts its argument to Boolean and returns
 * AbstractTypeConstructor.k of it.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;

public class ReportBooleanLambda implements Function1 {
    public static final ReportBooleanLambda INSTANCE = new ReportBooleanLambda();

    @Override
    public Object invoke(Object o) {
        return AbstractTypeConstructor.k((Boolean) o);
    }
}

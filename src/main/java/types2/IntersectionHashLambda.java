/*
 * A stateless Function1 singleton that casts its argument to KotlinType, throwing
 * ClassCastException otherwise, and returns IntersectionTypeConstructor.h of it.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class IntersectionHashLambda implements Function1 {
    public static final IntersectionHashLambda INSTANCE = new IntersectionHashLambda();

    @Override
    public Object invoke(Object o) {
        return IntersectionTypeConstructor.h((KotlinType) o);
    }
}

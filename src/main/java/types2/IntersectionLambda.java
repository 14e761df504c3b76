/*
 * A Function1 wrapping another Function1; invoke casts its argument to KotlinType and passes the
 * wrapped transform with it to IntersectionTypeConstructor.g.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class IntersectionLambda implements Function1 {
    public final Function1 transform;

    public IntersectionLambda(Function1 transform) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object o) {
        return IntersectionTypeConstructor.g(transform, (KotlinType) o);
    }
}

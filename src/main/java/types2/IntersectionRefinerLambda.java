/*
 * A Function1 tied to one IntersectionTypeConstructor; invoke casts its argument to
 * KotlinTypeRefiner, throwing ClassCastException for anything else, and returns
 * IntersectionTypeConstructor.i called with the stored constructor and that refiner.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public class IntersectionRefinerLambda implements Function1 {
    public final IntersectionTypeConstructor intersectionTypeConstructor;

    public IntersectionRefinerLambda(IntersectionTypeConstructor intersectionTypeConstructor) {
        this.intersectionTypeConstructor = intersectionTypeConstructor;
    }

    @Override
    public Object invoke(Object o) {
        return IntersectionTypeConstructor.i(intersectionTypeConstructor, (KotlinTypeRefiner) o);
    }
}

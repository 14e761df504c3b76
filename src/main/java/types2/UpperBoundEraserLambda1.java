/*
 * A Function1 bound to one eraser; invoke casts its argument to TypeParameterUpperBoundEraser.a_2,
 * throwing ClassCastException otherwise, and returns TypeParameterUpperBoundEraser.b on the pair.
 */
package types2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

public class UpperBoundEraserLambda1 implements Function1 {
    public final TypeParameterUpperBoundEraser eraser;

    public UpperBoundEraserLambda1(TypeParameterUpperBoundEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public Object invoke(Object o) {
        return TypeParameterUpperBoundEraser.b(eraser, (TypeParameterUpperBoundEraser.a_2) o);
    }
}

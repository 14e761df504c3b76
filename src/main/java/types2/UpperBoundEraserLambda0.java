/*
 * A Function0 that holds one TypeParameterUpperBoundEraser and, on each invoke(), returns
 * TypeParameterUpperBoundEraser.a applied to it.
 */
package types2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

public class UpperBoundEraserLambda0 implements Function0 {
    public final TypeParameterUpperBoundEraser eraser;

    public UpperBoundEraserLambda0(TypeParameterUpperBoundEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public Object invoke() {
        return TypeParameterUpperBoundEraser.a(eraser);
    }
}

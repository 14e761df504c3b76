/*
 * A Function0 that captures one PrimitiveType at construction and, on each invoke(), passes it to
 * PrimitiveType.accessor$PrimitiveType$lambda1 and returns that result unchanged.
 */
package builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public class PrimitiveTypeLambda1 implements Function0 {
    public final PrimitiveType primitiveType;

    public PrimitiveTypeLambda1(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override
    public Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda1(primitiveType);
    }
}

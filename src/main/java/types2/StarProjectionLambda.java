/*
 * A Function0 that captures one StarProjectionImpl and, on each invoke(), returns
 * StarProjectionImpl.e applied to it, so that call can run later.
 */
package types2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl;

public class StarProjectionLambda implements Function0 {
    public final StarProjectionImpl starProjection;

    public StarProjectionLambda(StarProjectionImpl starProjection) {
        this.starProjection = starProjection;
    }

    @Override
    public Object invoke() {
        return StarProjectionImpl.e(starProjection);
    }
}

/*
 * A stateless Function0 singleton whose invoke() returns the result of DefaultBuiltIns.I0(), so
 * that call can be passed around and run later.
 */
package builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;

public class DefaultBuiltInsLambda implements Function0 {
    public static final DefaultBuiltInsLambda INSTANCE = new DefaultBuiltInsLambda();


    @Override
    public Object invoke() {
        return DefaultBuiltIns.I0();
    }
}

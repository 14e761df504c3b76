/*
 * A stateless Function0 singleton whose invoke() returns whatever BuiltInsLoader.Companion.b()
 * returns, so that call can be passed around and made later.
 */
package builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader;

public class BuiltInsLoaderLambda implements Function0 {
    public static final BuiltInsLoaderLambda INSTANCE = new BuiltInsLoaderLambda();


    @Override
    public Object invoke() {
        return BuiltInsLoader.Companion.b();
    }
}

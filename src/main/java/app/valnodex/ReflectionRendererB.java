/*
 * Shared Function1 that casts its argument to KParameter and returns ReflectionObjectRenderer.b
 * for it; other types throw ClassCastException.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KParameter;
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer;

public class ReflectionRendererB implements Function1 {

public static final ReflectionRendererB INSTANCE =  new  ReflectionRendererB();

@Override
public Object invoke(Object p1) {
        return ReflectionObjectRenderer.b((KParameter)p1);
        }
        }

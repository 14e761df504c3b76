/*
 * Shared Function1 that casts its argument to KParameter and returns ReflectionObjectRenderer.c
 * for it; other types throw ClassCastException.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KParameter;
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer;

public class ReflectionRendererC implements Function1 {

public static final ReflectionRendererC INSTANCE =  new  ReflectionRendererC();

@Override
public Object invoke(Object p1) {
        return ReflectionObjectRenderer.c((KParameter)p1);
        }
        }

/*
 * Shared Function1 that casts its argument to KParameter and returns ReflectionObjectRenderer.a
 * for it; other types throw ClassCastException.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KParameter;
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer;

public class ReflectionRendererA implements Function1 {

public static final ReflectionRendererA INSTANCE =  new  ReflectionRendererA();

@Override
public Object invoke(Object p1) {
        return ReflectionObjectRenderer.a((KParameter)p1);
        }
        }

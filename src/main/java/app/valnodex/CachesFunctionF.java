/*
 * Shared Function1 that casts its argument to Class and returns CachesKt.f applied to it.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.CachesKt;

public class CachesFunctionF implements Function1 {

public static final CachesFunctionF INSTANCE =  new  CachesFunctionF();

@Override
public Object invoke(Object p1) {
        return CachesKt.f((Class)p1);
        }
        }

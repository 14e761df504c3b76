/*
 * Shared Function1 that casts its argument to Class and returns CachesKt.g applied to it.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.CachesKt;

public class CachesFunctionG implements Function1 {

public static final CachesFunctionG INSTANCE =  new  CachesFunctionG();

@Override
public Object invoke(Object p1) {
        return CachesKt.g((Class)p1);
        }
        }

/*
 * Shared Function1 that casts its argument to Class and returns CachesKt.j applied to it.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.CachesKt;

public class CachesFunctionJ implements Function1 {

public static final CachesFunctionJ INSTANCE =  new  CachesFunctionJ();

@Override
public Object invoke(Object p1) {
        return CachesKt.j((Class)p1);
        }
        }

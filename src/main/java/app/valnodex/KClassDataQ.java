/*
 * Shared, stateless Function0 whose invoke returns KClassImpl.Data.q(), which takes no arguments.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KClassImpl;

public class KClassDataQ implements Function0 {

public static final KClassDataQ INSTANCE =  new  KClassDataQ();

@Override
public Object invoke() {
        return KClassImpl.Data.q();
        }
        }

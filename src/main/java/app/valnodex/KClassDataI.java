/*
 * Function0 that keeps the KClassImpl given at construction and returns KClassImpl.Data.i for it
 * on each invoke.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KClassImpl;

public class KClassDataI implements Function0 {

public KClassDataI(KClassImpl klass){
this.klass =klass;
}
private KClassImpl klass;


@Override
public Object invoke() {
        return KClassImpl.Data.i(klass);
        }
        }

/*
 * Function0 that keeps the KPackageImpl from construction and returns KPackageImpl.R for it on
 * each invoke.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPackageImpl;

public class KPackageRInvoker implements Function0 {

public KPackageRInvoker(KPackageImpl pkg){
this.pkg =pkg;
}
private KPackageImpl pkg;


@Override
public Object invoke() {
        return KPackageImpl.R(pkg);
        }
        }

/*
 * Function0 that keeps the KPackageImpl.a_2 object from construction and returns
 * KPackageImpl.a_2.e for it on each invoke.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPackageImpl;

public class KPackageAEInvoker implements Function0 {

public KPackageAEInvoker(KPackageImpl.a_2 pkgData){
this.pkgData =pkgData;
}
private KPackageImpl.a_2 pkgData;


@Override
public Object invoke() {
        return KPackageImpl.a_2.e(pkgData);
        }
        }

/*
 * Function0 capturing a KPackageImpl.a_2 object and its KPackageImpl. Each invoke passes both, in
 * that order, to KPackageImpl.a_2.f and returns the result.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPackageImpl;

public class KPackageAFInvoker implements Function0 {

public KPackageAFInvoker(KPackageImpl.a_2 pkgData, KPackageImpl pkg){
this.pkgData =pkgData;
this.pkg =pkg;
}
private KPackageImpl.a_2 pkgData;
private KPackageImpl pkg;


@Override
public Object invoke() {
        return KPackageImpl.a_2.f(pkgData,pkg);
        }
        }

/*
 * Function0 holding a KMutableProperty1Impl. Each invoke returns KMutableProperty1Impl.t0 for it,
 * calling again every time because nothing is cached here.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KMutableProperty1Impl;

public class KMutableProp1Getter implements Function0 {

public KMutableProp1Getter(KMutableProperty1Impl property){
this.property =property;
}
private KMutableProperty1Impl property;


@Override
public Object invoke() {
        return KMutableProperty1Impl.t0(property);
        }
        }

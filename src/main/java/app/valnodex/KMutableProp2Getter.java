/*
 * Function0 holding a KMutableProperty2Impl. Each invoke returns KMutableProperty2Impl.u0 for it,
 * calling again every time because nothing is cached here.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KMutableProperty2Impl;

public class KMutableProp2Getter implements Function0 {

public KMutableProp2Getter(KMutableProperty2Impl property){
this.property =property;
}
private KMutableProperty2Impl property;


@Override
public Object invoke() {
        return KMutableProperty2Impl.u0(property);
        }
        }

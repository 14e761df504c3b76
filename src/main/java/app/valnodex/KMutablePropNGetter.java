/*
 * Function0 holding a KMutablePropertyNImpl. Each invoke returns KMutablePropertyNImpl.r0 for it,
 * calling again every time because nothing is cached here.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KMutablePropertyNImpl;

public class KMutablePropNGetter implements Function0 {

public KMutablePropNGetter(KMutablePropertyNImpl property){
this.property =property;
}
private KMutablePropertyNImpl property;


@Override
public Object invoke() {
        return KMutablePropertyNImpl.r0(property);
        }
        }

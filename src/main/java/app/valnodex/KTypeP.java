/*
 * Function0 holding a KTypeImpl; each invoke returns KTypeImpl.p for it.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeImpl;

public class KTypeP implements Function0 {

public KTypeP(KTypeImpl type){
this.type =type;
}
private KTypeImpl type;


@Override
public Object invoke() {
        return KTypeImpl.p(type);
        }
        }

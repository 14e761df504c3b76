/*
 * Function0 holding the KClassImpl.Data from construction; each invoke returns KClassImpl.Data.l
 * called with that object.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KClassImpl;

public class KClassDataL implements Function0 {

public KClassDataL(KClassImpl.Data data){
this.data =data;
}
private KClassImpl.Data data;


@Override
public Object invoke() {
        return KClassImpl.Data.l(data);
        }
        }

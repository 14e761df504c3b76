/*
 * Function0 holding the KClassImpl.Data from construction; each invoke returns KClassImpl.Data.n
 * called with that object.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KClassImpl;

public class KClassDataN implements Function0 {

public KClassDataN(KClassImpl.Data data){
this.data =data;
}
private KClassImpl.Data data;


@Override
public Object invoke() {
        return KClassImpl.Data.n(data);
        }
        }

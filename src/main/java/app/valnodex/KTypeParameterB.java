/*
 * Function0 holding a KTypeParameterImpl. Each invoke returns KTypeParameterImpl.b for it, with
 * nothing cached between calls.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeParameterImpl;

public class KTypeParameterB implements Function0 {

public KTypeParameterB(KTypeParameterImpl typeParameter){
this.typeParameter =typeParameter;
}
private KTypeParameterImpl typeParameter;


@Override
public Object invoke() {
        return KTypeParameterImpl.b(typeParameter);
        }
        }

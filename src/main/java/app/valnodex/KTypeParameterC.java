/*
 * Function0 capturing an owner and a KTypeParameterImpl. Each invoke passes them, owner first, to
 * KTypeParameterImpl.c and returns the result; nothing is cached between calls.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeParameterImpl;
import kotlin.reflect.jvm.internal.KTypeParameterOwnerImpl;

public class KTypeParameterC implements Function0 {

public KTypeParameterC(KTypeParameterOwnerImpl owner, KTypeParameterImpl typeParameter){
this.owner =owner;
this.typeParameter =typeParameter;
}
private KTypeParameterOwnerImpl owner;
private KTypeParameterImpl typeParameter;


@Override
public Object invoke() {
        return KTypeParameterImpl.c(owner,typeParameter);
        }
        }

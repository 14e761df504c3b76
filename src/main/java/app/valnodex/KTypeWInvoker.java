/*
 * Function0 capturing a KTypeImpl, an int index and a Lazy. Each invoke passes all three unchanged
 * to KTypeImpl.w; the index is not range-checked here.
 */
package app.valnodex;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeImpl;

public class KTypeWInvoker implements Function0 {

public KTypeWInvoker(KTypeImpl type, int index, Lazy lazy){
this.type =type;
this.index =index;
this.lazy =lazy;
}
private KTypeImpl type;
private int index;
private Lazy lazy;


@Override
public Object invoke() {
        return KTypeImpl.w(type,index,lazy);
        }
        }

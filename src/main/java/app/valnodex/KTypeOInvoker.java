/*
 * Function0 capturing a KTypeImpl and another Function0. Each invoke passes both to KTypeImpl.o;
 * the inner function is handed over, not called here.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeImpl;

public class KTypeOInvoker implements Function0 {

public KTypeOInvoker(KTypeImpl type, Function0 compute){
this.type =type;
this.compute =compute;
}
private KTypeImpl type;
private Function0 compute;


@Override
public Object invoke() {
        return KTypeImpl.o(type,compute);
        }
        }

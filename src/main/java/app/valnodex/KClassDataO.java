/*
 * Function0 capturing a KotlinType, a KClassImpl.Data and a KClassImpl. Each invoke passes all
 * three, in that order, to KClassImpl.Data.o and returns the result; nothing is cached here.
 */
package app.valnodex;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class KClassDataO implements Function0 {

public KClassDataO(KotlinType kotlinType, KClassImpl.Data data, KClassImpl klass){
this.kotlinType =kotlinType;
this.data =data;
this.klass =klass;
}
private KotlinType kotlinType;
private KClassImpl.Data data;
private KClassImpl klass;


@Override
public Object invoke() {
        return KClassImpl.Data.o(kotlinType,data,klass);
        }
        }

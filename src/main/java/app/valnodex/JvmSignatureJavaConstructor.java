/*
 * Shared Function1 that casts its argument to Class and returns
 * JvmFunctionSignature.JavaConstructor.b for it; a non-Class argument throws ClassCastException.
 */
package app.valnodex;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.JvmFunctionSignature;

public class JvmSignatureJavaConstructor implements Function1 {

public static final JvmSignatureJavaConstructor INSTANCE =  new  JvmSignatureJavaConstructor();

@Override
public Object invoke(Object p1) {
        return JvmFunctionSignature.JavaConstructor.b((Class)p1);
        }
        }

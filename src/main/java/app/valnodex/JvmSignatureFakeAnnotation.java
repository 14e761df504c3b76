/*
 * Shared Function1 that casts its argument to java.lang.reflect.Method and returns
 * JvmFunctionSignature.FakeJavaAnnotationConstructor.b for it; any other type throws
 * ClassCastException.
 */
package app.valnodex;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.JvmFunctionSignature;

public class JvmSignatureFakeAnnotation implements Function1 {

public static final JvmSignatureFakeAnnotation INSTANCE =  new  JvmSignatureFakeAnnotation();

@Override
public Object invoke(Object p1) {
        return JvmFunctionSignature.FakeJavaAnnotationConstructor.b((Method)p1);
        }
        }

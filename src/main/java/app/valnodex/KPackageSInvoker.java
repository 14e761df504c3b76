/*
 * Shared, stateless Function2 that casts its first argument to MemberDeserializer and its second
 * to ProtoBuf.Property, then returns KPackageImpl.S of both. Wrong argument types throw
 * ClassCastException.
 */
package app.valnodex;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

public class KPackageSInvoker implements Function2 {

public static final KPackageSInvoker INSTANCE =  new  KPackageSInvoker();

@Override
public Object invoke(Object p1, Object p2) {
        return KPackageImpl.S((MemberDeserializer)p1,(ProtoBuf.Property)p2);
        }
        }

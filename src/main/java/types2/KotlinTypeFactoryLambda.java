/*
 * Holds every input for KotlinTypeFactory.b except the refiner, so that one call can be made later
 * once a KotlinTypeRefiner is known. The constructor, argument list, attributes, nullability flag
 * and member scope are stored as given; the list reference is kept, not copied. invoke casts its
 * argument to KotlinTypeRefiner, which throws ClassCastException for other types, and passes it
 * last, after the five stored values.
 */
package types2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public class KotlinTypeFactoryLambda implements Function1 {
    public final TypeConstructor constructor;
    public final List arguments;
    public final TypeAttributes attributes;
    public final boolean nullable;
    public final MemberScope memberScope;


    public KotlinTypeFactoryLambda(
            TypeConstructor constructor,
            List arguments,
            TypeAttributes attributes,
            boolean nullable,
            MemberScope memberScope
    ) {
        this.constructor = constructor;
        this.arguments = arguments;
        this.attributes = attributes;
        this.nullable = nullable;
        this.memberScope = memberScope;
    }

    @Override
    public Object invoke(Object o) {
        return KotlinTypeFactory.b(constructor, arguments, attributes, nullable, memberScope, (KotlinTypeRefiner) o);
    }
}

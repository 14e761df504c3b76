/*
 * Holds a type parameter with an in and an out type; areEquivalent passes both types to
 * KotlinTypeChecker.a.d on every read, with no caching.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker

public class TypeProjection(
   val typeParameter: TypeParameterDescriptor,
   val inProjection: KotlinType,
   val outProjection: KotlinType
) {
    val areEquivalent: kotlin.Boolean
        get() = KotlinTypeChecker.a.d(inProjection, outProjection)
}

/*
 * Delegating SimpleType whose isMarkedNullable is always true. replaceDelegate rewraps the new
 * delegate so this marking survives.
 */
package types2

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class NullableSimpleType(delegate: SimpleType) : DelegatingSimpleTypeImpl(delegate) {

    override val isMarkedNullable: Boolean get() = true

    override fun replaceDelegate(delegate: SimpleType): NullableSimpleType =
        NullableSimpleType(delegate)
}

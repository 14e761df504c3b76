/*
 * Delegating SimpleType whose isMarkedNullable is always false. replaceDelegate rewraps the new
 * delegate so this marking survives.
 */
package types2

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class NonNullSimpleType(delegate: SimpleType) : DelegatingSimpleTypeImpl(delegate) {

    override val isMarkedNullable: Boolean get() = false

    override fun replaceDelegate(delegate: SimpleType): NonNullSimpleType =
        NonNullSimpleType(delegate)
}

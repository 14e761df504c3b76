/*
 * Wraps a kotlin-reflect SimpleType and reports a fixed TypeAttributes, delegating everything
 * else. replaceDelegate carries those attributes over to the new delegate.
 */
package types2

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

class AttributedSimpleType(
    delegate: SimpleType,
    override val attributes: TypeAttributes
) : DelegatingSimpleTypeImpl(delegate) {

    override fun replaceDelegate(delegate: SimpleType): AttributedSimpleType =
        AttributedSimpleType(delegate, attributes)
}

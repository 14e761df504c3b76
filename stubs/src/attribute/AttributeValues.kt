// The engagement SDK's tracked-attribute matchers, absent from the tree, written from their callers
// in com.moengage.condition.evaluator.internal.evaluators (campaign values come already case-normalised).
package attribute

import models.ArrayFilterType

class AttributeValueFilter(value: String, isCaseSensitive: Boolean) {
    val value: String = if (isCaseSensitive) value else value.lowercase()

    fun equalTo(other: String): Boolean = value == other
    fun contains(other: String): Boolean = value.contains(other)
    fun startsWith(other: String): Boolean = value.startsWith(other)
    fun endsWith(other: String): Boolean = value.endsWith(other)
}

class ArrayAttributeValues(val values: List<AttributeValueFilter>) {
    private fun matches(type: ArrayFilterType, test: (AttributeValueFilter) -> Boolean): Boolean =
        if (type == ArrayFilterType.ALL_OF) values.all(test) else values.any(test)

    fun equalTo(other: String, type: ArrayFilterType): Boolean = matches(type) { it.equalTo(other) }
    fun contains(other: String, type: ArrayFilterType): Boolean = matches(type) { it.contains(other) }
    fun startsWith(other: String, type: ArrayFilterType): Boolean = matches(type) { it.startsWith(other) }
    fun endsWith(other: String, type: ArrayFilterType): Boolean = matches(type) { it.endsWith(other) }
}

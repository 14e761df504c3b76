// The engagement SDK's condition-evaluator model, absent from the tree: one campaign trigger
// filter as the campaign's JSON carries it, written from its callers in com.moengage.condition.
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class CampaignAttributeFilter(
    @SerialName("name") private val name: String? = null,
    @JvmField @SerialName("operator") val operator: FilterOperator? = null,
    @JvmField @SerialName("value") val value: JsonElement? = null,
    @SerialName("value1") private val value1: JsonElement? = null,
    @SerialName("negate") private val negate: Boolean = false,
    @JvmField @SerialName("case_sensitive") val caseSensitive: Boolean? = null,
    @SerialName("data_type") private val dataType: DataType? = null,
    @SerialName("value_type") private val valueType: DateType? = null,
    @JvmField @SerialName("array_filter_type") val arrayFilterType: ArrayFilterType? = null,
) {
    /** True when the filter names no array filter type, so the array evaluators take ANY_OF. */
    val arrayFilterTypeAbsent: Boolean get() = arrayFilterType == null

    fun getAttributeName(): String? = name
    fun getOperator(): FilterOperator? = operator
    fun getValue(): JsonElement? = value
    fun getValue1(): JsonElement? = value1
    fun isNegate(): Boolean = negate
    fun getDataType(): DataType? = dataType
    fun getValueType(): DateType? = valueType
    fun getArrayFilterType(): ArrayFilterType? = arrayFilterType

    override fun toString(): String =
        "CampaignAttributeFilter(name=$name, operator=$operator, value=$value, value1=$value1, negate=$negate, " +
            "caseSensitive=$caseSensitive, dataType=$dataType, valueType=$valueType, arrayFilterType=$arrayFilterType)"
}

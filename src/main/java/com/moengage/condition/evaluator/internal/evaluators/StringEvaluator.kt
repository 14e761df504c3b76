/*
 * Evaluates a campaign string filter against a single tracked string attribute. The tracked
 * primitive's content is wrapped in an AttributeValueFilter with the filter's case-sensitivity
 * flag, and each operator compares it with the campaign value after normalizeCase. The
 * IN_THE_FOLLOWING operators and IN instead walk a JSON array of campaign values and succeed on
 * the first match. A null case-sensitivity flag or value gives true only for EXISTS.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import com.moengage.condition.evaluator.internal.normalizeCase
import models.CampaignAttributeFilter
import models.FilterOperator
import attribute.AttributeValueFilter
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * @suppress
 */
internal class StringEvaluator : ConditionEvaluator {

    private val logTag = "ConditionEvaluator_StringEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }

        // Without both caseSensitive and value, no comparison is possible, so only EXISTS
        // evaluates to true here.
        if (campaignAttributeFilter.caseSensitive == null
            || campaignAttributeFilter.value == null
        ) {
            LogDispatcher.log { "$logTag evaluate(): caseSensitive or value is null" }
            return campaignAttributeFilter.operator === FilterOperator.EXISTS
        }
        // jsonPrimitive throws if the tracked attribute is an array or object rather than a single
        // primitive.
        val attributeValueFilter = AttributeValueFilter(
            trackedEventAttributes.jsonPrimitive.content,
            campaignAttributeFilter.caseSensitive,
        )

        return when (campaignAttributeFilter.operator) {
            FilterOperator.EQUAL_TO -> {
                attributeValueFilter.equalTo(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                )
            }
            FilterOperator.CONTAINS -> {
                attributeValueFilter.contains(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                )
            }
            // The campaign value must be a JSON array here. The result is true as soon as any
            // entry is contained in the tracked value, and false for an empty array; for example,
            // tracked "hello world" with entries ["xyz", "world"] returns true at "world".
            FilterOperator.CONTAINS_IN_THE_FOLLOWING -> {
                campaignAttributeFilter.value.jsonArray.forEach {
                    if (attributeValueFilter.contains(it.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive))) {
                        return true
                    }
                }
                return false
            }
            FilterOperator.STARTS_WITH -> {
                attributeValueFilter.startsWith(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                )
            }
            FilterOperator.ENDS_WITH -> {
                attributeValueFilter.endsWith(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                )
            }
            // Works like CONTAINS_IN_THE_FOLLOWING but tests each array entry as a prefix.
            FilterOperator.STARTS_WITH_IN_THE_FOLLOWING -> {
                campaignAttributeFilter.value.jsonArray.forEach {
                    if (attributeValueFilter.startsWith(it.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive))) {
                        return true
                    }
                }
                return false
            }
            // Works like CONTAINS_IN_THE_FOLLOWING but tests each array entry as a suffix.
            FilterOperator.ENDS_WITH_IN_THE_FOLLOWING -> {
                campaignAttributeFilter.value.jsonArray.forEach {
                    if (attributeValueFilter.endsWith(it.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive))) {
                        return true
                    }
                }
                return false
            }

            // EMPTY reads only the tracked value, though the campaign value must still be non-null
            // to get past the check above. Because isBlank is used, a whitespace-only string
            // counts as empty.
            FilterOperator.EMPTY -> {
                attributeValueFilter.value.isBlank()
            }
            // IN is true when the tracked value equals any normalized entry of the campaign array,
            // and false when no entry matches or the array is empty.
            FilterOperator.IN -> {
                campaignAttributeFilter.value.jsonArray.forEach {
                    if (attributeValueFilter.equalTo(it.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive))) {
                        return true
                    }
                }
                return false
            }
            else -> {
                // Any other operator, including EXISTS when a value is present, evaluates to
                // false.
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

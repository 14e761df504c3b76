/*
 * Evaluates a campaign string filter against a tracked event attribute that is a JSON array of
 * strings. Each array element is wrapped in an AttributeValueFilter with the filter's
 * case-sensitivity flag. EQUAL_TO, CONTAINS, STARTS_WITH and ENDS_WITH are passed to
 * ArrayAttributeValues together with an ANY_OF or ALL_OF mode. IN is worked out here against the
 * campaign's own list. A missing case-sensitivity flag or value ends evaluation early, with a true
 * result only for EXISTS.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import com.moengage.condition.evaluator.internal.normalizeCase
import models.ArrayFilterType
import models.CampaignAttributeFilter
import models.FilterOperator
import attribute.ArrayAttributeValues
import attribute.AttributeValueFilter
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * @suppress
 */
internal class StringArrayEvaluator : ConditionEvaluator {

    private val logTag = "ConditionEvaluator_StringArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }
        // If caseSensitive or value is null, no comparison can be made, so the result is true only
        // when the operator is EXISTS and false for every other operator.
        if (campaignAttributeFilter.caseSensitive == null
            || campaignAttributeFilter.value == null
        ) {
            LogDispatcher.log { "$logTag evaluate(): filter value or caseSensitive or arrayFilterType is null" }
            return campaignAttributeFilter.operator === FilterOperator.EXISTS
        }
        // The mode falls back to ANY_OF when the filter marks it absent or leaves it null, so such
        // a filter matches if any single element matches.
        val arrayFilterType =
            if (campaignAttributeFilter.arrayFilterTypeAbsent || campaignAttributeFilter.arrayFilterType == null) {
                ArrayFilterType.ANY_OF
            } else {
                campaignAttributeFilter.arrayFilterType
            }
        // Build arrayAttributeValues from JsonArray of String
        val arrayAttributeValues = ArrayAttributeValues(
            trackedEventAttributes.jsonArray.map {
                // Each element's primitive content is paired with the filter's caseSensitive flag;
                // jsonArray and jsonPrimitive throw if the tracked value is not an array of
                // primitives.
                AttributeValueFilter(
                    it.jsonPrimitive.content,
                    campaignAttributeFilter.caseSensitive,
                )
            },
        )
        // If attribute array is empty, the system will return false for all scenarios.
        if (arrayAttributeValues.values.isEmpty()) {
            LogDispatcher.log { "$logTag evaluate(): tracked value is empty" }
            return false
        }
        // For each single-value operator, the campaign value is run through normalizeCase with the
        // same caseSensitive flag before it is compared with the elements.
        return when (campaignAttributeFilter.operator) {
            FilterOperator.EQUAL_TO -> {
                arrayAttributeValues.equalTo(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                    arrayFilterType,
                )
            }

            FilterOperator.CONTAINS -> {
                arrayAttributeValues.contains(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                    arrayFilterType,
                )
            }

            FilterOperator.STARTS_WITH -> {
                arrayAttributeValues.startsWith(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                    arrayFilterType,
                )
            }

            FilterOperator.ENDS_WITH -> {
                arrayAttributeValues.endsWith(
                    campaignAttributeFilter.value.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive),
                    arrayFilterType,
                )
            }

            FilterOperator.IN -> {
                // For IN, the campaign value must itself be a JSON array; each entry is normalized
                // once, and every tracked element's value is looked up in the resulting list.
                val trackedEventValuesInCampaignList = campaignAttributeFilter.value.jsonArray.map {
                    it.jsonPrimitive.content.normalizeCase(campaignAttributeFilter.caseSensitive)
                }
                // ANY_OF returns true at the first tracked element found in the list, and ALL_OF
                // returns false at the first one that is missing; for example, tracked [a, b] with
                // campaign [a] gives true at a for ANY_OF and false at b for ALL_OF.
                arrayAttributeValues.values.forEach {
                    val isCampaignContainsTrackedEventValue = trackedEventValuesInCampaignList.contains(it.value)
                    if (isCampaignContainsTrackedEventValue) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else {
                        if (arrayFilterType == ArrayFilterType.ALL_OF) {
                            return false
                        }
                    }
                }
                // This line is reached only when no early return fired. It yields true for ALL_OF,
                // because every element was found, and false for any other mode.
                arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                // Operators not handled above reach this branch and give false, including EXISTS
                // once a value is present.
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

/*
 * Matches a tracked JSON array of numbers against a numeric filter. Each element is wrapped as a
 * DoubleValue. The comparison is combined across elements according to an ArrayFilterType, either
 * ANY_OF or ALL_OF, and ANY_OF is forced whenever the filter is negated. The caller then inverts
 * the result for negated filters, so a negated filter passes only when no element matches.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import models.ArrayFilterType
import models.CampaignAttributeFilter
import models.FilterOperator
import values.DoubleArrayValue
import values.DoubleValue

internal class DoubleArrayEvaluator : ConditionEvaluator {
    private val logTag = "ConditionEvaluator_DoubleArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }


        // As in the scalar evaluators, a missing filter value leaves EXISTS as the only passing
        // operator.
        if (campaignAttributeFilter.getValue() == null) {
            LogDispatcher.log { "$logTag evaluate(): filter value or arrayFilterType is null" }
            return campaignAttributeFilter.getOperator() == FilterOperator.EXISTS
        }

        // Throws if the tracked value is not an array or holds an element that does not parse as a
        // number.
        val trackedValue = DoubleArrayValue(
            trackedEventAttributes.jsonArray.map { DoubleValue(it.jsonPrimitive.double) }
        )
        // An empty array fails every operator here, including EXISTS, so a negated filter passes
        // on an empty array after the caller inverts the result.
        if (trackedValue.value.isEmpty()) {
            LogDispatcher.log { "$logTag evaluate(): tracked value is empty" }
            return false
        }

        // ANY_OF is also the default when no array filter type is set.
        val arrayFilterType = if (campaignAttributeFilter.isNegate()
            || campaignAttributeFilter.getArrayFilterType() == null
        ) {
            ArrayFilterType.ANY_OF
        } else {
            campaignAttributeFilter.getArrayFilterType()!!
        }

        return when (campaignAttributeFilter.getOperator()) {
            FilterOperator.EQUAL_TO -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isEqualTo(filterValue, arrayFilterType)
            }
            FilterOperator.LESS_THAN -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isLessThan(filterValue, arrayFilterType)
            }
            FilterOperator.GREATER_THAN -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isGreaterThan(filterValue, arrayFilterType)
            }
            FilterOperator.BETWEEN -> {
                if (campaignAttributeFilter.getValue1() == null) {
                    LogDispatcher.log { "$logTag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                val filterValue1 = campaignAttributeFilter.getValue1()!!.jsonPrimitive.double
                trackedValue.isInBetween(filterValue, filterValue1, arrayFilterType)
            }
            FilterOperator.IN -> {
                // For IN, the filter value must be a JSON array of numbers, and elements are
                // matched by exact Double equality.
                val list = campaignAttributeFilter.getValue()!!.jsonArray.map { it.jsonPrimitive.double }
                // The loop stops early: ANY_OF returns on the first element found in the list,
                // ALL_OF on the first element missing from it. For example, tracked [1, 5] against
                // [1, 2] is true for ANY_OF at 1 and false for ALL_OF at 5.
                for (i in trackedValue.value) {
                    val isInside = list.contains(i.value)
                    if (isInside) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }

                // Reached only without an early exit: for ALL_OF every element was found (true),
                // and for ANY_OF none was (false).
                arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

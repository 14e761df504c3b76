/*
 * Compares a tracked numeric attribute with the filter using EQUAL_TO, LESS_THAN, GREATER_THAN,
 * BETWEEN, IN or EXISTS. Both sides are read as Double from JSON primitives, except IN, which
 * expects the filter value to be a JSON array. Negation is left to the caller.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import models.CampaignAttributeFilter
import models.FilterOperator
import values.DoubleValue

internal class DoubleEvaluator : ConditionEvaluator {
    private val logTag = "ConditionEvaluator_DoubleEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }

        // Without a filter value, only EXISTS passes.
        if (campaignAttributeFilter.getValue() == null) {
            LogDispatcher.log { "$logTag evaluate(): filter value is null" }
            return campaignAttributeFilter.getOperator() == FilterOperator.EXISTS
        }

        // This is parsed before the operator switch, so when the filter value is non-null, even
        // EXISTS throws if the tracked value is not a number.
        val trackedValue = DoubleValue(trackedEventAttributes.jsonPrimitive.double)

        return when (campaignAttributeFilter.getOperator()) {
            FilterOperator.EQUAL_TO -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isEqualTo(filterValue)
            }
            FilterOperator.LESS_THAN -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isLessThan(filterValue)
            }
            FilterOperator.GREATER_THAN -> {
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                trackedValue.isGreaterThan(filterValue)
            }
            // value is the first bound and value1 the second; a missing value1 makes the filter
            // fail.
            FilterOperator.BETWEEN -> {
                if (campaignAttributeFilter.getValue1() == null) {
                    LogDispatcher.log { "$logTag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.double
                val filterValue1 = campaignAttributeFilter.getValue1()!!.jsonPrimitive.double
                trackedValue.isInBetween(filterValue, filterValue1)
            }
            FilterOperator.IN -> {
                // Scans the filter array and returns on the first exact match; for example,
                // tracked 3.0 against [1, 3] matches at the second element. An empty array yields
                // false.
                for (i in campaignAttributeFilter.getValue()!!.jsonArray) {
                    val filterValue = i.jsonPrimitive.double
                    if(filterValue == trackedValue.value) {
                        return true
                    }
                }
                false
            }
            else -> {
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

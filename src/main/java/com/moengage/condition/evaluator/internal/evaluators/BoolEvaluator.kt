/*
 * Checks a tracked boolean attribute against the filter, supporting only EQUAL_TO and EXISTS; the
 * caller applies negation.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import models.CampaignAttributeFilter
import models.FilterOperator
import values.BoolValue

internal class BoolEvaluator : ConditionEvaluator {
    private val logTag = "ConditionEvaluator_BoolEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }

        // A filter with no value can only mean EXISTS; any other operator then fails.
        if (campaignAttributeFilter.getValue() == null) {
            LogDispatcher.log { "$logTag evaluate(): filter value is null" }
            return campaignAttributeFilter.getOperator() == FilterOperator.EXISTS
        }

        return when (campaignAttributeFilter.getOperator()) {
            FilterOperator.EQUAL_TO -> {
                // jsonPrimitive and boolean throw if either value is not a JSON primitive that
                // reads as true or false, and nothing here catches it.
                val trackedValue = BoolValue(trackedEventAttributes.jsonPrimitive.boolean)
                val filterValue = campaignAttributeFilter.getValue()!!.jsonPrimitive.boolean
                trackedValue.isEqualTo(filterValue)
            }
            // Reached only with a non-null filter value; the attribute being present is enough.
            FilterOperator.EXISTS -> true
            else -> {
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

/*
 * Matches a tracked date attribute against a filter date or a window around the current time. The
 * tracked string is always read as an absolute DateValue. The filter value is read with the
 * filter's own value type and converted with toCalendarDate before comparison. "Now" comes from
 * the system clock in the device's default time zone, so TODAY, IN_THE_LAST and IN_THE_NEXT depend
 * on when and where they run.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LogDispatcher
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import models.CampaignAttributeFilter
import models.DateType
import models.FilterOperator
import values.DateValue

internal class DateEvaluator : ConditionEvaluator {
    private val logTag = "ConditionEvaluator_DateEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }

        // Without a value type the filter fails outright, even for EXISTS.
        if (campaignAttributeFilter.getValueType() == null) {
            LogDispatcher.log { "$logTag evaluate(): valueType can't be null for date type" }
            return false
        }

        val trackedValue = DateValue(
            trackedEventAttributes.jsonPrimitive.content,
            DateType.ABSOLUTE
        )

        // Only TODAY and EXISTS work without a filter value; every other operator fails.
        if (campaignAttributeFilter.getValue() == null) {
            return when (campaignAttributeFilter.getOperator()) {
                FilterOperator.TODAY -> {
                    val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                    trackedValue.isOn(today)
                }
                FilterOperator.EXISTS -> true
                else -> false
            }
        }

        val filterDate = DateValue(
            campaignAttributeFilter.getValue()!!.jsonPrimitive.content,
            campaignAttributeFilter.getValueType()
        ).toCalendarDate()

        return when (campaignAttributeFilter.getOperator()) {
            FilterOperator.BEFORE -> trackedValue.isBefore(filterDate)
            FilterOperator.AFTER -> trackedValue.isAfter(filterDate)
            FilterOperator.ON -> trackedValue.isOn(filterDate)
            FilterOperator.BETWEEN -> {
                // BETWEEN takes value as the first bound and value1 as the second, passed to
                // between in that order.
                if (campaignAttributeFilter.getValue1() == null) {
                    LogDispatcher.log { "$logTag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                val filterDate1 = DateValue(
                    campaignAttributeFilter.getValue1()!!.jsonPrimitive.content,
                    campaignAttributeFilter.getValueType()
                ).toCalendarDate()
                trackedValue.between(filterDate, filterDate1)
            }
            // The window runs from the filter date up to now; for example, if the filter date
            // resolves to seven days before now, this covers the last week.
            FilterOperator.IN_THE_LAST -> {
                val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                trackedValue.between(filterDate, today)
            }
            // The mirrored window runs from now up to the filter date.
            FilterOperator.IN_THE_NEXT -> {
                val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                trackedValue.between(today, filterDate)
            }
            else -> {
                LogDispatcher.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}

/*
 * Decides whether one campaign attribute filter matches a tracked event's attributes. evaluate
 * looks up the filter's attribute by name and settles missing attributes itself. Otherwise
 * getEvaluator picks a type-specific ConditionEvaluator from the filter's data type. The filter's
 * negate flag is then applied to that evaluator's result.
 */
package com.moengage.condition.evaluator.internal

import com.moengage.condition.evaluator.LogDispatcher
import com.moengage.condition.evaluator.internal.evaluators.BoolEvaluator
import com.moengage.condition.evaluator.internal.evaluators.ConditionEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DateEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringEvaluator
import kotlinx.serialization.json.JsonObject
import models.CampaignAttributeFilter
import models.DataType
import models.FilterOperator

internal class FilterConditionEvaluator(private val filter: CampaignAttributeFilter) {

    private val logTag = "ConditionEvaluator_FilterConditionEvaluator"

    fun evaluate(trackedEventAttributes: JsonObject?): Boolean {
        LogDispatcher.log { "$logTag evaluate(): $trackedEventAttributes" }
        // With no attributes at all, only a negated filter passes.
        if (trackedEventAttributes == null) {
            LogDispatcher.log { "$logTag evaluate(): tracked attribute filter null with negate ${filter.isNegate()}" }
            return filter.isNegate()
        }

        val attributeValue = trackedEventAttributes[filter.getAttributeName()]
        // An absent key passes only for a negated EXISTS, meaning "attribute does not exist";
        // every other filter fails, negated or not.
        if (attributeValue == null) {
            LogDispatcher.log { "$logTag evaluate(): no value exist for ${filter.getAttributeName()}" }
            return filter.getOperator() == FilterOperator.EXISTS && filter.isNegate()
        }

        // A null data type counts as unsatisfied, so a negated filter with no data type returns
        // true.
        val isFilterSatisfied = filter.getDataType()?.let { dataType ->
            getEvaluator(dataType).evaluate(filter, attributeValue)
        } ?: false

        LogDispatcher.log { "$logTag evaluate(): isFilterSatisfied = $isFilterSatisfied, " +
                "negate = ${filter.isNegate()}" }

        // Negation is applied once, here; for example, a negated EQUAL_TO whose evaluator returns
        // false yields true.
        return if (filter.isNegate()) {
            isFilterSatisfied.not()
        } else {
            isFilterSatisfied
        }
    }

    /**
     * Returns a new evaluator on each call; the when needs no else branch because it covers every
     * DataType.
     */
    fun getEvaluator(dataType: DataType): ConditionEvaluator = when (dataType) {
        DataType.STRING -> StringEvaluator()
        DataType.BOOL -> BoolEvaluator()
        DataType.DOUBLE -> DoubleEvaluator()
        DataType.ARRAY_STRING -> StringArrayEvaluator()
        DataType.ARRAY_DOUBLE -> DoubleArrayEvaluator()
        DataType.DATE -> DateEvaluator()
    }
}

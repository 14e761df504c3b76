package com.moengage.condition.evaluator

import com.moengage.condition.evaluator.internal.FilterConditionEvaluator
import com.moengage.condition.evaluator.internal.decodeFromJsonValue
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import models.CampaignAttributeFilter
import models.LogicalOperator

/**
 * Any exception during evaluation is logged and turns into false.
 */
class ConditionEvaluator {

    private val tag = "ConditionEvaluator_${ConditionEvaluator::class.simpleName}"

    /**
     * Evaluates the filters specified in the Trigger conditions of the campaign against the event attribute values of the tracked event.
     *
     * @param campaignFilterCondition individual filter condition holding the filters and their operator.
     * @param trackedEventAttributes Attributes of the tracked event.
     * @return true if the event data matches the filter criteria.
     */
    fun evaluate(
        campaignFilterCondition: JsonObject,
        trackedEventAttributes: JsonObject
    ): Boolean {
        LogDispatcher.log {
            "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, trackedEventAttributes = $trackedEventAttributes"
        }
        try {
            // A condition without a "filters" key matches everything and returns true below.
            val filters: JsonArray? = campaignFilterCondition["filters"]?.let { it.jsonArray }

            if (filters != null) {
                var apiEvaluationResult = false

                for (filter in filters) {
                    val filterObject = filter.jsonObject

                    // evaluate single filter object
                    val evaluationResult: Boolean =
                        // if filter contains Operator.
                        if (filterObject.containsKey("filter_operator")) {
                            // A nested filter with its own operator is evaluated through
                            // evaluateFilters, which recurses back into evaluate.
                            evaluateFilters(
                                filterObject,
                                trackedEventAttributes
                            )
                        } else { // if it is single filter object
                            FilterConditionEvaluator(
                                decodeFromJsonValue(CampaignAttributeFilter.serializer(), filterObject)
                            ).evaluate(trackedEventAttributes)
                        }
                    apiEvaluationResult = evaluationResult
                    // The operator comes from the outer condition. If it is missing or is neither
                    // OR nor AND, no early return happens and the last filter's result decides.
                    val filterOperator = campaignFilterCondition["filter_operator"]?.jsonPrimitive?.content

                    //  return success, if OR condition satisfied
                    if (filterOperator == LogicalOperator.OR.value && apiEvaluationResult) {
                        LogDispatcher.log {
                            "$tag evaluate(): success for OR condition"
                        }
                        return true
                    }

                    //  return failed, if AND condition failed
                    if (filterOperator == LogicalOperator.AND.value && !apiEvaluationResult) {
                        LogDispatcher.log {
                            "$tag evaluate(): Failure for AND condition"
                        }
                        return false
                    }
                }
                LogDispatcher.log {
                    "$tag evaluate(): evaluation success? ${filters.isEmpty() || apiEvaluationResult}"
                }
                // success when there are no filters, else the result of the last evaluated filter
                return filters.isEmpty() || apiEvaluationResult
            }

            LogDispatcher.log {
                "$tag evaluate(): no campaign filter available"
            }
            return true
        } catch (t: Throwable) {
            // Malformed filter data also lands here and yields false, never true.
            LogDispatcher.log(LogLevel.ERROR, t) {
                "$tag evaluate(): "
            }
            return false
        }
    }

    /**
     * Evaluates the filters specified in the trigger conditions of the campaign against the event attribute values of the tracked event.
     *
     * @param campaignFilter Individual filter defining attributes and filters.
     * @param trackedEventAttribute Attributes of the tracked event.
     * @return True if the event data matches the filter criteria.
     */
    private fun evaluateFilters(
        campaignFilter: JsonObject,
        trackedEventAttribute: JsonObject
    ): Boolean {
        LogDispatcher.log {
            "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute"
        }
        // With "data_type", the tracked attribute named by "name" is turned into a list of
        // candidates. The condition passes if any one candidate matches.
        if (campaignFilter.containsKey("data_type")) {
            val dataType = campaignFilter["data_type"]?.jsonPrimitive?.content
            val attributeName = campaignFilter["name"]?.jsonPrimitive?.content
            // If the attribute is absent the list stays empty and the result is false. "object"
            // wraps the single value in a one-element list; other types read the value as a list.
            var arr = JsonArray(emptyList())

            // if tracked attribute contains the campaign attribute name
            if (trackedEventAttribute.containsKey(attributeName)) {
                // check for data type
                if (dataType == "object") {
                    trackedEventAttribute[attributeName]?.let { it.jsonObject }?.let { obj ->
                        arr = JsonArray(arr + obj)
                    }
                } else {
                    trackedEventAttribute[attributeName]?.let { arr = it.jsonArray }
                }
            }

            // iterate over filter values
            for (value in JsonArray(arr.toList())) {
                // evaluate filter against filter value object
                if (evaluate(campaignFilter, value.jsonObject)) {
                    LogDispatcher.log {
                        "$tag evaluateFilters(): success"
                    }
                    return true
                }
            }
            // filters evaluation results in failure
            LogDispatcher.log {
                "$tag evaluateFilters(): failed, no matching attribute"
            }
            return false
        } else { // filter evaluation if data type is not present
            // Without "data_type", the condition is checked against the whole set of tracked
            // attributes.
            return evaluate(campaignFilter, trackedEventAttribute)
        }
    }
}

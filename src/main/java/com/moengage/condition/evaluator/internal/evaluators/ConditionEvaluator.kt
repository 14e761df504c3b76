/*
 * Contract for type-specific matchers: given a filter and the tracked attribute value, report
 * whether they match, leaving negation to the caller.
 */
package com.moengage.condition.evaluator.internal.evaluators

import kotlinx.serialization.json.JsonElement
import models.CampaignAttributeFilter

internal interface ConditionEvaluator {
    fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean
}

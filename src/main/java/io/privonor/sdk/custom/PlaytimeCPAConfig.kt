/*
 * Builds a CPA reward config from two JSON objects: coin totals and events come from the config
 * object, and the CPA value and flag come from the campaign object. fromJson returns null if
 * either object is null. Missing keys fall back to 0, false or an empty list.
 */
package io.privonor.sdk.custom

import io.privonor.core.net.getFloatOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PlaytimeCPAConfig(
    val cpa: Float,
    val isCpa: Boolean,
    val totalCoins: Int,
    val events: MutableList<PlaytimeCPAEvent>,
    val totalCoinsWithoutPromotion: Int,
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(cpaConfigJson: JSONObject?, campaignJson: JSONObject?): PlaytimeCPAConfig? {
            if (cpaConfigJson == null) {
                return null
            }

            if (campaignJson == null) {
                return null
            }

            val totalCoins = cpaConfigJson.optInt("TotalCoinsPossible", 0)
            // If the key is absent, this copies the promoted total, so TotalCoinsPossible 500
            // yields 500 for both fields.
            val totalCoinsWithoutPromotion =
                cpaConfigJson.optInt("TotalCoinsPossibleWithoutPromotion", totalCoins)
            val events: MutableList<PlaytimeCPAEvent> = ArrayList()
            val eventsJson: JSONArray = cpaConfigJson.optJSONArray("Events") ?: JSONArray()
            val cpa: Float = campaignJson.getFloatOrNull("CPA") ?: 0f
            val isCpa: Boolean = campaignJson.optBoolean("IsCPA", false)
            for (i in 0 until eventsJson.length()) {
                // A non-object element makes getJSONObject throw JSONException, which escapes
                // fromJson.
                val eventJson: JSONObject = eventsJson.getJSONObject(i)
                events.add(PlaytimeCPAEvent.fromJson(eventJson))
            }
            return PlaytimeCPAConfig(
                cpa,
                isCpa,
                totalCoins = totalCoins,
                events = events,
                totalCoinsWithoutPromotion = totalCoinsWithoutPromotion
            )
        }
    }
}

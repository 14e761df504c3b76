/*
 * Builds an in-app purchase reward from a JSON object by turning each entry of its "Events" array
 * into an event and reading an optional coin total. A null object gives null, and an array entry
 * that is not an object makes the parse throw JSONException.
 */
package io.privonor.sdk.custom

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PlaytimeInAppPurchaseReward(
    val events: List<PlaytimeInAppPurchaseRewardEvent>,
    val totalCoins: Int?
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject?): PlaytimeInAppPurchaseReward? {
            if (json == null) {
                return null
            }

            val events = ArrayList<PlaytimeInAppPurchaseRewardEvent>()
            // A missing or non-array "Events" value gives an empty list, so events is never null.
            val array = json.optJSONArray("Events") ?: JSONArray()
            for (i in 0 until array.length()) {
                events.add(PlaytimeInAppPurchaseRewardEvent.fromJson(array.getJSONObject(i)))
            }

            // A missing or malformed total is reported as null
            val totalCoins: Int? = try {
                // getInt also accepts a numeric string, so "12" gives 12, while a value such as
                // "abc" falls to null.
                json.getInt("TotalCoins")
            } catch (e: Exception) {
                null
            }

            return PlaytimeInAppPurchaseReward(
                events,
                totalCoins
            )
        }
    }
}

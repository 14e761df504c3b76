/*
 * Reads Day and Coins from JSON; getInt throws JSONException if either is missing.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class PlaytimeCoinSetting @Throws(JSONException::class) constructor(json: JSONObject) {
    val day: Int = json.getInt("Day")
    val coins: Int = json.getInt("Coins")
}

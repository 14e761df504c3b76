package io.privonor.sdk.custom

import org.json.JSONObject

/** One in-app purchase that a campaign rewards, and the coins it gives. */
data class PlaytimeInAppPurchaseRewardEvent(
    val coins: Int,
    val description: String,
    val id: Int,
    val name: String
) {
    companion object {
        /** Missing fields become 0 or empty strings, as for the campaign's CPA events. */
        fun fromJson(json: JSONObject): PlaytimeInAppPurchaseRewardEvent =
            PlaytimeInAppPurchaseRewardEvent(
                coins = json.optInt("Coins", 0),
                description = json.optString("Description", ""),
                id = json.optInt("ID", 0),
                name = json.optString("Name", ""),
            )
    }
}

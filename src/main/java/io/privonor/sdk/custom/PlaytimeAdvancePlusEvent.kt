package io.privonor.sdk.custom

import org.json.JSONObject

/**
 * One step of an Advance+ campaign, read like the campaign's CPA events: missing fields become 0
 * or empty strings, and CoinsWithoutPromotion falls back to Coins.
 */
class PlaytimeAdvancePlusEvent(json: JSONObject) {
    val id: Int = json.optInt("ID", 0)
    val name: String = json.optString("Name", "")
    val description: String = json.optString("Description", "")
    val coins: Int = json.optInt("Coins", 0)
    val coinsWithoutPromotion: Int = json.optInt("CoinsWithoutPromotion", coins)

    override fun toString(): String =
        "PlaytimeAdvancePlusEvent(id=$id, name=$name, description=$description, coins=$coins, " +
            "coinsWithoutPromotion=$coinsWithoutPromotion)"
}

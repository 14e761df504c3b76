/*
 * Holds one CPA event's coin amounts and text, read from JSON by fromJson. Absent numbers become 0
 * and absent strings become empty. Unlike the config total, CoinsWithoutPromotion does not fall
 * back to Coins.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

data class PlaytimeCPAEvent(
    val coins: Int,
    val coinsWithoutPromotion: Int,
    val description: String,
    val id: Int,
    val name: String
 ) {
    companion object {
        fun fromJson(json: JSONObject): PlaytimeCPAEvent {
            val name: String =  json.optString("Name", "")
            val coins: Int = json.optInt("Coins", 0)
            val coinsWithoutPromotion: Int = json.optInt("CoinsWithoutPromotion", 0)
            val id: Int = json.optInt("ID", 0)
            val description: String = json.optString("Description", "")
            return PlaytimeCPAEvent(
                coins= coins,
                coinsWithoutPromotion = coinsWithoutPromotion,
                description = description,
                id = id,
                name = name,
            )
        }
    }
}

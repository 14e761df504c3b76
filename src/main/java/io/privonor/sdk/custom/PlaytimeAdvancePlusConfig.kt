/*
 * Holds the sequential and bonus reward events plus coin totals, built from JSON in one of two
 * layouts. The first constructor takes one object: its event arrays sit under keys the caller
 * names, and its totals and maxima are stored fields. The second takes separate sequential and
 * bonus objects, each with an "Events" array and its own totals, and sums and scans them itself.
 * Each "WithoutPromotion" figure falls back to its promoted counterpart when its key is absent,
 * and toString renders all of it as indented text.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class PlaytimeAdvancePlusConfig {
    val sequentialEvents: ArrayList<PlaytimeAdvancePlusEvent>
    val bonusEvents: ArrayList<PlaytimeAdvancePlusEvent>
    val totalCoins: Int
    val totalCoinsWithoutPromotion: Int
    val totalSequentialCoins: Int
    val totalSequentialCoinsWithoutPromotion: Int
    val totalBonusCoins: Int
    val totalBonusCoinsWithoutPromotion: Int
    val highestBonusEventCoins: Int
    val highestSequentialEventCoins: Int

    /**
     * Every element of both arrays must be a JSON object, or getJSONObject throws JSONException; a
     * missing array leaves its list empty.
     */
    @Throws(JSONException::class)
    constructor(
        jsonObject: JSONObject,
        sequentialEventsName: String?,
        bonusEventsName: String?,
    ) {
        sequentialEvents = ArrayList()
        bonusEvents = ArrayList()
        val sequentialEventsJsonArray = jsonObject.optJSONArray(sequentialEventsName)
        if (sequentialEventsJsonArray != null) {
            run {
                var i = 0
                val length = sequentialEventsJsonArray.length()
                while (i < length) {
                    val sequentialEvent = sequentialEventsJsonArray.getJSONObject(i)
                    sequentialEvents.add(PlaytimeAdvancePlusEvent(sequentialEvent))
                    i++
                }
            }
        }
        val bonusEventsJsonArray = jsonObject.optJSONArray(bonusEventsName)
        if (bonusEventsJsonArray != null) {
            var i = 0
            val length = bonusEventsJsonArray.length()
            while (i < length) {
                val bonusEvent = bonusEventsJsonArray.getJSONObject(i)
                bonusEvents.add(PlaytimeAdvancePlusEvent(bonusEvent))
                i++
            }
        }
        totalCoins = jsonObject.optInt("TotalCoins", 0)
        // Defaulting to totalCoins means that "TotalCoins": 120 with no
        // "TotalCoinsWithoutPromotion" key gives 120 for both, which is why totalCoins must be
        // read first.
        totalCoinsWithoutPromotion = jsonObject.optInt("TotalCoinsWithoutPromotion", totalCoins)
        totalSequentialCoins = jsonObject.optInt("TotalSequentialCoins", 0)
        totalSequentialCoinsWithoutPromotion =
            jsonObject.optInt("TotalSequentialCoinsWithoutPromotion", totalSequentialCoins)
        totalBonusCoins = jsonObject.optInt("TotalBonusCoins", 0)
        totalBonusCoinsWithoutPromotion = jsonObject.optInt("TotalBonusCoinsWithoutPromotion", totalBonusCoins)
        // Unlike in the second constructor, the maxima here are taken from the JSON as given,
        // defaulting to 0, and are not derived from the event lists.
        highestBonusEventCoins = jsonObject.optInt("HighestBonusEventCoins")
        highestSequentialEventCoins = jsonObject.optInt("HighestSequentialEventCoins")
    }

    /**
     * Either argument may be null; a null group contributes no events and zero coins, and the
     * overall totals are sums of the per-group figures.
     */
    @Throws(JSONException::class)
    constructor(sequentialEvents: JSONObject?, bonusEvents: JSONObject?) {
        this.sequentialEvents = ArrayList()
        this.bonusEvents = ArrayList()
        var seqCoins = 0
        var seqCoinsWithoutPromotion = 0
        var bonusCoins = 0
        var bonusCoinsWithoutPromotion = 0
        if (sequentialEvents != null) {
            val seqEventsJsonArray = sequentialEvents.optJSONArray("Events")
            if (seqEventsJsonArray != null) {
                var i = 0
                val length = seqEventsJsonArray.length()
                while (i < length) {
                    val seqEvent = seqEventsJsonArray.getJSONObject(i)
                    this.sequentialEvents.add(PlaytimeAdvancePlusEvent(seqEvent))
                    i++
                }
            }
            seqCoins = sequentialEvents.optInt("TotalCoinsPossible", 0)
            // Here the group total is read from "TotalCoinsPossible", not from the
            // "TotalCoins"-style keys the first constructor uses.
            seqCoinsWithoutPromotion = sequentialEvents.optInt("TotalCoinsWithoutPromotion", seqCoins)
        }
        if (bonusEvents != null) {
            val bonusEventsJsonArray = bonusEvents.optJSONArray("Events")
            if (bonusEventsJsonArray != null) {
                var i = 0
                val length = bonusEventsJsonArray.length()
                while (i < length) {
                    val bonusEvent = bonusEventsJsonArray.getJSONObject(i)
                    this.bonusEvents.add(PlaytimeAdvancePlusEvent(bonusEvent))
                    i++
                }
            }
            bonusCoins = bonusEvents.optInt("TotalCoinsPossible", 0)
            bonusCoinsWithoutPromotion = bonusEvents.optInt("TotalCoinsWithoutPromotion", bonusCoins)
        }
        // Example: a sequential TotalCoinsPossible of 100 with no promotion key, plus a bonus
        // TotalCoinsPossible of 50 with TotalCoinsWithoutPromotion 40, gives totalCoins 150 and
        // totalCoinsWithoutPromotion 140.
        totalCoinsWithoutPromotion = seqCoinsWithoutPromotion + bonusCoinsWithoutPromotion
        totalCoins = seqCoins + bonusCoins
        // Seeding from the first event instead of 0 keeps the true maximum even if every coin
        // value is negative, and an empty list leaves null, which is stored as 0. For coins 10, 30
        // and 20 the result is 30.
        var highestBonus: Int? = null
        for (bonusEvent in this.bonusEvents) {
            if (highestBonus == null) {
                highestBonus = bonusEvent.coins
                continue
            }
            if (highestBonus < bonusEvent.coins) {
                highestBonus = bonusEvent.coins
            }
        }
        highestBonusEventCoins = highestBonus?: 0
        // This is the same scan as for bonus events, run over the sequential list.
        var highestSeq: Int? = null
        for (seqEvent in this.sequentialEvents) {
            if (highestSeq == null) {
                highestSeq = seqEvent.coins
                continue
            }
            if (highestSeq < seqEvent.coins) {
                highestSeq = seqEvent.coins
            }
        }
        highestSequentialEventCoins = highestSeq?: 0
        totalSequentialCoins = seqCoins
        totalSequentialCoinsWithoutPromotion = seqCoinsWithoutPromotion
        totalBonusCoins = bonusCoins
        totalBonusCoinsWithoutPromotion = bonusCoinsWithoutPromotion
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("PlaytimeAdvancePlusConfig{\n\ttotalCoins=").append(totalCoins)
        stringBuilder.append("\n\ttotalCoinsWithoutPromotion=").append(totalCoinsWithoutPromotion)
        stringBuilder.append("\n\tsequentialEvents=[ ")
        // An empty list prints an "Empty" marker, and each event is followed by a comma, including
        // the last.
        if (sequentialEvents.isEmpty()) {
            stringBuilder.append("\n\tEmpty")
        }
        for (seqEvent in sequentialEvents) {
            stringBuilder.append(seqEvent.toString()).append(",")
        }
        stringBuilder.append("\n\t],\n\t bonusEvents=[ ")
        if (bonusEvents.isEmpty()) {
            stringBuilder.append("\n\tEmpty")
        }
        for (bonusEvent in bonusEvents) {
            stringBuilder.append(bonusEvent.toString()).append(",")
        }
        stringBuilder.append("\n\t],\n\t highestBonusEventCoins=").append(highestBonusEventCoins)
        stringBuilder.append("\n\t highestSequentialEventCoins=").append(highestSequentialEventCoins)
        stringBuilder.append("\n\t}")
        return stringBuilder.toString()
    }
}

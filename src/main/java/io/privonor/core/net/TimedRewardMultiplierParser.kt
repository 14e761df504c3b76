package io.privonor.core.net

import io.privonor.sdk.internal.TimedRewardMultiplierConfig
import io.privonor.sdk.internal.TimedRewardMultiplierEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Reads a campaign's timed reward multiplier configuration. */
internal object TimedRewardMultiplierParser {
    /**
     * A missing flag reads as false and a missing "Events" array as no steps; a step that is not
     * an object throws JSONException.
     */
    @Throws(JSONException::class)
    fun parseConfig(config: JSONObject): TimedRewardMultiplierConfig {
        val eventsJson = config.optJSONArray("Events") ?: JSONArray()
        val events = ArrayList<TimedRewardMultiplierEvent>(eventsJson.length())
        for (i in 0 until eventsJson.length()) {
            val event = eventsJson.getJSONObject(i)
            events.add(TimedRewardMultiplierEvent(event.optDouble("Multiplier", 1.0), event.optInt("Minutes", 0)))
        }
        return TimedRewardMultiplierConfig(config.optBoolean("IsPlaytimeWithMultiplier", false), events)
    }
}

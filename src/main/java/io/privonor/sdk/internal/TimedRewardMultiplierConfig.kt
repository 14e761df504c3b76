package io.privonor.sdk.internal

import io.privonor.core.net.TimedRewardMultiplierParser
import org.json.JSONException
import org.json.JSONObject

/**
 * Data class representing the configuration for timed reward multipliers.
 */
data class TimedRewardMultiplierConfig(
    val isPlaytimeWithMultiplier: Boolean,
    val events: List<TimedRewardMultiplierEvent>
) {
    companion object {

        /**
         * Parses the JSON configuration to create a [TimedRewardMultiplierConfig] object.
         *
         * @param config The JSON representation of the timed reward multiplier configuration.
         * @return A [TimedRewardMultiplierConfig] object containing the parsed configuration.
         * @throws JSONException If the JSON structure does not match the expected format.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(config: JSONObject): TimedRewardMultiplierConfig =
            TimedRewardMultiplierParser.parseConfig(config)
    }
}

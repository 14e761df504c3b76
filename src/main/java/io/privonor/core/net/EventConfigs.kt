/*
 * Groups four optional event settings, any of which may be null; as a data class it gets value
 * equality, copy and component functions.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCPAConfig
import io.privonor.sdk.custom.PlaytimeInAppPurchaseReward
import io.privonor.sdk.internal.TimedRewardMultiplierConfig

data class EventConfigs(
    val timedRewardMultiplierConfig: TimedRewardMultiplierConfig?,
    val inAppPurchaseRewardConfig: PlaytimeInAppPurchaseReward?,
    val secondsToNextLevel: Int?,
    val cpaConfig: PlaytimeCPAConfig?
)

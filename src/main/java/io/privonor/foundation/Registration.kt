/*
 * Carries the data of one registration; RegistrationFinishedHandler logs its rewardsConnectId.
 */
package io.privonor.foundation

data class Registration(
    val requestJson: String,
    val rewardsConnectId: String,
    val sdkAppName: String,
    val sessionId: String,
)

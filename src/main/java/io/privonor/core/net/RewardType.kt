package io.privonor.core.net

/** The kind of reward a [TriggerState] reports. */
internal enum class RewardType {
    TIME_BASED
}

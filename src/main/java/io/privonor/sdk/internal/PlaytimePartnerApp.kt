package io.privonor.sdk.internal

/**
 * One partner app of the campaigns answer, as stored on the device: its package, icon and the
 * click and view that brought the user to it, and what the SDK has tracked of its use.
 */
class PlaytimePartnerApp(
    @JvmField var packageName: String?,
    @JvmField var appName: String?,
    @JvmField var iconURL: String?,
    @JvmField var clickUuid: String?,
    @JvmField var viewUuid: String?,
    @JvmField var clickRedirectWebURL: String?,
) {
    /** Whether the install of this package was already reported. */
    @JvmField var isPackageInstallTracked: Boolean = false

    /** Whether its usage is tracked for rewards. */
    @JvmField var tracked: Boolean = false

    /** The usage time last reported, in milliseconds. */
    @JvmField var lastUsage: Long = 0

    /** When the last reward was given, in milliseconds. */
    @JvmField var lastRewardTime: Long = 0

    /** Hears how a campaign view request ends. */
    interface ViewListener {
        fun onAlreadyViewing()
        fun onFinished()
        fun onError()
    }
}

/** A reward boost: rewards are multiplied by [boostFactor] between [startDate] and [stopDate]. */
class PlaytimePromoEvent(
    @JvmField val boostFactor: Double,
    @JvmField val startDate: java.util.Date,
    @JvmField val stopDate: java.util.Date,
)

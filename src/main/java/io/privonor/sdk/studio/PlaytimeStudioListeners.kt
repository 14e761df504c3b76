package io.privonor.sdk.studio

/** The campaigns that [PlaytimeStudio.getCampaigns] found. */
class PlaytimeCampaignsResponse(@JvmField val campaigns: List<PlaytimeCampaign>)

interface PlaytimeCampaignsListener {
    fun onReceived(response: PlaytimeCampaignsResponse)
    fun onError(error: PlaytimeResponseError)
}

interface PlaytimeExecuteEngagementListener {
    fun onFinished()
    fun onAlreadyEngaging()
    fun onError(error: PlaytimeResponseError)
}

/** Whether the user allowed notifications and usage access. */
class PlaytimePermissions(
    @JvmField val notificationsPermissionGranted: Boolean,
    @JvmField val usageStatsPermissionGranted: Boolean,
)

class PlaytimePermissionsResponse(@JvmField val permissions: PlaytimePermissions)

interface PlaytimePermissionsListener {
    fun onReceived(response: PlaytimePermissionsResponse)
    fun onError(error: PlaytimeResponseError)
}

/** Hears whether a campaign's page (store, app details, chat) was opened. */
interface PlaytimeDeeplinkListener {
    fun onOpened()
    fun onError(error: PlaytimeResponseError)
}

/** Hears whether a campaign's store page opened. */
interface PlaytimeOpenStoreListener {
    fun onOpened()
    fun onError(error: PlaytimeResponseError)
}

/** Hears whether a campaign's installed app opened. */
interface PlaytimeOpenInstalledCampaignListener {
    fun onOpened()
    fun onError(error: PlaytimeResponseError)
}

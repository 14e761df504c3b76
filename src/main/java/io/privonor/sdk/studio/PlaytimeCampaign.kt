package io.privonor.sdk.studio

import io.privonor.core.net.EventConfigs

/**
 * One rewards campaign as the campaigns endpoint returns it (read and written by
 * [PlaytimeCampaignJsonAdapter]). The status is updated in place when a pending install is matched.
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class PlaytimeCampaign(
    val campaignUUID: String?,
    val appName: String,
    val appDescription: String,
    val appID: String,
    val installedAt: String?,
    val uninstalledAt: String?,
    val rewardingExpiresAfter: Int?,
    val rewardingExpiresAt: String?,
    val campaignExpiresAt: String?,
    val eventConfig: EventConfigs?,
    val appCategory: String?,
    val campaignType: String?,
    val featuredPosition: Int?,
    val score: Float?,
    val image: PlaytimeMedia?,
    val video: PlaytimeMedia?,
    val iconImage: String?,
    val promotion: PlaytimePromotion?,
    val isCompleted: Boolean,
    var status: PlaytimeCampaignStatus,
    val isCpa: Boolean,
    val cpa: Float,
) {
    /** An image or video of the campaign, by its URL. */
    data class PlaytimeMedia(val url: String?)

    /** A campaign's promotion: its text and when it ends. */
    data class PlaytimePromotion(val text: String?, val endsAt: String?)

    enum class PlaytimeCampaignStatus { AVAILABLE, PENDING, INSTALLED }
}

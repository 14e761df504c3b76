/*
 * Groups campaign sync items with a sync interval and a global delay.
 */
package app.campaign.requests

import app.campaign.model.CampaignSyncItem

internal class CampaignSyncConfig(
    val campaigns: List<CampaignSyncItem>,
    val syncInterval: Long,
    val globalDelay: Long
)

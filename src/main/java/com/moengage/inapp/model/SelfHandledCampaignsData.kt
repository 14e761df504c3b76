/*
 * Pairs account metadata with the list of self-handled campaigns for it.
 */
package com.moengage.inapp.model

import com.moengage.core.model.AccountMeta

data class SelfHandledCampaignsData internal constructor(
    val accountMeta: AccountMeta,
    val campaigns: List<SelfHandledCampaignData>
)

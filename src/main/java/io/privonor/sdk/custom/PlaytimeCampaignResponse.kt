/*
 * Carries a campaign's partner apps and coin sum, plus a deprecated promo event. The two-argument
 * constructor sets coinsSum to 0. EMPTY has no apps and no promo event.
 */
package io.privonor.sdk.custom

import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent

class PlaytimeCampaignResponse(
    @JvmField
    val partnerApps: List<PlaytimePartnerApp>,
    val coinsSum: Int,
    @Deprecated("")
    @JvmField
    val promoEvent: PlaytimePromoEvent?
) {
    constructor(partnerApps: List<PlaytimePartnerApp>, promoEvent: PlaytimePromoEvent?) : this(
        partnerApps,
        0,
        promoEvent
    )

    fun hasPromoEvent(): Boolean {
        return promoEvent != null
    }

    companion object {
        val EMPTY: PlaytimeCampaignResponse = PlaytimeCampaignResponse(emptyList(), null)
    }
}

/*
 * Passes a campaign list to reconcileCampaigns on the fetcher's reconciler and returns that result
 * unchanged.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.CampaignFetcher
import kotlin.jvm.internal.Lambda

// compiler-generated
internal class CampaignMapping(@JvmField val fetcher: CampaignFetcher) :
    Lambda<Any?>(1), (MutableList<*>) -> Any? {
    override fun invoke(campaigns: MutableList<*>): Any? {
        return fetcher.reconciler.value.reconcileCampaigns(campaigns)
    }
}

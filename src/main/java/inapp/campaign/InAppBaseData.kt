/*
 * Extends BaseData, which receives the account meta, with a CampaignData. The copy constructor
 * lets subclasses be built from an existing instance by reusing its campaignData and accountMeta.
 */
package inapp.campaign

import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

/**
 * [InAppBaseData] combine [accountMeta] and [campaignData]
 */
open class InAppBaseData : BaseData {
    val campaignData: CampaignData

    constructor(
        campaignData: CampaignData,
        accountMeta: AccountMeta
    ) : super(accountMeta) {
        this.campaignData = campaignData
    }

    constructor(inAppBaseData: InAppBaseData) : this(inAppBaseData.campaignData, inAppBaseData.accountMeta)

    override fun toString(): String {
        return "InAppBaseData(campaignData='$campaignData', accountMeta=$accountMeta)"
    }
}

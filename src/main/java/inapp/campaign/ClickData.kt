package inapp.campaign

import core.action.Action

/**
 * [ClickData] contains
 * - [InAppBaseData]
 * - action associated with in-app click
 */
class ClickData(baseData: InAppBaseData, val action: Action) : InAppBaseData(baseData) {
    /**
     * Base fields come from the copy constructor, so they are shared.
     */
    override fun toString(): String {
        return "ClickData(accountMeta=$accountMeta, campaignData=$campaignData, action=$action)"
    }
}

package inapp.campaign

import android.app.Activity

/**
 * [InAppData] contains
 * - [InAppBaseData]
 * - activity at which the campaign will be shown
 */
class InAppData(val activity: Activity, baseData: InAppBaseData) : InAppBaseData(baseData) {
    /**
     * Only the activity's class name is printed, not the instance itself.
     */
    override fun toString(): String {
        return "InAppData(activity='${activity.javaClass.name}', campaignData=$campaignData," +
            "accountMeta=$accountMeta)"
    }
}

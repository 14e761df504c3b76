/*
 * Builds the option lists shown for reporting a problem or appealing, and tracks which option the
 * user picked. Each list method creates fresh AppealBean items, each with a numeric type, a
 * selected flag and text loaded through the given Context, so calling it again discards any
 * earlier selection. selectAppeal and getSelectedType then work on such a list: the first leaves
 * exactly one item selected and returns its type, and the second reads that type back. Both use 0
 * to mean no valid choice. trackIssueReason separately sends an analytics event for reason types 1
 * to 3.
 */
package app.appeal.reason

import android.content.Context
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.AppealBean

object AppealReasonProvider {

    /**
     * Ignores a missing context and any type of 0 or below. Types above 3 fall through the when
     * without logging, so only 1, 2 and 3 produce an event, each sent with no extra parameters.
     */
    fun trackIssueReason(context: Context?, type: Int) {
        if (type <= 0 || context == null) {
            return
        }
        when (type) {
            1 -> AnalyticsManager.getInstance().logEvent(context, "PARKING_REPORT_ISSUE_REASON_DAMAGED", null)
            2 -> AnalyticsManager.getInstance().logEvent(context, "PARKING_REPOST_ISSUE_REASON_UNFIND", null)
            3 -> AnalyticsManager.getInstance().logEvent(context, "PARKING_REPOST_ISSUE_REASON_OTHERS", null)
        }
    }

    /**
     * Returns eleven options in display order with none preselected. The order is not sorted by
     * type (4, 1, 2, 7, 8, 3, 9, 10, 5, 11, 6), so a position never equals a type and callers must
     * read the type from the item, for example through selectAppeal.
     */
    fun getGeneralAppeals(context: Context): ArrayList<AppealBean> {
        val appeals = ArrayList<AppealBean>()
        AppealBean().apply {
            this.type = 4
            this.selected = false
            this.des = context.getString(R.string.common_text_forgottenswipe)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 1
            this.selected = false
            this.des = context.getString(R.string.common_text_qrdame)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 2
            this.selected = false
            this.des = context.getString(R.string.common_text_qrmiss)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 7
            this.selected = false
            this.des = context.getString(R.string.common_text_alreadyscannedscanned)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 8
            this.selected = false
            this.des = context.getString(R.string.common_text_personallock)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 3
            this.selected = false
            this.des = context.getString(R.string.common_text_flatbattery)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 9
            this.selected = false
            this.des = context.getString(R.string.common_text_nointernet)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 10
            this.selected = false
            this.des = context.getString(R.string.common_text_construction)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 5
            this.selected = false
            this.des = context.getString(R.string.common_text_emergencysituat)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 11
            this.selected = false
            this.des = context.getString(R.string.common_text_faultydevice)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 6
            this.selected = false
            this.des = context.getString(R.string.common_text_reportissueother)
        }.also(appeals::add)
        return appeals
    }

    /**
     * Returns ten options with the qrdame entry (type 1, second position) already selected, so
     * getSelectedType on a fresh list yields 1 before any tap. Type numbers belong to this list:
     * the same text can carry a different type than in getGeneralAppeals, e.g. flat battery is 6
     * here but 3 there, and the other-issue text is 3 here but 6 there.
     */
    fun getOutOfRadiusAppeals(context: Context): ArrayList<AppealBean> {
        val appeals = ArrayList<AppealBean>()
        AppealBean().apply {
            this.type = 7
            this.selected = false
            this.des = context.getString(R.string.common_text_outofradius)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 1
            this.selected = true
            this.des = context.getString(R.string.common_text_qrdame)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 2
            this.selected = false
            this.des = context.getString(R.string.common_text_qrmiss)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 8
            this.selected = false
            this.des = context.getString(R.string.common_text_personallock)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 6
            this.selected = false
            this.des = context.getString(R.string.common_text_flatbattery)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 9
            this.selected = false
            this.des = context.getString(R.string.common_text_nointernet)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 10
            this.selected = false
            this.des = context.getString(R.string.common_text_construction)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 11
            this.selected = false
            this.des = context.getString(R.string.common_text_emergencysituat)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 12
            this.selected = false
            this.des = context.getString(R.string.common_text_faultydevice)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 3
            this.selected = false
            this.des = context.getString(R.string.common_text_reportissueother)
        }.also(appeals::add)
        return appeals
    }

    /**
     * Returns three options with none selected, with types 4, 5 and 3 in that order.
     */
    fun getBikeNotFoundAppeals(context: Context): ArrayList<AppealBean> {
        val appeals = ArrayList<AppealBean>()
        AppealBean().apply {
            this.type = 4
            this.selected = false
            this.des = context.getString(R.string.common_text_reasonnofoundbicycle)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 5
            this.selected = false
            this.des = context.getString(R.string.common_text_unlockfail)
        }.also(appeals::add)
        AppealBean().apply {
            this.type = 3
            this.selected = false
            this.des = context.getString(R.string.common_text_reportissueother)
        }.also(appeals::add)
        return appeals
    }

    /**
     * A null or empty list, or a position outside 0..size-1, returns 0 and leaves every flag
     * untouched, so an earlier selection survives an invalid tap. Example: on getGeneralAppeals,
     * position 1 clears all eleven flags, sets the second item and returns 1.
     */
    fun selectAppeal(appealList: ArrayList<AppealBean>?, position: Int): Int {
        if (appealList.isNullOrEmpty() || position < 0 || position >= appealList.size) {
            return 0
        }
        // Clearing every flag first keeps getSelectedType unambiguous, since it returns the first
        // selected item it meets.
        appealList.forEach { it.selected = false }
        appealList[position].let {
            it.selected = true
            return it.type
        }
    }

    /**
     * Plain equality of two type codes; no mapping between lists is applied.
     */
    fun matchesType(targetType: Int, selectType: Int): Boolean {
        return targetType == selectType
    }

    /**
     * Returns the type of the first selected item, or 0 when the list is null, empty or has
     * nothing selected. No list above uses type 0, so it cannot be confused with a real choice.
     */
    fun getSelectedType(appealList: ArrayList<AppealBean>?): Int {
        if (appealList.isNullOrEmpty()) {
            return 0
        }
        for (appealBean in appealList) {
            if (appealBean.selected) {
                return appealBean.type
            }
        }
        return 0
    }
}

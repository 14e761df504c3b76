/*
 * Static helpers that act on a possibly null activity or fragment: showing a toast chosen by an
 * integer code, opening the family-zone and helmet-report screens with Bundle extras, and
 * forwarding calls to the fragment's bottom layout. Each helper returns without effect when its
 * activity or fragment argument is null. @JvmStatic lets Java callers reach them as
 * ContentHelp.method(...) without going through Companion.
 */
package com.ralredex.ebike.fragment

import android.os.Bundle
import android.text.TextUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.mvvm.ui.family.FamilyZoneActivity
import com.ralredex.ebike.mvvm.ui.feedback.HelMetReportActivity
import com.ralredex.ebike.utils.cache.LastTripInfoCache

class ContentHelp {

    companion object {

        /**
         * 显示骑行中的提示
         */
        @JvmStatic
        fun showParkingPrompt(mActivity: BaseActivity?, type: Int) {
            if (mActivity == null) {
                return
            }
            // Codes 1, 2 and 3 each map to one string resource; any other code, such as 0 or 4,
            // shows nothing.
            when (type) {
                1 -> mActivity.showToast(mActivity.getString(R.string.common_text_triphasended))
                2 -> {
                    mActivity.showToast(mActivity.getString(R.string.common_text_improperparking))
                }
                3 -> {
                    mActivity.showToast(mActivity.getString(R.string.common_text_appealsuccessful))
                }
                else -> {}
            }
        }

        /**
         * 跳转到 FamilyZoneActivity
         */
        @JvmStatic
        fun goFamilyZone(mActivity: BaseActivity?, familyIllegal: Boolean) {
            if (mActivity != null) {
                val bundle = Bundle()
                // The flag travels only as a Bundle extra under this key; nothing else is passed
                // to the screen.
                bundle.putBoolean("family_illegal_unlock", familyIllegal)
                mActivity.goToActivity(FamilyZoneActivity::class.java, bundle)
            }
        }

        /**
         * 跳转到    HelmetReportActivity
         */
        @JvmStatic
        fun helmetReport(mActivity: BaseActivity?) {
            if (mActivity != null) {
                val tno = LastTripInfoCache.getInstance().getTno(mActivity)
                val tripId = LastTripInfoCache.getInstance().getTripId(mActivity)
                // Both values come from the last-trip cache, and TextUtils.isEmpty is true for
                // null or "", so a missing tno or a trip id of 0 skips navigation silently.
                if (!TextUtils.isEmpty(tno) && tripId > 0) {
                    val bundle = Bundle()
                    bundle.putString("the_fault_qr", tno)
                    bundle.putLong("issue_report_trip_id", tripId)
                    mActivity.goToActivity(HelMetReportActivity::class.java, bundle)
                }
            }
        }

        /**
         * lockInfo is passed through without a check, so showMarkRule may receive null.
         */
        @JvmStatic
        fun showMarkRule(contentFragment: ContentFragment?, lockInfo: LockInfo?) {
            if (contentFragment != null) {
                // The fragment's bottom layout can itself be null, so it is checked separately
                // before the call.
                val bottomFramelayout = contentFragment.bottomFrameLayout
                if (bottomFramelayout != null) {
                    bottomFramelayout.showMarkRule(lockInfo)
                }
            }
        }


        @JvmStatic
        fun hideRedEnvelope(contentFragment: ContentFragment?) {
            if (contentFragment != null) {
                // Same two-level null check as showMarkRule; with no bottom layout, the red
                // envelope stays as it is.
                val bottomFramelayout = contentFragment.bottomFrameLayout
                if (bottomFramelayout != null) {
                    bottomFramelayout.hideRedEnvelopeView()
                }
            }
        }
    }

}

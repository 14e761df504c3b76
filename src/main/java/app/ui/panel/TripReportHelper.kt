/*
 * Static helpers, callable from Java through @JvmStatic, that act on a trip panel's fragment or
 * activity. They push lock details into the fragment's bottom layout, launch the report screen
 * using trip values read from TripCache, and map a status code to a toast. A null fragment or
 * activity makes any helper a no-op.
 */
package app.ui.panel

import android.os.Bundle
import android.text.TextUtils
import app.storage2.TripCache
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.mvvm.ui.feedback.HelMetReportActivity

class TripReportHelper {
    companion object {

        @JvmStatic
        fun showLockInfo(contentFragment: ContentFragment?, lockInfo: LockInfo?) {
            // Also a no-op when bottomFrameLayout is null, through the safe call.
            contentFragment ?: return
            contentFragment.bottomFrameLayout?.updateBikeLockInfo(lockInfo)
        }

        @JvmStatic
        fun openFaultReport(mActivity: BaseActivity?) {
            if (mActivity != null) {
                val trino: String? = TripCache.getInstance().getTno(mActivity)
                var tid: String? = TripCache.getInstance().getTid(mActivity)
                // A missing tid is replaced by an empty string, so the extras never carry a null
                // tid.
                if (tid == null) {
                    tid = ""
                }
                val tripId = TripCache.getInstance().getId(mActivity)
                // Nothing opens unless a trip number exists and the cached id is positive. For
                // example, tripId 0 silently skips the screen.
                if (!TextUtils.isEmpty(trino) && tripId > 0) {
                    val extras = Bundle()
                    extras.putString("the_fault_qr", trino)
                    extras.putString("device_tid", tid)
                    extras.putLong("issue_report_trip_id", tripId)
                    extras.putInt("report_group_child_type", TripCache.getInstance().getType(mActivity))
                    mActivity.startActivityIfExists(
                        HelMetReportActivity::class.java,
                        extras
                    )
                }
            }
        }

        @JvmStatic
        fun showTripStatusMessage(mActivity: BaseActivity?, statusType: Int) {
            if (mActivity != null) {
                // Only codes 1, 2 and 3 have messages, and any other value shows no toast.
                when (statusType) {
                    1 -> mActivity.showToast(mActivity.getString(R.string.common_text_triphasended))
                    3 -> mActivity.showToast(mActivity.getString(R.string.common_text_appealsuccessful))
                    2 -> mActivity.showToast(mActivity.getString(R.string.common_text_improperparking))
                    else -> {}
                }
            }
        }
    }
}

/*
 * Resets per-ride state and tests whether the user is idle, using the trip, user-info and
 * preference caches. clearTrip does nothing on a null activity. isStatusIdle is true only when
 * both the selected coupon id and the trip status equal 0.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import app.common.ShareEventHelper
import app.navigation.ParkingUnlockManager
import app.storage2.PrefsStore
import app.storage2.TripCache
import config2.UserInfoCache
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap

class ScooterSessionHelper {
    companion object {
        fun clearTrip(mActivity: BaseActivity?, needClearTrip: Boolean = true) {
            mActivity?.run {

                // Passing false keeps the trip record and stored trip id but still resets coupon,
                // distance, location, parking and warning state.
                if (needClearTrip) {
                    TripCache.getInstance().clear(this)
                    PrefsStore.getInstance().setTripId(this,0)
                }

                UserInfoCache.getInstance().setSelectedCouponId(null)
                PrefsStore.getInstance().setRidingDistance(this, 0)
                PrefsStore.getInstance().setLastCalculateLocation(this, "")
                PrefsStore.getInstance().setParkingReset(this, false)
                ParkingUnlockManager.getInstance().setUnlockAgain(this, false)
                ShareEventHelper.setOutSpeed(this,false)
                ShareEventHelper.setScooterWarn(this,ScooterWarnWrap())
            }
        }

        fun isStatusIdle(activity: BaseActivity?): Boolean {
            activity?.run {
                // A null coupon id maps to -1, so an unset coupon never counts as idle, and a null
                // activity falls through to false.
                val couponId = UserInfoCache.getInstance().getSelectedCouponId() ?: -1
                val tripStatus = TripCache.getInstance().getStatus(this)
                if (couponId == 0 && tripStatus == 0) {
                    return true
                }
            }

            return false
        }
    }
}

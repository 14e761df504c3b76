/*
 * Clears and inspects the locally cached state of a user's ride. clearOldTripInfoData resets the
 * trip id, ride status, distance, last location, parking flags, speed and warning display, and can
 * optionally keep the trip record. userHaveUnFinishRide reads two caches and reports a ride as
 * unfinished only when both hold 0.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.global.ParkingUnlockManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.ebike.utils.cache.LastTripInfoCache

class UserTripHelp {

    companion object {

        //清除旧的行程信息 needClearTrip -> 当前不在行程中，也不用再清除
        fun clearOldTripInfoData(
            mActivity: BaseActivity?,
            needClearTrip: Boolean = true
        ) {
            // A null activity returns without touching any cache.
            if (mActivity == null) return

            // With needClearTrip false, the stored trip info and trip id are left as they are;
            // everything below is reset either way.
            if (needClearTrip) {
                LastTripInfoCache.getInstance().clearSpecialTripInfo(mActivity)
                DataCacheManager.getInstance().putTripId(mActivity, 0L)
            }
            UserInfoDepositCacheData.newInstance().rideStatus = null
            //记录行驶里程清除
            DataCacheManager.getInstance().putRidingDistance(mActivity, 0)
            DataCacheManager.getInstance().putLastCalculateLocation(mActivity, "")
            //删除新的停车用户行为/电子围栏 记录
            DataCacheManager.getInstance().putParkingUnlockFlag(mActivity, false)
            ParkingUnlockManager.getInstance().recordParkingReOpenByTripStatus(mActivity, false)
            //速度和提示
            ShareVMHelper.changeScooterSpeedValue(mActivity, false)
            ShareVMHelper.changeScooterWarnTipValue(mActivity, ScooterWarnWrap())
        }

        //用户是否有未结束的行程(出现没有正常结束的行程)
        fun userHaveUnFinishRide(activity: BaseActivity?): Boolean {
            activity?.let {
                // A null rideStatus becomes -1, so it never counts as unfinished.
                val status = UserInfoDepositCacheData.newInstance().rideStatus ?: -1
                val trip = LastTripInfoCache.getInstance().getStatus(activity)
                // Both sources must agree: rideStatus 0 with trip status 1 returns false.
                if (status == 0 && trip == 0) {
                    return true
                }
            }
            return false
        }
    }
}

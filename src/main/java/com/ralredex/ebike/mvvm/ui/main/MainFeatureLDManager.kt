/*
 * Attaches and detaches a MainActivity's eight observer fields to the matching LiveData on a
 * RideOrderVM with observeForever, so they get updates whatever the lifecycle state is. LiveData
 * never drops observeForever observers by itself, so each add needs a matching
 * removeObserveForever with the same activity and view model. Removal passes the activity's
 * observer fields again, so it detaches them only if those fields still hold the objects that were
 * added. A null activity makes both calls do nothing, and a null view model or LiveData field
 * skips that registration silently.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.RideOrderVM

class MainFeatureLDManager {
    companion object {

        fun addObserveForever(activity: MainActivity?, mRideOrderVM: RideOrderVM?) {
            if (activity == null) {
                return
            }
            mRideOrderVM?.checkUnFinishRideFail?.observeForever(activity.checkUnFinishRideFailOb)
            mRideOrderVM?.checkUnFinishRideFindTokenInvalid?.observeForever(activity.checkUnFinishRideFindTokenInvalidOb)
            mRideOrderVM?.serviceNotifyTokenInvalid?.observeForever(activity.serviceNotifyTokenInvalidOb)
            mRideOrderVM?.checkUnFinishRideNo?.observeForever(activity.checkUnFinishRideNoOb)
            mRideOrderVM?.checkHaveUnFinishRide?.observeForever(activity.checkHaveUnFinishRideOb)
            mRideOrderVM?.unFinishRideDetail?.observeForever(activity.unFinishRideDetailOb)
            mRideOrderVM?.getTempParkingFail?.observeForever(activity.getTempParkingFailOb)
            mRideOrderVM?.getTempParkingSuccess?.observeForever(activity.getTempParkingSuccessOb)
        }

        fun removeObserveForever(activity: MainActivity?, mRideOrderVM: RideOrderVM?) {
            if (activity == null) {
                return
            }
            // These lines match the add list one for one. A LiveData added above but missing here
            // would keep its observer after removal.
            mRideOrderVM?.checkUnFinishRideFail?.removeObserver(activity.checkUnFinishRideFailOb)
            mRideOrderVM?.checkUnFinishRideFindTokenInvalid?.removeObserver(activity.checkUnFinishRideFindTokenInvalidOb)
            mRideOrderVM?.serviceNotifyTokenInvalid?.removeObserver(activity.serviceNotifyTokenInvalidOb)
            mRideOrderVM?.checkUnFinishRideNo?.removeObserver(activity.checkUnFinishRideNoOb)
            mRideOrderVM?.checkHaveUnFinishRide?.removeObserver(activity.checkHaveUnFinishRideOb)
            mRideOrderVM?.unFinishRideDetail?.removeObserver(activity.unFinishRideDetailOb)
            mRideOrderVM?.getTempParkingFail?.removeObserver(activity.getTempParkingFailOb)
            mRideOrderVM?.getTempParkingSuccess?.removeObserver(activity.getTempParkingSuccessOb)
        }
    }
}

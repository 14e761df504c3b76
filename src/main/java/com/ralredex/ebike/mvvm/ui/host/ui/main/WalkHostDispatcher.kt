/*
 * Keeps walk-trip state in step across the host screen. It reads and writes WalkTripStore, mirrors
 * the current WalkDetailBean into hostShareVM.walkDetail, starts and stops location collection and
 * step counting, and schedules or cancels status syncs through MessageScheduler and HostNetHelp.
 * Every entry point returns for a null activity, and all but refreshStepCount act only for a
 * logged-in user. A keep-alive notice is started or stopped only when
 * StatusChecker.isStatusDefault returns false. ShareEventHelper values such as check-order, clear,
 * change and handler are set or reset as each step completes.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle
import android.os.Handler

import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity
import com.ralredex.ebike.mvvm.ui.walk.main.LocationColControl
import com.ralredex.ebike.mvvm.ui.walk.main.StepCountNewControl
import com.ralredex.ebike.mvvm.ui.walk.main.WalkTripStore

import app.common.ActivityStackManager
import app.common.ShareEventHelper
import app.common.StatusChecker
import app.bean.EventPoster
import app.keepalive.KeepAliveManager
import com.ralredex.ebike.utils.cache.DataCacheManager
import app.util5.Logger
import app.util.LocationPermissionHelper

class WalkHostDispatcher {

    companion object {

        fun refreshWalkStatus(activity: BaseActivity?,
                              hostShareVM: HostShareVM?,
                              mLocationColControl: LocationColControl?) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                // The stored detail is loaded into the view model before isWalkActive is checked.
                // An active walk keeps the service alive and sets check-order to true, which
                // startWalkPolling sets back to false. An inactive walk stops location collection.
                hostShareVM?.walkDetail?.value = WalkTripStore.getInstance().getDetail(activity)
                if (WalkTripStore.getInstance().isWalkActive(activity)) {
                    if (!StatusChecker.isStatusDefault()) {
                        KeepAliveManager.getInstance().keepAlive(activity, activity.getString(R.string.common_text_ongoing))
                    }
                    ShareEventHelper.setCheckOrder(activity, true)
                } else {
                    mLocationColControl?.stopCollect()
                }
            }
        }

        fun stopLocationCollection(activity: BaseActivity?,
                                   mLocationColControl: LocationColControl?,
                                   clear: Boolean) {
            if (activity == null) return
            if (clear && activity.isLoggedIn()) {
                // Collection stops and the clear value is reset only when clear is true and the
                // user is logged in.
                mLocationColControl?.stopCollect()
                ShareEventHelper.setClear(activity, false)
            }
        }

        fun closeWalkHome(activity: BaseActivity?, finish: Boolean) {
            if (activity == null) return
            if (finish && activity.isLoggedIn()) {
                // On HostActivity or WalkHomeActivity, change is set to false and handler to true;
                // openWalkTripDetail is what sets handler back to false. Any other activity simply
                // finishes.
                if ("HostActivity" == activity.subclassName || "WalkHomeActivity" == activity.subclassName) {
                    ShareEventHelper.setChange(activity, false)
                    ShareEventHelper.setHandler(activity, true)
                } else {
                    activity.finish()
                }
            }
        }

        fun resetWalkState(activity: BaseActivity?,
                           hostShareVM: HostShareVM?,
                           noOrder: Boolean,
                           mStepCountControl: StepCountNewControl?,
                           mLocationColControl: LocationColControl?) {
            if (activity == null) return
            if (noOrder && activity.isLoggedIn()) {
                // Clears the view-model detail, the cached last location and collection, writes
                // status 10 into WalkTripStore, then stops step counting. Status 10 is also the
                // value that makes handleWalkStatusChange request the walk detail.
                hostShareVM?.walkDetail?.value = null
                DataCacheManager.getInstance().putLastWalkLocation(activity, "")
                mLocationColControl?.stopCollect()
                WalkTripStore.getInstance().updateStatus(10, activity)
                mStepCountControl?.stopWalkStepCount()
            }
        }

        fun handleWalkRunning(activity: BaseActivity?,
                              handler: Handler?,
                              mWalkStatusVM: WalkStatusVM?,
                              mLocationColControl: LocationColControl?) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                // Schedules a sync on the handler before sending the current status with the
                // location control and view model.
                MessageScheduler.scheduleSync(handler)
                if (!StatusChecker.isStatusDefault()) {
                    KeepAliveManager.getInstance().keepAlive(activity, activity.getString(R.string.common_text_ongoing))
                }
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
            }
        }

        fun handleWalkStatusChange(activity: BaseActivity?,
                                   hostShareVM: HostShareVM?,
                                   handler: Handler?,
                                   mLocationColControl: LocationColControl?,
                                   bean: WalkStatusBean,
                                   mWalkStatusVM: WalkStatusVM?) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                MessageScheduler.scheduleSync(handler)
                // Location collection stops for every status. Status 10 also stops keep-alive and
                // requests the detail for the stored walk id. Status 5 also stops keep-alive. Any
                // other status only stops collection.
                when (bean.status) {
                    10 -> {
                        if (!StatusChecker.isStatusDefault()) {
                            KeepAliveManager.getInstance().stopKeepAlive(activity)
                        }
                        mLocationColControl?.stopCollect()
                        HostNetHelp.requestWalkDetail(activity, WalkTripStore.getInstance().getWalkId(activity), mWalkStatusVM)
                    }

                    5 -> {
                        if (!StatusChecker.isStatusDefault()) {
                            KeepAliveManager.getInstance().stopKeepAlive(activity)
                        }
                        mLocationColControl?.stopCollect()
                    }

                    else -> {
                        mLocationColControl?.stopCollect()
                    }
                }
                // apply sets status on the existing bean and writes that same object back. If
                // walkDetail holds no value, null is written back.
                hostShareVM?.walkDetail?.value = hostShareVM?.walkDetail?.value?.apply {
                    this.status = bean.status
                }
            }
        }

        fun handleWalkNoChange(activity: BaseActivity?,
                               handler: Handler?,
                               mWalkStatusVM: WalkStatusVM?,
                               mLocationColControl: LocationColControl?,
                               noChange: Boolean) {
            if (activity == null) return
            if (noChange && activity.isLoggedIn()) {
                // Same sync-and-send step as handleWalkRunning, without the keep-alive, and only
                // when noChange is true.
                MessageScheduler.scheduleSync(handler)
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
            }
        }

        fun startWalkTrip(activity: BaseActivity?, bean: WalkDetailBean) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                // Saves the bean, then sets change to true; closeWalkHome sets it back to false.
                WalkTripStore.getInstance().saveDetail(bean, activity)
                ShareEventHelper.setChange(activity, true)
            }
        }

        fun refreshStepCount(activity: BaseActivity?, mStepCountControl: StepCountNewControl?) {
            if (activity == null) return
            // Runs without a login check. Step data is initialised with the stored walk id on
            // every call.
            val walkId = WalkTripStore.getInstance().getWalkId(activity)
            mStepCountControl?.initData(activity, walkId)

            // An active walk starts counting only with location permission. Without permission,
            // counting is neither started nor stopped.
            if (WalkTripStore.getInstance().isWalkActive(activity)) {
                if (LocationPermissionHelper.hasLocationPermission(activity)) {
                    mStepCountControl?.startWalkStepCount()
                }
            } else {
                mStepCountControl?.stopWalkStepCount()
            }
        }

        fun updateWalkDetail(activity: BaseActivity?,
                             hostShareVM: HostShareVM?,
                             bean: WalkDetailBean,
                             mStepCountControl: StepCountNewControl?,
                             mLocationColControl: LocationColControl?) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                // The bean is pushed to the view model and saved before isWalkActive is read, so
                // the check runs against the store after this bean was saved.
                hostShareVM?.walkDetail?.value = bean
                WalkTripStore.getInstance().saveDetail(bean, activity)

                if (WalkTripStore.getInstance().isWalkActive(activity)) {
                    if (!StatusChecker.isStatusDefault()) {
                        KeepAliveManager.getInstance().keepAlive(activity, activity.getString(R.string.common_text_ongoing))
                    }
                    ShareEventHelper.setCheckOrder(activity, true)
                } else {
                    mLocationColControl?.stopCollect()
                }

                // Runs after saveDetail, so the walk id it reads comes from the store after this
                // bean was saved.
                refreshStepCount(activity, mStepCountControl)
            }
        }

        fun endWalk(activity: BaseActivity?,
                    hostShareVM: HostShareVM?,
                    mLocationColControl: LocationColControl?,
                    mStepCountControl: StepCountNewControl?) {
            if (activity == null) return

            if (activity.isLoggedIn()) {
                // Unlike resetWalkState, this leaves the status in WalkTripStore unchanged.
                DataCacheManager.getInstance().putLastWalkLocation(activity, "")
                mLocationColControl?.stopCollect()
                hostShareVM?.walkDetail?.value = null
                mStepCountControl?.stopWalkStepCount()
            }
        }

        fun startWalkPolling(activity: BaseActivity?,
                             handler: Handler?,
                             mWalkStatusVM: WalkStatusVM?,
                             mLocationColControl: LocationColControl?,
                             check: Boolean) {
            if (activity == null) return
            if (check && activity.isLoggedIn()) {
                // A sync is scheduled and the status sent before check-order is reset to false.
                MessageScheduler.scheduleSync(handler)
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
                ShareEventHelper.setCheckOrder(activity, false)
            }
        }

        fun stopStatusTimer(activity: BaseActivity?, handler: Handler?, fail: Boolean) {
            if (activity == null) return
            if (fail && activity.isLoggedIn()) {
                // stopStatusTimer and stopPolling below cancel the handler sync under the same
                // conditions.
                MessageScheduler.cancelSync(handler)
            }
        }

        fun stopPolling(activity: BaseActivity?, handler: Handler?, fail: Boolean) {
            if (activity == null) return
            if (fail && activity.isLoggedIn()) {
                MessageScheduler.cancelSync(handler)
            }
        }

        fun openWalkTripDetail(activity: BaseActivity?, finish: Boolean) {
            if (activity == null) return
            if (finish && activity.isLoggedIn()) {
                // Posts sync data and resets handler first. Navigation happens only when
                // WalkTripDetailActivity is not already on top and a stored detail exists.
                EventPoster.postSyncData()
                ShareEventHelper.setHandler(activity, false)

                val isDetail = ActivityStackManager.getInstance().isTopActivity("WalkTripDetailActivity")
                if (!isDetail) {
                    val bean = WalkTripStore.getInstance().getDetail(activity)
                    if (bean != null) {
                        try {
                            // The detail is serialised with Gson and passed as walk_detail_json,
                            // with from_walk_trip set to true. Any exception while building the
                            // bundle or starting the activity is logged under the error tag and
                            // not rethrown.
                            val json = Gson().toJson(bean) ?: ""
                            val walkTripBundle = Bundle().apply {
                                putBoolean("from_walk_trip", true)
                                putString("walk_detail_json", json)
                            }
                            activity.startActivityIfExists(WalkTripDetailActivity::class.java, walkTripBundle)
                        } catch (e: Exception) {
                            Logger.logTagged("error", e.toString())
                        }
                    }
                }
            }
        }

    }

}

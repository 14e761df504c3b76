/*
 * Routes ride-state signals for the host screen through stateless companion functions. Each takes
 * the current BaseActivity, and where needed a view model, a Handler or the temp-park countdown
 * control. Each returns early when the activity is null, the user is not logged in or the app is
 * not ready, then writes flags through ShareEventHelper, saves trip data in TripCache and
 * PrefsStore, and starts requests through HostNetHelp. A trip's integer status drives most
 * branches: 0 starts keep-alive and polling, 5 works with the temp-park delays and countdown, and
 * 10 stops riding state and leads to the trip end page. Many handlers set the flag that triggered
 * them back to false after acting, so a later read of that flag finds it cleared.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils
import app.bean.ItemState
import com.ralredex.ebike.activity.UnableToEndTripActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.ebike.bean.data.UnlockWrapBean
import com.ralredex.ebike.bean.data.temp.ActiveTripFailWrap
import com.ralredex.ebike.bean.data.temp.DefaultHandleWrap
import com.ralredex.ebike.bean.data.temp.FreeRideWrap
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import com.ralredex.ebike.bean.data.temp.RefreshDeviceWrap
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.main.CountdownCallback
import com.ralredex.ebike.mvvm.ui.main.TempParkCountDownControl
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity
import config2.UserInfoCache
import com.ralredex.ebike.customview.countdowntime.RidingTimer
import app.util.AppEvents
import app.common.ShareEventHelper
import app.keepalive.KeepAliveManager
import com.ralredex.lib_base.utils.SxMoeEventHelp
import app.navigation.ParkingUnlockManager
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.util5.EmailBindGate
import app.util5.Logger

class RideMainController {

    companion object RideMainActions {

        /**
         * Both branches pass the same arguments; only the target screen differs. It is chosen by
         * whether HomeTopEnterHelper reports the super pass as active, and the third argument
         * comes from isTempParkReady.
         */
        fun showHomeFragment(activity: BaseActivity?) {
            if (activity == null || !activity.checkLoginWithDialog()) {
                return
            }
            if (HomeTopEnterHelper.isSuperPassActive(activity)) {
                ScanNavigator.openSuperPassBuyTipWithParams(activity, false, isTempParkReady(activity), 1, -1)
            } else {
                ScanNavigator.openCaptureScan(activity, false, isTempParkReady(activity), 1, -1)
            }
        }

        /**
         * Returns true only when the ShareViewModel's showCanUpdate value is true and the cached
         * trip status is 5. A null activity, a null or non-Boolean value, or any other status
         * gives false. Example: showCanUpdate true with status 0 gives false, and showCanUpdate
         * false with status 5 also gives false.
         */
        fun isTempParkReady(activity: BaseActivity?): Boolean {
            if (activity != null) {
                // The safe cast turns a missing or non-Boolean value into null, which the next
                // check maps to false.
                var isShowCanUpdate = AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].showCanUpdate.value as? Boolean
                if (isShowCanUpdate == null) {
                    isShowCanUpdate = false
                }

                var status = TripCache.getInstance().getStatus(activity)
                if (isShowCanUpdate && status == 5) {
                    return true
                }
            }
            return false
        }

        /**
         * Convenience form that never asks for the temp-park countdown prompt and always passes
         * fromRideMain as false, so status 0 always raises the connection alternate flag.
         */
        fun showTripInfo(activity: BaseActivity?, hostShareVM: HostShareVM?, tripInfo: SpecifiedTripInfo) {
            showTripInfoWithPark(activity, hostShareVM, tripInfo, false, false)
        }

        /**
         * The overlay loading is shown first. Then the trip is cached and its start location
         * recorded before the status dispatch. When the shared view model's tripInfo holder
         * exists, it receives the same object last.
         */
        fun showTripInfoWithPark(activity: BaseActivity?, hostShareVM: HostShareVM?, tripInfo: SpecifiedTripInfo, showTempParkCTT: Boolean, fromRideMain: Boolean) {
            if (activity == null) {
                return
            }

            if (!activity.isLoggedIn()) {
                return
            }

            HostLoadingHelper.actions.showOverlayLoading(activity, true)
            TripCache.getInstance().saveTripInfo(tripInfo, activity)
            reportStartLocation(tripInfo)
            handleTripByStatus(activity, tripInfo, showTempParkCTT, fromRideMain)
            if (hostShareVM != null && hostShareVM.tripInfo != null) {
                hostShareVM.tripInfo!!.value = tripInfo
            }
        }

        /**
         * Stores the trip's start location on the UserInfoCache singleton; nothing else happens
         * here.
         */
        fun reportStartLocation(tripInfo: SpecifiedTripInfo) {
            UserInfoCache.getInstance().setTripStartLocation(tripInfo.startLocation)
        }

        /**
         * Statuses other than 0, 5 and 10 fall into the empty else branch and change nothing.
         */
        fun handleTripByStatus(activity: BaseActivity?, tripInfo: SpecifiedTripInfo, showTempParkCTT: Boolean, fromRideMain: Boolean) {
            if (activity == null) {
                return
            }

            var status = tripInfo.status
            when (status) {
                0 -> {
                    var deviceGroup = TripCache.getInstance().getDeviceGroup(activity)
                    var deviceProp = TripCache.getInstance().getDeviceProp(activity)
                    // The noop flag is raised only for device group 2 with device prop 1.
                    // applyTripStatus lowers it again and raises the remove-noop flag for the same
                    // pair.
                    if (deviceGroup == 2 && deviceProp == 1) {
                        ShareEventHelper.setAddNoop(activity, true)
                    }
                    UserInfoCache.getInstance().setSelectedCouponId(status)
                    KeepAliveManager.getInstance().keepAlive(activity)
                    ShareEventHelper.setSpecifiedTrip(activity, tripInfo)
                    ShareEventHelper.setRefreshFifth(activity, true)
                    ShareEventHelper.setResetSecond(activity, true)
                    ShareEventHelper.setStart(activity, true)
                    ShareEventHelper.setStatus(activity, 0)
                    // Skipped only when the caller sets fromRideMain; every other start of a
                    // status-0 trip raises the connection alternate flag.
                    if (!fromRideMain) {
                        ShareEventHelper.setConnAlt(activity, true)
                    }
                    ParkingUnlockManager.getInstance().setUnlockAgain(activity, false)
                    ShareEventHelper.setPoll(activity, true)
                }
                5 -> {
                    ShareEventHelper.setStop(activity, true)
                    UserInfoCache.getInstance().setSelectedCouponId(status)
                    activity.dispatchUserDisplay()
                    ShareEventHelper.setReset(activity, true)
                    ParkingUnlockManager.getInstance().setUnlockAgain(activity, true)
                    // The countdown prompt flag is raised only when the caller asks for it, the
                    // trip allows updating the temp-park time and tpTime is positive; otherwise
                    // polling resumes. Example: tpTime 0 with the other two conditions true still
                    // goes to setPoll.
                    if (showTempParkCTT && tripInfo.canUpdateTpTime && tripInfo.tpTime > 0) {
                        ShareEventHelper.setShowNinth(activity, true)
                    } else {
                        ShareEventHelper.setPoll(activity, true)
                    }
                }
                // Unlike status 5, unlockAgain is cleared here and the coupon selection is set to
                // null. The trip-end signal via setSpecifiedTripEnd fires only when payType is 0;
                // other pay types get only the reset and the loading overlay.
                10 -> {
                    ShareEventHelper.setStop(activity, true)
                    ParkingUnlockManager.getInstance().setUnlockAgain(activity, false)
                    UserInfoCache.getInstance().setSelectedCouponId(null)
                    PrefsStore.getInstance().setRidingDistance(activity, 0)
                    PrefsStore.getInstance().setLastCalculateLocation(activity, "")
                    ShareEventHelper.setReset(activity, true)
                    HostLoadingHelper.actions.showTransparentLoading(activity, true)
                    if (tripInfo.payType == 0) {
                        ShareEventHelper.setSpecifiedTripEnd(activity, tripInfo)
                    }
                }
                else -> {

                }
            }
        }

        /**
         * Runs only when serviceUnlock is true and isAppReady holds. The stored unlock id is set
         * to 0 before the flagged unlock request, whereas handleUnlockId stores a positive id.
         */
        fun handleServiceUnlock(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, serviceUnlock: Boolean) {
            if (activity != null && serviceUnlock && activity.isAppReady()) {
                PrefsStore.getInstance().setUnlockId(activity, 0)
                ShareEventHelper.setHideSeventh(activity, true)
                HostNetHelp.requestRideUnlockFlagged(activity, mRideUnlockVM, true)
            }
        }

        /**
         * After showing the transparent overlay, the ride order request goes through the
         * activity's hostActivity rather than the activity itself.
         */
        fun handleHaveOrder(activity: BaseActivity?, mRideOrderVM: RideOrderVM?, have: Boolean) {
            if (activity != null && have && activity.isAppReady()) {
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostNetHelp.requestRideOrder(activity.hostActivity, mRideOrderVM)
            }
        }

        /**
         * Releases the app action before showing the overlay and handing the failure to
         * HostMainHelper.onRideFail. handleActiveTripFail does the same hand-off but releases
         * last.
         */
        fun handleRideFail(activity: BaseActivity?, fail: Boolean) {
            if (activity != null && fail && activity.isAppReady()) {
                activity.releaseAppAction()
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostMainHelper.onRideFail(activity)
            }
        }

        /**
         * A wrapper with needHandle false does nothing. Otherwise this resets the unlock retry
         * count and posts the failure code and message as a DefaultHandleWrap marked for handling.
         * It then shows progress and loading before HostMainHelper takes over.
         */
        fun handleActiveTripFail(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, bean: ActiveTripFailWrap) {
            if (activity != null && bean.needHandle && activity.isAppReady()) {
                if (mRideUnlockVM != null) {
                    mRideUnlockVM.resetRetryCount()
                }
                ShareEventHelper.setDefaultHandle(activity, DefaultHandleWrap(bean.code, bean.msg, true))
                HostLoadingHelper.actions.showProgressBar(activity, true)
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostMainHelper.onRideFail(activity)
                activity.releaseAppAction()
            }
        }

        fun handleUnlockId(activity: BaseActivity?, unlockId: Long) {
            if (activity != null && activity.isAppReady()) {
                // Only a positive id is stored; 0 or a negative value leaves the earlier stored id
                // in place. The hide and BLE-unlock flags are raised either way.
                if (unlockId > 0) {
                    PrefsStore.getInstance().setUnlockId(activity, unlockId)
                }
                ShareEventHelper.setHideSeventh(activity, true)
                ShareEventHelper.setBleUnlock(activity, true)
            }
        }

        /**
         * Sends the same flagged unlock request as handleServiceUnlock, but without zeroing the
         * stored unlock id or calling setHideSeventh; a transparent loading overlay is shown
         * instead.
         */
        fun handleHaveUnlock(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, have: Boolean) {
            if (activity != null && have && activity.isAppReady()) {
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostNetHelp.requestRideUnlockFlagged(activity, mRideUnlockVM, true)
            }
        }

        // Posts the home "trip ended" event (code 1006) on the event bus
        fun postEndTripEvent(type: Int) {
            var endBean = ItemState()
            // The index carries the end type; both callers in this controller pass 2.
            endBean.index = type
            endBean.code = 1006.toShort()
            org.greenrobot.eventbus.EventBus.getDefault().post(endBean)
        }

        /**
         * Requires a logged-in user rather than isAppReady. After the real BLE stop is dispatched,
         * the ready flag that handleConfirmTempPark raises is lowered.
         */
        fun handleLockSend(activity: BaseActivity?, send: Boolean) {
            if (activity != null && send && activity.isLoggedIn()) {
                activity.dispatchBleRealStop()
                ShareEventHelper.setReady(activity, false)
            }
        }

        /**
         * Dismisses loading, lowers the confirm and ready flags and replaces the lock status with
         * a new LockStatusWrap. If the cached trip counts as unstarted, UnableToEndTripActivity is
         * opened.
         */
        fun resetAfterLock(mActivity: BaseActivity?) {
            if (mActivity == null || !mActivity.isLoggedIn()) {
                return
            }
            mActivity.dismissLoading()
            ShareEventHelper.setConfirm(mActivity, false)
            ShareEventHelper.setReady(mActivity, false)
            ShareEventHelper.setLockStatus(mActivity, LockStatusWrap())
            if (TripCache.getInstance().isUnstarted(mActivity)) {
                mActivity.startActivityIfExists(UnableToEndTripActivity::class.java, null)
            }
        }

        /**
         * Keeps unlockAgain in step with the status: true exactly when status is 5, and false for
         * every other value, including 0 and 10.
         */
        fun updateActivityStatus(activity: BaseActivity?, status: Int) {
            if (activity == null) {
                return
            }
            if (status == 5) {
                ParkingUnlockManager.getInstance().setUnlockAgain(activity, true)
            } else {
                ParkingUnlockManager.getInstance().setUnlockAgain(activity, false)
            }
        }

        /**
         * Dispatches the real BLE join only for statuses 5 and 10. applyTripStatus calls this
         * last, after handleStatusChange.
         */
        fun handleStatusNotice(activity: BaseActivity?, status: Int) {
            if (activity == null) {
                return
            }

            if (status == 5 || status == 10) {
                activity.dispatchBleRealJoin()
            }
        }

        /**
         * Works only when tempParkingFlag is set. A logged-out user, or a cached status other than
         * 5, cancels the handler timeout and finishes the countdown. At status 5 the control
         * starts the temp park with the given callback and the trip detail order is requested.
         * Only the non-5 branch clears the delayed park-to-main flag.
         */
        fun handleTempParkCallback(activity: BaseActivity?, handler: Handler?, mTempParkControl: TempParkCountDownControl?, mRideOrderVM: RideOrderVM?, tempParkingFlag: Boolean, callback: CountdownCallback?) {
            if (activity == null) {
                return
            }

            if (!tempParkingFlag) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                return
            }

            if (TripCache.getInstance().getStatus(activity) == 5) {
                if (mTempParkControl != null) {
                    mTempParkControl.startTempPark(true, callback)
                }
                HostNetHelp.requestTripDetailOrder(activity, mRideOrderVM)
            } else {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                ShareEventHelper.setDelayParkToMainAlt(activity, false)
            }
        }

        /**
         * Requests the trip detail order only when the cached trip exists, has status 5, allows
         * updating tpTime and has a positive tpTime. A null cached trip yields status -1 and falls
         * to the cancel branch. Example: status 5 with tpTime 0 cancels the timeout and clears the
         * back and delayed-park flags.
         */
        fun handleTempPark(activity: BaseActivity?, handler: Handler?, mRideOrderVM: RideOrderVM?) {
            if (activity == null) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                ShareEventHelper.setBackFlag(activity, false)
                return
            }

            var tripInfo = TripCache.getInstance().getTripInfo(activity)
            var status = tripInfo?.status ?: -1
            var collectTime = if (tripInfo != null && tripInfo.canUpdateTpTime) true else false
            var parkingTime = if (tripInfo != null && tripInfo.tpTime > 0) true else false
            if (status == 5 && collectTime && parkingTime) {
                HostNetHelp.requestTripDetailOrder(activity, mRideOrderVM)
            } else {
                MessageScheduler.cancelTimeout(handler)
                ShareEventHelper.setBackFlag(activity, false)
                ShareEventHelper.setDelayParkToMainAlt(activity, false)
            }
        }

        /**
         * If temp parking is still active and the cached status is 5, TemporaryParkingActivity is
         * opened. Every path past the null check ends by cancelling the handler timeout and
         * finishing the countdown whenever the control is non-null.
         */
        fun handleTempParkCountdown(activity: BaseActivity?, handler: Handler?, mTempParkControl: TempParkCountDownControl?) {
            if (activity == null) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                return
            }

            // A null control also takes this branch, so after it mTempParkControl is non-null.
            if (mTempParkControl == null || !mTempParkControl.isTempParking()) {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                return
            }

            if (TripCache.getInstance().getStatus(activity) == 5) {
                activity.startActivityIfExists(TemporaryParkingActivity::class.java, null)
            }

            MessageScheduler.cancelTimeout(handler)
            if (mTempParkControl != null) {
                mTempParkControl.finishCountDown()
            }
        }

        /**
         * Handles a trip fetched during temp parking. The trip is cached first, whatever its
         * status. Status 5 schedules the handler's delayed message 30000 ms (30 s) out. Status 10
         * publishes the trip to the shared view model, cancels the timeout, posts end type 2 and
         * opens the trip end page. Other statuses cancel and clear the back and delayed-park
         * flags. A null tripInfo changes nothing.
         */
        fun handleTripStatusChange(activity: BaseActivity?, handler: Handler?, hostShareVM: HostShareVM?, tripInfo: SpecifiedTripInfo?) {
            if (activity == null) {
                return
            }

            if (tripInfo != null) {
                TripCache.getInstance().saveTripInfo(tripInfo, activity)
                var status = tripInfo.status
                when (status) {
                    5 -> {
                        UserInfoCache.getInstance().setSelectedCouponId(status)
                        MessageScheduler.scheduleDelayed(handler, 30000L)
                    }
                    10 -> {
                        if (hostShareVM != null && hostShareVM.tripInfo != null) {
                            hostShareVM.tripInfo!!.value = tripInfo
                        }
                        UserInfoCache.getInstance().setSelectedCouponId(null)
                        MessageScheduler.cancelTimeout(handler)
                        ShareEventHelper.setBackFlag(activity, false)
                        postEndTripEvent(2)
                        // The flag is set to -1 on the same object before it is handed to the end
                        // page, so the page receives it with that value.
                        tripInfo.endTripTypeFlag = -1
                        AppEvents.showTripEndPage(activity, tripInfo)
                        ShareEventHelper.setDelayParkToMainAlt(activity, false)
                    }
                    else -> {
                        MessageScheduler.cancelTimeout(handler)
                        ShareEventHelper.setBackFlag(activity, false)
                        ShareEventHelper.setDelayParkToMainAlt(activity, false)
                    }
                }
            }
        }

        /**
         * Like handleTripStatusChange, but also drives the countdown control. At status 5 a
         * countDown of at least 1 starts it for countDown * 1000 ms (45 becomes 45000), while null
         * or 0 cancels the timer. Status 10 and other statuses finish the countdown. This variant
         * never touches the shared view model or the back flag.
         */
        fun handleTempParkTrip(activity: BaseActivity?, handler: Handler?, mTempParkControl: TempParkCountDownControl?, tripInfo: SpecifiedTripInfo?) {
            if (activity == null) {
                return
            }

            if (tripInfo != null) {
                TripCache.getInstance().saveTripInfo(tripInfo, activity)
                var status = tripInfo.status
                var countDown = tripInfo.countDown
                when (status) {
                    5 -> {
                        UserInfoCache.getInstance().setSelectedCouponId(status)
                        MessageScheduler.scheduleDelayed(handler, 30000L)
                        if (countDown != null && countDown >= 1) {
                            if (mTempParkControl != null) {
                                mTempParkControl.startCountDown(countDown * 1000L)
                            }
                        } else {
                            if (mTempParkControl != null) {
                                mTempParkControl.cancelTimer()
                            }
                        }
                    }
                    10 -> {
                        UserInfoCache.getInstance().setSelectedCouponId(null)
                        MessageScheduler.cancelTimeout(handler)
                        if (mTempParkControl != null) {
                            mTempParkControl.finishCountDown()
                        }
                        postEndTripEvent(2)
                        tripInfo.endTripTypeFlag = -1
                        AppEvents.showTripEndPage(activity, tripInfo)
                        ShareEventHelper.setDelayParkToMainAlt(activity, false)
                    }
                    else -> {
                        MessageScheduler.cancelTimeout(handler)
                        if (mTempParkControl != null) {
                            mTempParkControl.finishCountDown()
                        }
                        ShareEventHelper.setDelayParkToMainAlt(activity, false)
                    }
                }
            }
        }

        /**
         * Uses the same gate as handleTempPark: status 5 plus updatable and positive tpTime. When
         * the gate passes, the cached trip is also pushed to the shared view model and the back
         * flag is raised before the trip detail order is requested. tempParkingFlag false returns
         * before the login check, so nothing is cancelled.
         */
        fun handleTempParkingFlag(activity: BaseActivity?, handler: Handler?, mRideOrderVM: RideOrderVM?, hostShareVM: HostShareVM?, tempParkingFlag: Boolean) {
            if (activity == null) {
                return
            }

            if (!tempParkingFlag) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                ShareEventHelper.setBackFlag(activity, false)
                return
            }

            var tripInfo = TripCache.getInstance().getTripInfo(activity)
            var status = tripInfo?.status ?: -1
            var collectTime = if (tripInfo != null && tripInfo.canUpdateTpTime) true else false
            var parkingTime = if (tripInfo != null && tripInfo.tpTime > 0) true else false
            if (status == 5 && collectTime && parkingTime) {
                if (hostShareVM != null && hostShareVM.tripInfo != null) {
                    hostShareVM.tripInfo!!.value = tripInfo
                }
                ShareEventHelper.setBackFlag(activity, true)
                HostNetHelp.requestTripDetailOrder(activity, mRideOrderVM)
            } else {
                MessageScheduler.cancelTimeout(handler)
                ShareEventHelper.setBackFlag(activity, false)
                ShareEventHelper.setDelayParkToMainAlt(activity, false)
            }
        }

        /**
         * If the login dialog check fails, the flag is cleared. For HostActivity or MainActivity,
         * matched by getSubclassName, the device stop is dispatched and the flag cleared. Any
         * other activity is finished and the flag stays set.
         */
        fun handleScanUnlockFinish(activity: BaseActivity?, scanUnlock: Boolean) {
            if (activity == null) {
                return
            }

            if (!scanUnlock) {
                return
            }

            if (!activity.checkLoginWithDialog()) {
                ShareEventHelper.setScanUnlock(activity, false)
                return
            }
            if ("HostActivity" == activity.getSubclassName() || "MainActivity" == activity.getSubclassName()) {
                activity.dispatchDeviceStop()
                ShareEventHelper.setScanUnlock(activity, false)
            } else {
                activity.finish()
            }
        }

        /**
         * Mirrors handleScanUnlockFinish for the BLE unlock flag, dispatching the device release
         * instead of the device stop.
         */
        fun handleBleUnlock(activity: BaseActivity?, bleUnlock: Boolean) {
            if (activity == null) {
                return
            }

            if (!bleUnlock) {
                return
            }

            if (!activity.checkLoginWithDialog()) {
                ShareEventHelper.setBleUnlock(activity, false)
                return
            }
            if ("HostActivity" == activity.getSubclassName() || "MainActivity" == activity.getSubclassName()) {
                activity.dispatchDeviceRelease()
                ShareEventHelper.setBleUnlock(activity, false)
            } else {
                activity.finish()
            }
        }

        /**
         * Unlike the two handlers above, this uses isLoggedIn and clears the lack flag on every
         * path once lack is true. A non-host activity is not finished; it only skips the BLE
         * switch end dispatch.
         */
        fun handleLackState(activity: BaseActivity?, lack: Boolean) {
            if (activity == null) {
                return
            }

            if (!lack) {
                return
            }

            if (!activity.isLoggedIn()) {
                ShareEventHelper.setLack(activity, false)
                return
            }
            if ("HostActivity" == activity.getSubclassName() || "MainActivity" == activity.getSubclassName()) {
                activity.dispatchBleSwitchEnd()
            }
            ShareEventHelper.setLack(activity, false)
        }

        /**
         * There is no activity-type check: any logged-in activity dispatches the device quit. The
         * scan flag is cleared whether or not the user is logged in.
         */
        fun handleScanState(activity: BaseActivity?, scan: Boolean) {
            if (activity == null) {
                return
            }

            if (!scan) {
                return
            }

            if (!activity.isLoggedIn()) {
                ShareEventHelper.setScan(activity, false)
                return
            }
            activity.dispatchDeviceQuit()
            ShareEventHelper.setScan(activity, false)
        }

        /**
         * Passes the wrapped code on only for HostActivity or MainActivity, then replaces the
         * stored wrapper with a new OpenBleSwitchWrap. A wrapper with needHandle false is ignored.
         */
        fun handleBleSwitch(activity: BaseActivity?, bean: OpenBleSwitchWrap) {
            if (activity == null) {
                return
            }

            if (bean.needHandle) {
                if (!activity.isLoggedIn()) {
                    ShareEventHelper.setOpenBleSwitch(activity, OpenBleSwitchWrap())
                    return
                }

                if ("HostActivity" == activity.getSubclassName() || "MainActivity" == activity.getSubclassName()) {
                    activity.dispatchBleSwitchCode(bean.code)
                }
                ShareEventHelper.setOpenBleSwitch(activity, OpenBleSwitchWrap())
            }
        }

        /**
         * Forwards the wrapper's tid and type to the unlock request; no flag is cleared here.
         */
        fun handleUnlockWrap(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, wrapBean: UnlockWrapBean) {
            if (activity != null && activity.isAppReady()) {
                HostNetHelp.requestUnlock(activity, mRideUnlockVM, wrapBean.tid, wrapBean.type)
            }
        }

        /**
         * Sends the first-scan request and then lowers the alternate notify flag.
         * handleFirstScanNotify is the confirm step and lowers the plain notify flag.
         */
        fun handleFirstScanUnlock(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, firstScan: Boolean) {
            if (activity != null && firstScan && activity.isAppReady()) {
                HostNetHelp.requestFirstScan(activity, mRideUnlockVM)
                ShareEventHelper.setNotifyAlt(activity, false)
            }
        }

        fun handleFirstScanNotify(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, firstScan: Boolean) {
            if (activity != null && firstScan && activity.isAppReady()) {
                Logger.logTagged("request_ebike", "firstScanEbikeNotify -------------------------------->")
                HostNetHelp.requestFirstScanConfirm(activity, mRideUnlockVM)
                ShareEventHelper.setNotify(activity, false)
            }
        }

        /**
         * Null coordinates become empty strings, so RefreshDeviceWrap always gets non-null values
         * and is marked for handling.
         */
        fun handleRefreshDevice(activity: BaseActivity?, lat: String?, lng: String?) {
            if (activity != null && activity.isAppReady()) {
                ShareEventHelper.setRefreshDevice(activity, RefreshDeviceWrap(lat ?: "", lng ?: "", true))
            }
        }

        /**
         * Handles a trip returned by the host request. After caching it and raising reset,
         * discountType 2 shows the free-ride rule with the trip's device and lock fields, clears
         * TripCache, sets the stored trip id to 0 and increments the email-bind prompt count. Any
         * other type logs a non-free trip event and posts setSpecifiedTripEnd. Both paths clear
         * the coupon and re-request host data with the flag set.
         */
        fun handleHostTrip(activity: BaseActivity?, mHostVM: HostVM?, tripInfo: SpecifiedTripInfo) {
            if (activity != null && activity.isAppReady()) {
                TripCache.getInstance().saveTripInfo(tripInfo, activity)
                ShareEventHelper.setReset(activity, true)
                var type = tripInfo.discountType
                if (type == 2) {
                    ShareEventHelper.setFree(activity, true)
                    HostRuleDispatcher.setForceLockHidden(activity, true)
                    HostRuleDispatcher.showFreeRide(activity, FreeRideWrap(tripInfo.deviceGroup, tripInfo.tno, tripInfo.tid, tripInfo.hubLock, tripInfo.deviceProp, tripInfo.type, true))
                    TripCache.getInstance().clear(activity)
                    PrefsStore.getInstance().setTripId(activity, 0)
                    EmailBindGate.incrementPromptCount(activity)
                } else {
                    SxMoeEventHelp.tripFreeEvent(activity, false, false)
                    ShareEventHelper.setSpecifiedTripEnd(activity, tripInfo)
                }
                UserInfoCache.getInstance().setSelectedCouponId(null)
                HostNetHelp.requestHostFlagged(true, activity, mHostVM)
            }
        }

        /**
         * On host failure, raises the second reset flag, clears the coupon and re-requests host
         * data; no trip is saved here.
         */
        fun handleHostFail(activity: BaseActivity?, mHostVM: HostVM?, fail: Boolean) {
            if (activity != null && fail && activity.isAppReady()) {
                ShareEventHelper.setResetSecond(activity, true)
                UserInfoCache.getInstance().setSelectedCouponId(null)
                HostNetHelp.requestHostFlagged(true, activity, mHostVM)
            }
        }

        /**
         * Stores the trip id in PrefsStore before requestRidingDetail runs. The retry count and
         * unlock timeout are reset first; a null view model skips those two steps, but the request
         * is still made with it.
         */
        fun finishTripById(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, tripId: Long) {
            if (activity != null) {
                ShareEventHelper.setStopAlt(activity, true)
                if (mRideUnlockVM != null) {
                    mRideUnlockVM.resetRetryCount()
                }
                HostLoadingHelper.actions.showProgressBar(activity, true)
                PrefsStore.getInstance().setTripId(activity, tripId)
                if (mRideUnlockVM != null) {
                    mRideUnlockVM.cancelUnlockTimeout()
                }
                HostNetHelp.requestRidingDetail(activity, mRideUnlockVM, true)
                ShareEventHelper.setShowSeventh(activity, true)
            }
        }

        /**
         * Schedules the handler 1500 ms out only when showCanUpdate is true and the cached trip
         * has status 5, an updatable tp time and tpTime greater than 0. That is the
         * isTempParkReady test plus the two tpTime conditions. If any condition fails, nothing is
         * scheduled or cancelled, unlike the logged-out case.
         */
        fun scheduleTempParkTimeout(activity: BaseActivity?, handler: Handler?) {
            if (activity == null) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                ShareEventHelper.setBackFlag(activity, false)
                return
            }

            var isShowCanUpdate = AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].showCanUpdate.value as? Boolean
            if (isShowCanUpdate == null) {
                isShowCanUpdate = false
            }

            val tripInfo = TripCache.getInstance().getTripInfo(activity)
            var status = tripInfo?.status ?: -1
            var collectTime = if (tripInfo != null && tripInfo.canUpdateTpTime) true else false
            var parkingTime = if (tripInfo != null && tripInfo.tpTime > 0) true else false
            if (isShowCanUpdate && status == 5 && collectTime && parkingTime) {
                MessageScheduler.scheduleDelayed(handler, 1500L)
            }
        }

        /**
         * Resets the unlock retry count and lowers the fourth reset flag; with a null view model
         * the flag is still lowered.
         */
        fun handleUnlockReset(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, reset: Boolean) {
            if (activity != null && reset && activity.isAppReady()) {
                if (mRideUnlockVM != null) {
                    mRideUnlockVM.resetRetryCount()
                }
                ShareEventHelper.setResetFourth(activity, false)
            }
        }

        /**
         * Cancels the pending unlock timeout and lowers the fifth reset flag; with a null view
         * model only the flag changes.
         */
        fun resetRideLock(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, reset: Boolean) {
            if (activity != null && reset && activity.isAppReady()) {
                if (mRideUnlockVM != null) {
                    mRideUnlockVM.cancelUnlockTimeout()
                }
                ShareEventHelper.setResetFifth(activity, false)
            }
        }

        /**
         * Runs the same status check as handleTempParkCallback but never starts the temp park and
         * has no tempParkingFlag gate. Status 5 only requests the trip detail order. Any other
         * status cancels the timeout, finishes the countdown and clears the delayed park-to-main
         * flag.
         */
        fun handleTripEndTempPark(activity: BaseActivity?, handler: Handler?, mTempParkControl: TempParkCountDownControl?, mRideOrderVM: RideOrderVM?) {
            if (activity == null) {
                return
            }

            if (!activity.isLoggedIn()) {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                return
            }

            if (TripCache.getInstance().getStatus(activity) == 5) {
                HostNetHelp.requestTripDetailOrder(activity, mRideOrderVM)
            } else {
                MessageScheduler.cancelTimeout(handler)
                if (mTempParkControl != null) {
                    mTempParkControl.finishCountDown()
                }
                ShareEventHelper.setDelayParkToMainAlt(activity, false)
            }
        }

        /**
         * For a wrapper marked needHandle, cancels the handler's refresh message and dismisses
         * loading. For any lock status other than 1, it opens UnableToEndTripActivity when the
         * cached trip is unstarted, then stores a new LockStatusWrap. A logged-out user leaves the
         * stored wrapper unchanged.
         */
        fun handleLockStatus(activity: BaseActivity?, handler: Handler?, bean: LockStatusWrap) {
            if (activity == null) {
                return
            }

            if (bean.needHandle) {
                if (!activity.isLoggedIn()) {
                    return
                }

                MessageScheduler.cancelRefresh(handler)
                activity.dismissLoading()
                if (bean.status != 1) {
                    if (TripCache.getInstance().isUnstarted(activity)) {
                        activity.startActivityIfExists(UnableToEndTripActivity::class.java, null)
                    }
                }
                ShareEventHelper.setLockStatus(activity, LockStatusWrap())
            }
        }

        /**
         * Requests the trip detail and lowers the lock flag; when the user is logged out, only the
         * flag is lowered.
         */
        fun handleLockState(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, lock: Boolean) {
            if (activity == null) {
                return
            }

            if (!lock) {
                return
            }

            if (!activity.isLoggedIn()) {
                ShareEventHelper.setLockState(activity, false)
                return
            }
            HostNetHelp.requestTripDetail(activity, mRideUnlockVM)
            ShareEventHelper.setLockState(activity, false)
        }

        /**
         * Requests the trip status and lowers the poll flag, which handleTripByStatus raises for
         * status 0 and for status 5 without the countdown prompt.
         */
        fun handleCheckStatus(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, handler: Handler?, check: Boolean) {
            if (activity == null) {
                return
            }

            if (!check) {
                return
            }

            if (!activity.isLoggedIn()) {
                return
            }

            HostNetHelp.requestTripStatus(activity, mRideStatusVM)
            ShareEventHelper.setPoll(activity, false)
        }

        /**
         * Shows loading, cancels the pending refresh, lowers confirm and raises ready.
         * resetAfterLock and handleLockSend lower ready again later.
         */
        fun handleConfirmTempPark(mActivity: BaseActivity?, handler: Handler?, confirm: Boolean) {
            if (mActivity == null) {
                return
            }

            if (!confirm) {
                return
            }

            if (!mActivity.isLoggedIn()) {
                return
            }

            mActivity.showLoading("")
            MessageScheduler.cancelRefresh(handler)
            ShareEventHelper.setConfirm(mActivity, false)
            ShareEventHelper.setReady(mActivity, true)
        }

        /**
         * Sends BLE pre-notify type 2, resets the shared status to 0 and asks for the trip status
         * again.
         */
        fun handleNoChangeStatus(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, handler: Handler?, noChange: Boolean) {
            if (activity == null) {
                return
            }

            if (noChange && activity.isAppReady()) {
                activity.dispatchBlePreNotify(2)
                ShareEventHelper.setStatus(activity, 0)
                HostNetHelp.requestTripStatus(activity, mRideStatusVM)
            }
        }

        /**
         * Applies a polled trip status. The new status is written into the shared view model's
         * current trip object, ShareEventHelper and TripCache. Only then do updateActivityStatus,
         * handleStatusChange and handleStatusNotice run, in that order.
         */
        fun applyTripStatus(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, hostShareVM: HostShareVM?, tripStatusInfo: TripStatusInfo) {
            if (activity != null && activity.isAppReady()) {
                var deviceGroup = TripCache.getInstance().getDeviceGroup(activity)
                var deviceProp = TripCache.getInstance().getDeviceProp(activity)
                if (deviceGroup == 2 && deviceProp == 1) {
                    ShareEventHelper.setAddNoop(activity, false)
                    ShareEventHelper.setRemoveNoop(activity, true)
                }
                var status = tripStatusInfo.status
                if (hostShareVM != null && hostShareVM.tripInfo != null) {
                    // The status is set on the object already held, and the holder is assigned
                    // that same object again; a null value stays null.
                    val value = hostShareVM.tripInfo!!.value
                    if (value != null) {
                        value.status = status
                    }
                    hostShareVM.tripInfo!!.value = value
                }
                ShareEventHelper.setStatus(activity, status)
                TripCache.getInstance().setStatus(status, activity)
                updateActivityStatus(activity, status)
                handleStatusChange(activity, mRideStatusVM, status)
                handleStatusNotice(activity, status)
            }
        }

        /**
         * Stores the battery level, using 0.0 when it is null. A null or empty warning stops
         * there. OUTSIDE_TU raises the out-speed flag, and any other text is wrapped in a
         * ScooterWarnWrap marked for handling.
         */
        fun applyTripWarning(activity: BaseActivity?, tripStatusInfo: TripStatusInfo) {
            if (activity == null || !activity.isLoggedIn()) {
                return
            }

            ShareEventHelper.setPower(activity, tripStatusInfo.battery ?: 0.0)
            var type = tripStatusInfo.warning ?: ""
            if (TextUtils.isEmpty(type)) {
                return
            }

            if ("OUTSIDE_TU" == type) {
                ShareEventHelper.setOutSpeed(activity, true)
            } else {
                ShareEventHelper.setScooterWarn(activity, ScooterWarnWrap(type, true))
            }

        }

        /**
         * Dispatches the real BLE idle for a logged-in user. Once send is true, the send flag is
         * lowered either way.
         */
        fun sendTripEvent(activity: BaseActivity?, send: Boolean) {
            if (activity != null && send) {
                if (!activity.isLoggedIn()) {
                    ShareEventHelper.setSend(activity, false)
                    return
                }

                activity.dispatchBleRealIdle()
                ShareEventHelper.setSend(activity, false)
            }
        }

        /**
         * Side effects of a status change, called from applyTripStatus. Status 10 stops the riding
         * timer and keep-alive, resets distance and location, shows full-screen loading and
         * requests the ride status. Status 5 does not stop the timer; it clears the parking reset
         * setting and hands off to HostMainHelper.onTempParking. Other statuses do nothing.
         */
        fun handleStatusChange(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, status: Int) {
            if (activity == null) {
                return
            }

            when (status) {
                10 -> {
                    ShareEventHelper.setStop(activity, true)
                    RidingTimer.getInstance().stop()
                    UserInfoCache.getInstance().setSelectedCouponId(null)
                    PrefsStore.getInstance().setRidingDistance(activity, 0)
                    PrefsStore.getInstance().setLastCalculateLocation(activity, "")
                    KeepAliveManager.getInstance().stopKeepAlive(activity)
                    HostLoadingHelper.actions.showProgressBar(activity, true)
                    HostLoadingHelper.actions.showFullScreenLoading(activity, true)
                    ShareEventHelper.setReset(activity, true)
                    ShareEventHelper.setRefreshSixth(activity, true)
                    ShareEventHelper.setHide(activity, true)
                    HostNetHelp.requestRideStatus(activity, mRideStatusVM)
                }
                5 -> {
                    ShareEventHelper.setStop(activity, true)
                    UserInfoCache.getInstance().setSelectedCouponId(status)
                    HostLoadingHelper.actions.showProgressBar(activity, true)
                    HostLoadingHelper.actions.showFullScreenLoading(activity, true)
                    PrefsStore.getInstance().setParkingReset(activity, false)
                    ShareEventHelper.setHide(activity, true)
                    ShareEventHelper.setReset(activity, true)
                    HostMainHelper.onTempParking(activity)
                }
            }
        }
    }
}

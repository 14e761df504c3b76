/*
 * Turns ride, unlock and temporary-parking signals seen on the host screen into cache writes,
 * shared flag changes, screen launches and network requests. Most handlers take a nullable
 * BaseActivity and stop early on null or on a failed token, login or region-config check, then act
 * and write the shared flag they were handed back to false. Trip status from the server or from
 * LastTripInfoCache picks the branch: 0, 5 or 10 in the status handlers, and 5 alone in every
 * temporary-parking path. Temporary-parking polling runs on an Android Handler through
 * HostHandlerHelp, and every path that does not keep polling removes the pending callback and
 * finishes the countdown control. Force-lock handling is a chain: confirmForceLock arms
 * readySendLockStatusCmd, and againCheckLockStatusResult or checkLockStatusTimeOut closes it.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle
import android.text.TextUtils

import com.ralredex.ebike.activity.CaptureActivity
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
import com.ralredex.ebike.customview.countdowntime.RidingTimer
import com.ralredex.ebike.event.MessageEvent
import com.ralredex.ebike.global.ParkingUnlockManager
import com.ralredex.ebike.keeplive.KeepLiveManager
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.manager.StartActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity
import com.ralredex.ebike.mvvm.ui.main.CountdownCallback
import com.ralredex.ebike.mvvm.ui.main.TempParkCountDownControl
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.MainUtil
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.ebike.utils.cache.LastTripInfoCache
import com.ralredex.lib_base.utils.SxMoeEventHelp

import org.greenrobot.eventbus.EventBus

/**
 * Host 页骑行状态相关 UIChange 处理
 */
class LDObRide {

    /**
     * Every handler lives in the companion and the class has no fields, so callers use
     * LDObRide.name directly and all state sits in the caches, shared view models and handlers
     * passed in.
     */
    companion object {

        /**
         * 未结束行程详情（进入骑行或查询到未结束行程）
         */
        fun unFinishRideDetail(
            mActivity: BaseActivity?,
            hostShareVM: HostShareVM? = null,
            tripInfo: SpecifiedTripInfo
        ) {
            // Fixes showTempParkCTT and fromRideMain to false, so a status 5 trip always takes the
            // polling branch and a status 0 trip always raises the first-BLE-connection flag.
            unFinishRideDetail(mActivity, hostShareVM, tripInfo, false, false)
        }

        /**
         * Order matters: the progress bar is hidden, the trip is cached, the start location is
         * saved and the status branch runs before tripInfo is published, so observers of
         * hostShareVM.tripInfo find LastTripInfoCache already holding this trip.
         */
        fun unFinishRideDetail(
            mActivity: BaseActivity?,
            hostShareVM: HostShareVM? = null,
            tripInfo: SpecifiedTripInfo,
            showTempParkCTT: Boolean,
            fromRideMain: Boolean
        ) {
            // When the token check fails nothing happens at all, not even hiding the unlock
            // progress bar.
            if (mActivity == null || !mActivity.tokenValidNew()) return
            LDObLoading.notifyHideUnlockPb2(mActivity, true)
            LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, mActivity)
            saveTripStartLocation(tripInfo)
            applyUnFinishTripStatus(mActivity, tripInfo, showTempParkCTT, fromRideMain)
            // The safe calls skip the assignment when hostShareVM or its tripInfo holder is null;
            // the caches above are still updated.
            hostShareVM?.tripInfo?.value = tripInfo
        }

        /**
         * Copies the trip's start location into the object from
         * UserInfoDepositCacheData.newInstance(); the fully qualified name is the same class
         * imported at the top.
         */
        fun saveTripStartLocation(tripInfo: SpecifiedTripInfo) {
            val cacheData = com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData.newInstance()
            cacheData.tripStartLocation = tripInfo.startLocation
        }

        /**
         * Has no token check of its own, unlike unFinishRideDetail. Statuses other than 0, 10 and
         * 5 fall through the when without effect.
         */
        fun applyUnFinishTripStatus(
            mActivity: BaseActivity?,
            tripInfo: SpecifiedTripInfo,
            showTempParkCTT: Boolean,
            fromRideMain: Boolean
        ) {
            if (mActivity == null) return
            when (tripInfo.status) {
                0 -> {
                    // This device group and property pair (2 and 1) adds the family KML layer
                    // here, and rideStatusChange removes it for the same pair.
                    val deviceGroup = LastTripInfoCache.getInstance().getDeviceGroup(mActivity)
                    val deviceProp = LastTripInfoCache.getInstance().getDeviceProp(mActivity)
                    if (deviceGroup == 2 && deviceProp == 1) {
                        ShareVMHelper.changeAddFamilyKmlToMapValue(mActivity, true)
                    }
                    UserInfoDepositCacheData.newInstance().rideStatus = tripInfo.status
                    // KeepLiveManager.keepLive is started only in this branch; applyRideStatusUi
                    // releases it with clearResource when status becomes 10.
                    KeepLiveManager.getInstance().keepLive(mActivity)
                    ShareVMHelper.changeContentFRidingUIValue(mActivity, tripInfo)
                    ShareVMHelper.changeRefreshMapCenterValue(mActivity, true)
                    ShareVMHelper.changeResetContentFTopUIValue(mActivity, true)
                    ShareVMHelper.changeRideDistanceStartCalculateValue(mActivity, true)
                    ShareVMHelper.changeNotifyWatchValue(mActivity, 0)
                    // A caller passing fromRideMain = true skips the first-BLE-connection request;
                    // every other setting in this branch is the same for both callers.
                    if (!fromRideMain) {
                        ShareVMHelper.changeRidingFirstConnBleHWValue(mActivity, true)
                    }
                    ParkingUnlockManager.getInstance().recordParkingReOpenByTripStatus(mActivity, false)
                    // Raises the poll flag that checkRideStatus consumes: it sends one ride-status
                    // request and lowers the flag again.
                    ShareVMHelper.changePollRideStatusValue(mActivity, true)
                }
                10 -> {
                    // For status 10 the riding distance is zeroed and the last calculation
                    // location is set to an empty string so a later ride starts its distance count
                    // afresh.
                    ShareVMHelper.changeRideDistanceStopCalculateValue(mActivity, true)
                    ParkingUnlockManager.getInstance().recordParkingReOpenByTripStatus(mActivity, false)
                    UserInfoDepositCacheData.newInstance().rideStatus = null
                    DataCacheManager.getInstance().putRidingDistance(mActivity, 0)
                    DataCacheManager.getInstance().putLastCalculateLocation(mActivity, "")
                    ShareVMHelper.changeResetUnlockUIValue(mActivity, true)
                    LDObLoading.notifyHideUnlockPb(mActivity, true)
                    // Only payType 0 opens the ride-end page from here; any other pay type leaves
                    // the page unchanged.
                    if (tripInfo.payType == 0) {
                        ShareVMHelper.changeRideEndPageValue(mActivity, tripInfo)
                    }
                }
                5 -> {
                    ShareVMHelper.changeRideDistanceStopCalculateValue(mActivity, true)
                    // Unlike status 10, status 5 keeps rideStatus set and records the parking
                    // reopen mark as true.
                    UserInfoDepositCacheData.newInstance().rideStatus = tripInfo.status
                    mActivity.dispatchUserDisplay()
                    ShareVMHelper.changeResetUnlockUIValue(mActivity, true)
                    ParkingUnlockManager.getInstance().recordParkingReOpenByTripStatus(mActivity, true)
                    // The countdown is shown only when all three hold: showTempParkCTT is true,
                    // canUpdateTpTime is true and tpTime > 0. Example: showTempParkCTT = true,
                    // canUpdateTpTime = true, tpTime = 0 gives polling. Through the short overload
                    // showTempParkCTT is false, so polling is always chosen.
                    if (!showTempParkCTT || !tripInfo.canUpdateTpTime || tripInfo.tpTime <= 0) {
                        ShareVMHelper.changePollRideStatusValue(mActivity, true)
                    } else {
                        ShareVMHelper.changeShowTempParkCTTValue(mActivity, true)
                    }
                }
            }
        }

        /**
         * 重新确认是否需要强制锁车逻辑
         */
        fun againCheckLockStatusResult(
            mActivity: BaseActivity?,
            handlerAgainCheckLock: android.os.Handler?,
            bean: LockStatusWrap
        ) {
            // A wrap with needHandle false is ignored, which also ignores the empty wrap written
            // back at the end of this method.
            if (mActivity == null || !bean.needHandle || !mActivity.tokenValidNew()) return
            // Removes the again-check callback from the same handler on which confirmForceLock
            // scheduled its timeout through HostHandlerHelp, before the loading dialog is
            // dismissed.
            HostHandlerHelp.removeAgainCheckLockStatusByCmd(handlerAgainCheckLock)
            mActivity.dismissLoading()
            // Lock status 1 never opens UnableToEndTripActivity; any other value opens it only
            // while the cache still reports riding.
            if (bean.status != 1 && LastTripInfoCache.getInstance().isRiding(mActivity)) {
                mActivity.goToActivity(UnableToEndTripActivity::class.java, null)
            }
            // Writes a freshly built LockStatusWrap over the handled one.
            ShareVMHelper.changeAgainCheckLockStatusValue(mActivity, LockStatusWrap())
        }

        /**
         * 重置骑行状态
         */
        fun applyRideStatusUi(mActivity: BaseActivity?, mRideStatusVM: RideStatusVM?, rideStatus: Int) {
            // Called from rideStatusChange after the new status is cached. Only 5 and 10 do
            // anything; a status 0 update lands in the empty else branch.
            if (mActivity == null) return
            when (rideStatus) {
                5 -> {
                    ShareVMHelper.changeRideDistanceStopCalculateValue(mActivity, true)
                    UserInfoDepositCacheData.newInstance().rideStatus = rideStatus
                    LDObLoading.notifyHideLoadPb(mActivity, true)
                    LDObLoading.notifyHideLockPb(mActivity, true)
                    // Clears the parking unlock flag in DataCacheManager before the parking status
                    // screen is opened below.
                    DataCacheManager.getInstance().putParkingUnlockFlag(mActivity, false)
                    ShareVMHelper.changeHelmetHideValue(mActivity, true)
                    ShareVMHelper.changeResetUnlockUIValue(mActivity, true)
                    HostCommonHelp.actionParkingStatusActivity2(mActivity)
                }
                10 -> {

                    ShareVMHelper.changeRideDistanceStopCalculateValue(mActivity, true)
                    // Stops the ride timer so a later ride does not resume the old count.
                    RidingTimer.getInstance().stop()//清空骑行时倒计时计数器
                    UserInfoDepositCacheData.newInstance().rideStatus = null
                    DataCacheManager.getInstance().putRidingDistance(mActivity, 0)
                    DataCacheManager.getInstance().putLastCalculateLocation(mActivity, "")
                    // Releases what KeepLiveManager.keepLive set up in the status 0 branch of
                    // applyUnFinishTripStatus.
                    KeepLiveManager.getInstance().clearResource(mActivity)
                    LDObLoading.notifyHideLoadPb(mActivity, true)
                    LDObLoading.notifyHideLockPb(mActivity, true)
                    ShareVMHelper.changeResetUnlockUIValue(mActivity, true)
                    ShareVMHelper.changeRefreshNearDeviceValue(mActivity, true)
                    ShareVMHelper.changeHelmetHideValue(mActivity, true)
                    // After local ride data is cleared, the trip status is fetched again through
                    // the ride-status view model.
                    HostNetHelp.requestTripStatus(mActivity, mRideStatusVM)
                }
                else -> { }
            }
        }

        /**
         * 尝试结束行程不成功的逻辑
         */
        fun checkLockStatusTimeOut(mActivity: BaseActivity?) {
            // Runs the same clean-up as a lock-status answer but without looking at any lock
            // status: the loading dialog goes, both force-lock flags are lowered and the
            // again-check wrap is replaced.
            if (mActivity == null || !mActivity.tokenValidNew()) return
            mActivity.dismissLoading()
            ShareVMHelper.changeConfirmForceLockValue(mActivity, false)
            ShareVMHelper.changeReadyCheckLockStatusValue(mActivity, false)
            ShareVMHelper.changeAgainCheckLockStatusValue(mActivity, LockStatusWrap())
            // The only condition for opening UnableToEndTripActivity here is that the cache still
            // reports riding.
            if (LastTripInfoCache.getInstance().isRiding(mActivity)) {
                mActivity.goToActivity(UnableToEndTripActivity::class.java, null)
            }
        }

        /**
         * 查询一次骑行状态
         */
        fun checkRideStatus(
            mActivity: BaseActivity?,
            mRideStatusVM: RideStatusVM?,
            handlerCheckRidingStatus: android.os.Handler?,
            pollRideStatus: Boolean
        ) {
            // Acts only while the poll flag is true and lowers it right after one request, so each
            // raise of the flag gives exactly one ride-status request.
            if (mActivity == null || !pollRideStatus || !mActivity.tokenValidNew()) return
            HostNetHelp.requestRideStatus(mActivity, mRideStatusVM)
            ShareVMHelper.changePollRideStatusValue(mActivity, false)
        }

        /**
         * 确认强制结束锁车
         */
        fun confirmForceLock(
            mActivity: BaseActivity?,
            handlerAgainCheckLock: android.os.Handler?,
            confirmForceLockAction: Boolean
        ) {
            // First link of the force-lock chain: loading is shown, a timeout is armed on the
            // handler, the confirm flag is lowered and readyCheckLockStatus is raised for
            // readySendLockStatusCmd to consume.
            if (mActivity == null || !confirmForceLockAction || !mActivity.tokenValidNew()) return
            mActivity.showLoading("")
            HostHandlerHelp.againCheckLockStatusByCmdTimeout(handlerAgainCheckLock)
            ShareVMHelper.changeConfirmForceLockValue(mActivity, false)
            ShareVMHelper.changeReadyCheckLockStatusValue(mActivity, true)
        }

        /**
         * 发送通知给首页
         */
        fun postMessageEvent(type: Int) {
            // The type comes from the caller (2 in both temporary-parking detail handlers);
            // actionCode is always 1006 as a Short. The event goes to the default EventBus
            // instance, where subscribers see it.
            val messageEvent = MessageEvent()
            messageEvent.type = type
            messageEvent.actionCode = 1006.toShort()
            EventBus.getDefault().post(messageEvent)
        }

        /**
         * 临停后再次开锁标志
         */
        fun recordParkingReopen(mActivity: BaseActivity?, rideStatus: Int) {
            // Status 5 records the reopen mark as true; any other status, including 0 and 10,
            // records false.
            if (mActivity == null) return
            ParkingUnlockManager.getInstance().recordParkingReOpenByTripStatus(
                mActivity, rideStatus == 5
            )
        }

        /**
         * 骑行后清除蓝牙操作标记等数据
         */
        fun clearBleDataOnTripEnd(mActivity: BaseActivity?, rideStatus: Int) {
            // BLE operation data is cleared only for status 5 or 10; status 0 keeps it.
            if (mActivity != null &&
                (rideStatus == 5 ||
                    rideStatus == 10)
            ) {
                BleOperatorHelper.clearOldBleData(mActivity)
            }
        }

        /**
         * 家庭共享-非法扫码处理
         */
        fun familyIllegalScan(mActivity: BaseActivity?, familyIllegalScan: Boolean) {
            // With an invalid token the flag is still lowered, so the request is dropped instead
            // of left pending; with a valid token the device-quit dispatch runs first.
            if (mActivity == null || !familyIllegalScan) return
            if (!mActivity.tokenValidNew()) {
                ShareVMHelper.changeFamilyIllegalScanValue(mActivity, false)
                return
            }
            mActivity.dispatchDeviceQuit()
            ShareVMHelper.changeFamilyIllegalScanValue(mActivity, false)
        }

        /**
         * 记录第一次扫码电动车
         */
        fun firstScanEbikeNotify(
            mActivity: BaseActivity?,
            mRideUnlockVM: RideUnlockVM?,
            notifyServiceFirstScanEbike: Boolean
        ) {
            // When region config is not yet initialised the method returns before lowering the
            // flag, so the flag stays true.
            if (mActivity == null || !notifyServiceFirstScanEbike || !mActivity.haveInitRegionConfig()) return
            L.e("request_ebike", "firstScanEbikeNotify -------------------------------->")
            HostNetHelp.requestFirstScan(mActivity, mRideUnlockVM)
            ShareVMHelper.changeNotifyServiceFirstScanEbikeValue(mActivity, false)
        }

        /**
         * 记录第一次扫小绵羊
         */
        fun firstScanScooterNotify(
            mActivity: BaseActivity?,
            mRideUnlockVM: RideUnlockVM?,
            firstScanScooter: Boolean
        ) {
            // Same shape as firstScanEbikeNotify but sends the scan-confirm request and lowers the
            // scooter flag.
            if (mActivity == null || !firstScanScooter || !mActivity.haveInitRegionConfig()) return
            HostNetHelp.requestFirstScanConfirm(mActivity, mRideUnlockVM)
            ShareVMHelper.changeNotifyServiceFirstScanScooterValue(mActivity, false)
        }

        /**
         * 扫码后开锁的处理
         */
        fun goOpenLock(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, wrapBean: UnlockWrapBean) {
            // Has no shared flag to lower; the unlock request uses the wrap's tid and type exactly
            // as passed.
            if (mActivity == null || !mActivity.haveInitRegionConfig()) return
            HostNetHelp.requestUnlock(mActivity, mRideUnlockVM, wrapBean.tid, wrapBean.type)
        }

        /**
         * 临停需要后台处理的数据
         */

        fun goTempParkingPage(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mTempParkControl: TempParkCountDownControl?
        ) {
            // Every path ends by removing the pending temporary-parking fetch and finishing the
            // countdown; the only difference is whether TemporaryParkingActivity is opened first.
            if (mActivity == null) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
                return
            }
            // Comparing with true treats a null control as not parking, so the else branch runs
            // and its safe call finishes nothing.
            if (mTempParkControl?.isTempParking() == true) {
                // The parking screen opens only when the control reports temporary parking and the
                // cached status is also 5.
                if (LastTripInfoCache.getInstance().getStatus(mActivity) == 5) {
                    mActivity.goToActivity(TemporaryParkingActivity::class.java, null)
                }
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl.finishCountDown()
            } else {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
            }
        }

        /**
         * 临停详情处理
         */
        fun handleDelayTempParking(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mTempParkControl: TempParkCountDownControl?,
            tripInfo: SpecifiedTripInfo?
        ) {
            if (mActivity == null || tripInfo == null) return
            // The trip is cached before branching so later getStatus reads in
            // retryGetTempParkingInfo and handleTempParkingBack see this status.
            LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, mActivity)
            val tripStatus = tripInfo.status
            val countDown = tripInfo.countDown
            when (tripStatus) {
                5 -> {
                    UserInfoDepositCacheData.newInstance().rideStatus = tripStatus
                    // Keeps polling while status stays 5: the next detail fetch is scheduled 30 *
                    // 1000 = 30000 ms later.
                    HostHandlerHelp.delayGetTempParingInfo(handlerHostTempParking, 30 * 1000L)
                    // countDown is in seconds and converted to milliseconds. Example: countDown =
                    // 90 starts a 90000 ms countdown; null, 0 or a negative value cancels the
                    // timer instead.
                    if (countDown == null || countDown < 1) {
                        mTempParkControl?.cancelTimer()
                    } else {
                        mTempParkControl?.startCountDown(1000L * countDown)
                    }
                }
                // Status 10 stops polling and the countdown, clears rideStatus, marks the trip
                // with endTripTypeFlag -1 before opening the detail screen, then lowers
                // tempParkingBackMain.
                10 -> {
                    UserInfoDepositCacheData.newInstance().rideStatus = null
                    HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                    mTempParkControl?.finishCountDown()
                    postMessageEvent(2)
                    tripInfo.endTripTypeFlag = -1
                    StartActivity.actionDetailActivity(mActivity, tripInfo)
                    ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
                }
                else -> {
                    HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                    mTempParkControl?.finishCountDown()
                    ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
                }
            }
        }

        /**
         * 主页开锁成功后临停处理
         */
        fun handleHostDelayTempParking(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            hostShareVM: HostShareVM?,
            tripInfo: SpecifiedTripInfo?
        ) {
            // Host-page counterpart of handleDelayTempParking with no countdown control: status 5
            // only schedules the next 30000 ms fetch, and status 10 also publishes the trip to
            // hostShareVM and lowers tempBackFlag.
            if (mActivity == null || tripInfo == null) return
            LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, mActivity)
            val tripStatus = tripInfo.status
            when (tripStatus) {
                5 -> {
                    UserInfoDepositCacheData.newInstance().rideStatus = tripStatus
                    HostHandlerHelp.delayGetTempParingInfo(handlerHostTempParking, 30 * 1000L)
                }
                10 -> {
                    // The trip is published before the detail screen opens, so host observers see
                    // status 10 first.
                    hostShareVM?.tripInfo?.value = tripInfo
                    UserInfoDepositCacheData.newInstance().rideStatus = null
                    HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                    ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                    postMessageEvent(2)
                    tripInfo.endTripTypeFlag = -1
                    StartActivity.actionDetailActivity(mActivity, tripInfo)
                    ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
                }
                else -> {
                    HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                    ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                    ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
                }
            }
        }

        /**
         * 临停解锁在状态页的处理
         */
        fun handleTempParkingBack(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mTempParkControl: TempParkCountDownControl?,
            mRideOrderVM: RideOrderVM?,
            tempParkingBack: Boolean,
            tempParkCountDownTimerCallback: CountdownCallback?
        ) {
            // Acts only while tempParkingBack is true; an invalid token stops polling and the
            // countdown but leaves tempParkingBackMain as it was.
            if (mActivity == null || !tempParkingBack) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
                return
            }
            // Reads the status from the cache, as written by handleDelayTempParking or the other
            // trip handlers, not from a fresh request.
            val tripStatus = LastTripInfoCache.getInstance().getStatus(mActivity)
            if (tripStatus == 5) {
                // For status 5 the countdown control is started with the given callback and the
                // trip detail order is fetched, whose result reaches the temporary-parking detail
                // handlers.
                mTempParkControl?.startTempPark(true, tempParkCountDownTimerCallback)
                HostNetHelp.requestTripDetailOrder(mActivity, mRideOrderVM)
            } else {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
                ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
            }
        }

        /**
         * 临停解锁在主页的处理
         */

        fun handleHostTempParkingBack(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mRideOrderVM: RideOrderVM?,
            hostShareVM: HostShareVM?,
            tempBackFlag: Boolean
        ) {
            // Acts only while tempBackFlag is true; an invalid token removes the pending fetch and
            // lowers the flag.
            if (mActivity == null || !tempBackFlag) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                return
            }

            val lastTripInfo = LastTripInfoCache.getInstance().getLastTripInfo(mActivity)
            // A missing cached trip gives status -1, canUpdateTpTime false and tpTime false, so
            // the else branch runs.
            val tripStatus = lastTripInfo?.status ?: -1
            val canUpdateTpTime = lastTripInfo?.canUpdateTpTime ?: false
            // tpTime here is a Boolean for tpTime > 0. Example: status 5, canUpdateTpTime true,
            // tpTime 0 fails the test and the flags are lowered.
            val tpTime = (lastTripInfo != null && lastTripInfo.tpTime > 0)
            if (tripStatus == 5 && canUpdateTpTime && tpTime) {
                hostShareVM?.tripInfo?.value = lastTripInfo
                // Writes true to the flag that is already true, after the cached trip is published
                // to hostShareVM.
                ShareVMHelper.changeTempBackFlagValue(mActivity, true)
                HostNetHelp.requestTripDetailOrder(mActivity, mRideOrderVM)
            } else {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
            }
        }

        /**
         * 获取结束行程详情失败的处理
         *
         */
        fun handlerGetEndTripDetailFail(
            mActivity: BaseActivity?,
            mHostVM: HostVM?,
            getEndTripDetailFail: Boolean
        ) {
            // On a failed end-trip detail the top UI is reset, rideStatus is cleared and region
            // init is requested again with its progress bar.
            if (mActivity == null || !getEndTripDetailFail || !mActivity.haveInitRegionConfig()) return
            ShareVMHelper.changeResetContentFTopUIValue(mActivity, true)
            UserInfoDepositCacheData.newInstance().rideStatus = null
            HostNetHelp.requestInitRegionWithPb(mActivity, mHostVM, true)
        }

        /**
         * Handles a fetched end-trip detail. discountType 2 shows the free-ride dialog and clears
         * local trip data here; any other value opens the end page. Both paths then clear
         * rideStatus and request region init.
         */
        fun handlerGetEndTripDetailSuccess(
            mActivity: BaseActivity?,
            mHostVM: HostVM?,
            tripInfo: SpecifiedTripInfo
        ) {
            if (mActivity == null || !mActivity.haveInitRegionConfig()) return
            LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, mActivity)
            ShareVMHelper.changeResetUnlockUIValue(mActivity, true)
            val discountType = tripInfo.discountType
            if (discountType == 2) {   //骑行免费显示免费骑行弹窗
                ShareVMHelper.changeNotifyWatchFreeValue(mActivity, true)
                // The force-lock dialog is hidden before the free-ride dialog is raised, so the
                // two are not shown together.
                LDObUserDialog.notifyHideForceLock(mActivity, true)
                val freeRideWrap =
                    FreeRideWrap(tripInfo.deviceGroup, tripInfo.tno, hubLock = tripInfo.hubLock, needHandle = true)
                LDObUserDialog.notifyFreeRide(mActivity, freeRideWrap)
                // Only the free-ride branch clears the special trip info, stores trip id 0 and
                // counts the trip locally.
                LastTripInfoCache.getInstance().clearSpecialTripInfo(mActivity)
                DataCacheManager.getInstance().putTripId(mActivity, 0)
                MainUtil.recordTripCount(mActivity)
            } else {
                // Reports the trip as not free with both flags false before opening the end page
                // with the same trip.
                SxMoeEventHelp.tripFreeEvent(mActivity, false, false)
                ShareVMHelper.changeRideEndPageValue(mActivity, tripInfo)
            }
            UserInfoDepositCacheData.newInstance().rideStatus = null
            HostNetHelp.requestInitRegionWithPb(mActivity, mHostVM, true)
        }

        /**
         * 接口返回附近设备后刷新
         */
        fun hostRefreshNearDevices(mActivity: BaseActivity?, lat: String?, lng: String?) {
            if (mActivity == null || !mActivity.haveInitRegionConfig()) return
            // Null coordinates are passed on as empty strings; the wrap is always marked for
            // handling.
            val refreshDeviceWrap = RefreshDeviceWrap(lat ?: "", lng ?: "", true)
            ShareVMHelper.changeHostRefreshDeviceNetValue(mActivity, refreshDeviceWrap)
        }

        /**
         * 主页ui 开始扫码
         */
        fun hostScanQR(mActivity: BaseActivity?) {
            // Uses isLoginNew, not tokenValidNew, as the gate for scanning.
            if (mActivity == null || !mActivity.isLoginNew()) return
            val bundle = Bundle()
            // When tempParkingReOpen is true the scan is tagged with fail_to_stop_reset and
            // scan_qr_type 22 and the scan position is recorded as true; otherwise scan_qr_type 11
            // and false.
            if (tempParkingReOpen(mActivity)) {
                ParkingUnlockManager.getInstance().recordScanUnlockPosition(mActivity,true)
                bundle.putBoolean("fail_to_stop_reset",true)
                bundle.putInt("scan_qr_type",22)
            }else{
                ParkingUnlockManager.getInstance().recordScanUnlockPosition(mActivity,false)
                bundle.putInt("scan_qr_type",11) //传递参数用于二维码扫描后逻辑处理
            }
            SxMoeEventHelp.rideScanFromEvent(mActivity,1)
            mActivity.goToActivity(CaptureActivity::class.java, bundle)
        }

        /**
         * 需要蓝牙卡片开锁
         */
        fun needBleUnlock(mActivity: BaseActivity?, ShareVMNeedBleUnlock: Boolean) {
            // Not logged in lowers the flag and stops.
            if (mActivity == null || !ShareVMNeedBleUnlock) return
            if (!mActivity.isLoginNew()) {
                ShareVMHelper.changeNeedBleUnlockValue(mActivity, false)
                return
            }
            // Only an activity whose subclass name is exactly HostActivity or MainActivity
            // dispatches the device release and lowers the flag; any other activity finishes
            // itself and the flag is left true.
            if ("HostActivity" == mActivity.getSubclassName() || "MainActivity" == mActivity.getSubclassName()) {
                mActivity.dispatchDeviceRelease()
                ShareVMHelper.changeNeedBleUnlockValue(mActivity, false)
            } else {
                mActivity.finish()
            }
        }

        /**
         * 蓝牙开关未打开的处理
         */
        fun openBleSwitchLack(mActivity: BaseActivity?, bean: OpenBleSwitchWrap) {
            // An invalid token replaces the wrap with an empty one without dispatching the code.
            if (mActivity == null || !bean.needHandle) return
            if (!mActivity.tokenValidNew()) {
                ShareVMHelper.changeOpenBleSwitchLackValue(mActivity, OpenBleSwitchWrap())
                return
            }

            // Only HostActivity or MainActivity receive the switch code; the wrap is replaced on
            // every path that passes the token check.
            if ("HostActivity" == mActivity.getSubclassName() || "MainActivity" == mActivity.getSubclassName()) {
                mActivity.dispatchBleSwitchCode(bean.code)
            }
            ShareVMHelper.changeOpenBleSwitchLackValue(mActivity, OpenBleSwitchWrap())
        }

        /**
         * 准备发送查询锁状态命令
         */
        fun readySendLockStatusCmd(mActivity: BaseActivity?, send: Boolean) {
            // Second link of the force-lock chain: consumes readyCheckLockStatus raised by
            // confirmForceLock and dispatches the BLE stop action once.
            if (mActivity == null || !send || !mActivity.tokenValidNew()) return
            mActivity.dispatchBleRealStop()
            ShareVMHelper.changeReadyCheckLockStatusValue(mActivity, false)
        }

        /**
         * 重置才调用激活行程
         */
        fun resetGetActive(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, resetGetActive: Boolean) {
            // Clears the unlock view model's retry count and lowers the flag; a false flag or
            // missing region config leaves both untouched.
            if (mActivity == null || !resetGetActive || !mActivity.haveInitRegionConfig()) return
            mRideUnlockVM?.resetRetryCount()
            ShareVMHelper.changeResetGetActiveValue(mActivity, false)
        }

        /**
         * 重置骑行信息
         */
        fun resetGetRidingInfo(
            mActivity: BaseActivity?,
            mRideUnlockVM: RideUnlockVM?,
            resetGetRidingInfo: Boolean
        ) {
            // Cancels the unlock view model's trip polling and lowers the flag under the same gate
            // as resetGetActive.
            if (mActivity == null || !resetGetRidingInfo || !mActivity.haveInitRegionConfig()) return
            mRideUnlockVM?.cancelTripPoll()
            ShareVMHelper.changeResetGetRidingInfoValue(mActivity, false)
        }

        /**
         * 继续获取临停信息
         */
        fun retryGetTempParkingInfo(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mTempParkControl: TempParkCountDownControl?,
            mRideOrderVM: RideOrderVM?
        ) {
            // Same branching as handleTempParkingBack but without starting the countdown: a cached
            // status 5 only fetches the trip detail order again.
            if (mActivity == null) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
                return
            }
            // Any cached status other than 5 stops polling and the countdown and lowers
            // tempParkingBackMain.
            val tripStatus = LastTripInfoCache.getInstance().getStatus(mActivity)
            if (tripStatus == 5) {
                HostNetHelp.requestTripDetailOrder(mActivity, mRideOrderVM)
            } else {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                mTempParkControl?.finishCountDown()
                ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
            }
        }

        /**
         * 重新获取主页临时数据
         */
        fun retryHostGetTempParkingInfo(
            mActivity: BaseActivity?,
            handlerHostTempParking: android.os.Handler?,
            mRideOrderVM: RideOrderVM?
        ) {
            // Applies the same three-part test as handleHostTempParkingBack but only refetches,
            // without republishing the trip or raising tempBackFlag.
            if (mActivity == null) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                return
            }

            val lastTripInfo = LastTripInfoCache.getInstance().getLastTripInfo(mActivity)
            val tripStatus = lastTripInfo?.status ?: -1
            val canUpdateTpTime = lastTripInfo?.canUpdateTpTime ?: false
            val tpTime = (lastTripInfo != null && lastTripInfo.tpTime > 0)
            if (tripStatus == 5 && canUpdateTpTime && tpTime) {
                HostNetHelp.requestTripDetailOrder(mActivity, mRideOrderVM)
            } else {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                ShareVMHelper.changeTempParkingBackMainValue(mActivity, false)
            }
        }

        /**
         * 骑行状态改变
         */
        fun rideStatusChange(
            mActivity: BaseActivity?,
            mRideStatusVM: RideStatusVM?,
            hostShareVM: HostShareVM?,
            tripStatusInfo: TripStatusInfo
        ) {
            // Family KML for device group 2 with property 1 is swapped here: the add flag is
            // lowered and the remove flag raised.
            if (mActivity == null || !mActivity.haveInitRegionConfig()) return
            val deviceGroup = LastTripInfoCache.getInstance().getDeviceGroup(mActivity)
            val deviceProp = LastTripInfoCache.getInstance().getDeviceProp(mActivity)
            if (deviceGroup == 2 && deviceProp == 1) {
                ShareVMHelper.changeAddFamilyKmlToMapValue(mActivity, false)
                ShareVMHelper.changeRemoveFamilyKmlToMapValue(mActivity, true)
            }
            val status = tripStatusInfo.status
            // Sets the new status on the trip object already held and assigns that same object
            // back, so observers are notified; when no trip is held, null is assigned and nothing
            // changes.
            hostShareVM?.tripInfo?.value = hostShareVM?.tripInfo?.value?.also { it.status = status }
            ShareVMHelper.changeNotifyWatchValue(mActivity, status)
            // The status is cached before the next three calls; applyRideStatusUi's status 10
            // branch then fetches the trip status and its status 5 branch opens the parking status
            // screen.
            LastTripInfoCache.getInstance().setStatus(status, mActivity)
            recordParkingReopen(mActivity, status)
            // Order: reopen mark, then UI reset for 5 or 10, then BLE data clearing for the same
            // two statuses.
            applyRideStatusUi(mActivity, mRideStatusVM, status)
            clearBleDataOnTripEnd(mActivity, status)
        }

        /**
         * 骑行轮询状态不变时
         */
        fun rideStatusNoChange(
            mActivity: BaseActivity?,
            mRideStatusVM: RideStatusVM?,
            handlerCheckRidingStatus: android.os.Handler?,
            rideStatusNoChange: Boolean
        ) {
            // Each call with the flag true sends a BLE pre-notify with argument 2, resets the
            // watch value to 0 and sends another ride-status request.
            if (mActivity == null || !rideStatusNoChange || !mActivity.haveInitRegionConfig()) return
            mActivity.dispatchBlePreNotify(2)
            ShareVMHelper.changeNotifyWatchValue(mActivity, 0)
            HostNetHelp.requestRideStatus(mActivity, mRideStatusVM)
        }

        /**
         * 骑行过程中连接蓝牙缺少对应权限
         */
        fun ridingConnBleLackPer(mActivity: BaseActivity?, rideConnBleLackPer: Boolean) {
            // A false flag is ignored; with an invalid token the flag is only lowered.
            if (mActivity == null || !rideConnBleLackPer) return
            if (!mActivity.tokenValidNew()) {
                ShareVMHelper.changeRideConnBleLackPerValue(mActivity, false)
                return
            }

            // Only HostActivity or MainActivity dispatch the BLE switch end; the flag is lowered
            // either way once the token is valid.
            if ("HostActivity" == mActivity.getSubclassName() || "MainActivity" == mActivity.getSubclassName()) {
                mActivity.dispatchBleSwitchEnd()
            }
            ShareVMHelper.changeRideConnBleLackPerValue(mActivity, false)
        }

        /**
         * 扫码解锁
         */
        fun scanUnlock(mActivity: BaseActivity?, scanUnlock: Boolean) {
            // Same gate and subclass test as needBleUnlock, but the host or main activity
            // dispatches a device stop; other activities finish and leave the flag true.
            if (mActivity == null || !scanUnlock) return
            if (!mActivity.isLoginNew()) {
                ShareVMHelper.changeScanUnlockValue(mActivity, false)
                return
            }
            if ("HostActivity" == mActivity.getSubclassName() || "MainActivity" == mActivity.getSubclassName()) {
                mActivity.dispatchDeviceStop()
                ShareVMHelper.changeScanUnlockValue(mActivity, false)
            } else {
                mActivity.finish()
            }
        }

        /**
         * 小绵羊（运行异常）、超区、电池电量
         */
        fun scooterWarn(mActivity: BaseActivity?, tripStatusInfo: TripStatusInfo) {
            if (mActivity == null || !mActivity.tokenValidNew()) return
            val battery = tripStatusInfo.battery
            // A missing battery value is passed on as 0.0.
            ShareVMHelper.changeRefreshPowerValue(mActivity, battery ?: 0.0)

            // A null warning becomes empty and then counts as no warning, so nothing is changed
            // apart from power.
            val warning = tripStatusInfo.warning ?: ""
            if (!TextUtils.isEmpty(warning)) {
                // Only the exact string OUTSIDE_TU raises the scooter speed flag; any other
                // non-empty warning is wrapped and sent as a warning tip.
                if ("OUTSIDE_TU" == warning) {
                    ShareVMHelper.changeScooterSpeedValue(mActivity, true)
                } else {
                    val scooterWarnWrap = ScooterWarnWrap(warning, true)
                    ShareVMHelper.changeScooterWarnTipValue(mActivity, scooterWarnWrap)
                }
            }
        }

        /**
         * 发送蓝牙锁车命令
         */
        fun sendBleLockCmd(mActivity: BaseActivity?, sendCmd: Boolean) {
            // Invalid token only lowers the send flag; a valid token dispatches the BLE idle
            // action and then lowers it.
            if (mActivity == null || !sendCmd) return
            if (!mActivity.tokenValidNew()) {
                ShareVMHelper.changeSendLockCmdValue(mActivity, false)
                return
            }
            mActivity.dispatchBleRealIdle()
            ShareVMHelper.changeSendLockCmdValue(mActivity, false)
        }

        /**
         * 服务端结束行程
         */
        fun serviceEndTrip(
            mActivity: BaseActivity?,
            mRideUnlockVM: RideUnlockVM?,
            serviceEndTrip: Boolean
        ) {
            // Fetches the trip detail through the unlock view model after a server-side end, then
            // lowers the flag; an invalid token only lowers it.
            if (mActivity == null || !serviceEndTrip) return
            if (!mActivity.tokenValidNew()) {
                ShareVMHelper.changeServiceEndTripValue(mActivity, false)
                return
            }
            HostNetHelp.requestTripDetail(mActivity, mRideUnlockVM)
            ShareVMHelper.changeServiceEndTripValue(mActivity, false)
        }

        /**
         * 主页启动临停检测
         */
        fun startHostTempCheck(mActivity: BaseActivity?, handlerHostTempParking: android.os.Handler?) {
            // Invalid token stops any scheduled fetch and lowers tempBackFlag; otherwise nothing
            // is cleared here.
            if (mActivity == null) return
            if (!mActivity.tokenValidNew()) {
                HostHandlerHelp.removeGetTempParingInfo(handlerHostTempParking)
                ShareVMHelper.changeTempBackFlagValue(mActivity, false)
                return
            }

            val shareViewModel = AppViewModelManager.getAppViewModelProvider(mActivity).get(ShareViewModel::class.java)
            // Reads the flag from the app-scoped ShareViewModel; a null value or a value that is
            // not Boolean counts as false.
            val tempBackFlag = shareViewModel.tempBackFlag?.value as? Boolean ?: false
            val lastTripInfo = LastTripInfoCache.getInstance().getLastTripInfo(mActivity)
            val tripStatus = lastTripInfo?.status ?: -1
            val canUpdateTpTime = lastTripInfo?.canUpdateTpTime ?: false
            val tpTime = (lastTripInfo != null && lastTripInfo.tpTime > 0)
            // The fetch is scheduled 1500 ms later only when all four hold; otherwise nothing is
            // scheduled and nothing is removed.
            if (tempBackFlag && tripStatus == 5 && canUpdateTpTime && tpTime) {
                HostHandlerHelp.delayGetTempParingInfo(handlerHostTempParking, 1500)
            }
        }

        /**
         * 检测临停
         */
        fun tempParkingReOpen(mActivity: BaseActivity?): Boolean {
            // Checks only tempBackFlag and cached status 5, not canUpdateTpTime or tpTime.
            // Example: flag true, status 5, tpTime 0 returns true here, while startHostTempCheck
            // would schedule nothing.
            if (mActivity == null) return false
            val shareViewModel = AppViewModelManager.getAppViewModelProvider(mActivity).get(ShareViewModel::class.java)
            val tempBackFlag = shareViewModel.tempBackFlag?.value as? Boolean ?: false
            val tripStatus = LastTripInfoCache.getInstance().getStatus(mActivity)
            return tempBackFlag && tripStatus == 5
        }

        /**
         * Zeroes the stored unlock id, hides the map mark and detail, then requests the flagged
         * ride unlock.
         */
        fun unlockByServiceUnlock(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, unlockByService: Boolean) {
            if (mActivity == null || !unlockByService || !mActivity.haveInitRegionConfig()) return
            DataCacheManager.getInstance().putUnlockId(mActivity, 0L)
            ShareVMHelper.changeHideMarkAndDetailValue(mActivity, true)
            HostNetHelp.requestRideUnlockFlagged(mActivity, mRideUnlockVM, true)
        }

        /**
         * Hides the unlock progress bar and fetches the ride order; it passes the activity's
         * mActivity member rather than the activity itself and does not lower the incoming flag.
         */
        fun unlockDeviceHaveUnFinishTrip(mActivity: BaseActivity?, mRideOrderVM: RideOrderVM?, unlockDeviceHaveUnFinishTrip: Boolean) {
            if (mActivity == null || !unlockDeviceHaveUnFinishTrip || !mActivity.haveInitRegionConfig()) return
            LDObLoading.notifyHideUnlockPb(mActivity, true)
            HostNetHelp.requestRideOrder(mActivity.mActivity, mRideOrderVM)
        }

        /**
         * 点击开锁失败的处理
         */
        fun unlockFail(mActivity: BaseActivity?, unlockFail: Boolean) {
            // Releases the app action before hiding the unlock progress and opening the parking
            // status screen.
            if (mActivity == null || !unlockFail || !mActivity.haveInitRegionConfig()) return
            mActivity.releaseAppAction()
            LDObLoading.notifyHideUnlockPb(mActivity, true)
            HostCommonHelp.actionParkingStatusActivity(mActivity)
        }

        /**
         * 激活异常处理
         */
        fun unlockGetActiveTripFail(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, bean: ActiveTripFailWrap) {
            // Resets retries, forwards the server code and message as a DefaultHandleWrap marked
            // for handling, hides both progress bars, opens the parking status screen and releases
            // the app action last.
            if (mActivity == null || !bean.needHandle || !mActivity.haveInitRegionConfig()) return
            mRideUnlockVM?.resetRetryCount()
            val defaultHandleWrap = DefaultHandleWrap(bean.code, bean.msg, true)
            ShareVMHelper.changeDefaultHandleValue(mActivity, defaultHandleWrap)
            LDObLoading.notifyHideLoadPb(mActivity, true)
            LDObLoading.notifyHideUnlockPb(mActivity, true)
            HostCommonHelp.actionParkingStatusActivity(mActivity)
            mActivity.releaseAppAction()
        }

        /**
         * Needs only a non-null activity. The trip id is stored and the old trip poll cancelled
         * before the riding detail request starts.
         */
        fun unlockGetActiveTripSuccess(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, tripId: Long) {
            if (mActivity == null) return
            ShareVMHelper.changeReserveStopTimeValue(mActivity, true)
            mRideUnlockVM?.resetRetryCount()
            LDObLoading.notifyHideLoadPb(mActivity, true)
            DataCacheManager.getInstance().putTripId(mActivity, tripId)
            mRideUnlockVM?.cancelTripPoll()
            HostNetHelp.requestRidingDetail(mActivity, mRideUnlockVM, true)
        }

        /**
         * Only a positive unlock id is stored; 0 or a negative value keeps the previous one.
         * Raising needBleUnlock hands the rest to needBleUnlock.
         */
        fun unlockGoBleUnlock(mActivity: BaseActivity?, unlockId: Long) {
            if (mActivity == null || !mActivity.haveInitRegionConfig()) return
            if (unlockId > 0) DataCacheManager.getInstance().putUnlockId(mActivity, unlockId)
            ShareVMHelper.changeHideMarkAndDetailValue(mActivity, true)
            ShareVMHelper.changeNeedBleUnlockValue(mActivity, true)
        }

        /**
         * Sends the same flagged unlock request as unlockByServiceUnlock but keeps the stored
         * unlock id and the map mark as they are.
         */
        fun unlockHaveUnFinishTrip(mActivity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, unlockHaveUnFinishTrip: Boolean) {
            if (mActivity == null || !unlockHaveUnFinishTrip || !mActivity.haveInitRegionConfig()) return
            LDObLoading.notifyHideUnlockPb(mActivity, true)
            HostNetHelp.requestRideUnlockFlagged(mActivity, mRideUnlockVM, true)
        }
    }
}

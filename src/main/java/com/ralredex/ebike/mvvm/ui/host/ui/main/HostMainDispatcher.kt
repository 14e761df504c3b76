/*
 * Routes values observed from the host screen's view models to network requests, shared event
 * flags and cache resets, with every handler a stateless companion function. Each handler first
 * needs a non-null activity and, in all but handleMainCheck, activity.isAppReady(); handlers fed a
 * Boolean also need it to be true, so a false emission does nothing. The real work is handed on:
 * HostNetHelp gets the request together with the given view model, ShareEventHelper sets flags on
 * the activity, and singleton stores are reset. The trip-end, no-ride and invalid-status handlers
 * change many shared values in a fixed order.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.HubIotVoltageSetBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.mvvm.ui.main.MainVM
import com.ralredex.lib_base.bean.base.ResultVo
import app.common.SessionCleaner
import app.common.ShareEventHelper
import config2.UserInfoCache
import app.navigation.LocationCache
import app.navigation.PartnerSession
import app.navigation.UnlockCounter
import app.storage2.PrefsStore
import app.util5.Logger

/**
 * Holds no instance state; callers use the companion functions directly, without creating an
 * instance.
 */
class HostMainDispatcher {

    companion object {

        // ===== HostVM =====
        fun dispatchHostVm(activity: BaseActivity?, mHostVM: HostVM?, value: Boolean) {
            // Only the activity, the flag and readiness are checked; a null mHostVM is passed
            // through to the request as it is.
            if (activity != null && value && activity.isAppReady()) {
                HostNetHelp.requestAuthorizedInit(activity, mHostVM)
                // ShowSixth is cleared right after the authorized init request is issued.
                ShareEventHelper.setShowSixth(activity, false)
            }
        }

        // ===== RideStatusVM =====
        fun handleRideStatusFive(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, handler: Handler?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                val selectedCouponId = UserInfoCache.getInstance().getSelectedCouponId()
                // The ride-status request is sent only when the cached selected coupon id is
                // exactly 5; a null id or any other value, e.g. 3, skips it.
                if (selectedCouponId != null && selectedCouponId == 5) {
                    HostNetHelp.requestRideStatus(activity, mRideStatusVM)
                }
            }
        }

        // ===== DeviceInfoVM =====
        fun handleDeviceRestore(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                HostNetHelp.requestRestoreFactory(activity, mDeviceInfoVM)
            }
        }

        // ===== BleNotifyServiceVM =====
        fun handleBleLockNotify(activity: BaseActivity?, mBleNotifyVM: BleNotifyServiceVM?, value: Boolean) {
            // The log line is written whenever an activity is present, even if value is false or
            // the app is not ready; only the request below is gated.
            if (activity != null) {
                Logger.logTagged("request_unlock", "LDObService ---------------------->bleRecLockNotify")
                if (value && activity.isAppReady()) {
                    HostNetHelp.requestBleLockNotify(activity, mBleNotifyVM)
                }
            }
        }

        // ===== ResultVo =====
        fun handleResultError(activity: BaseActivity?, resultVo: ResultVo) {
            // There is no Boolean trigger here, so every error result that arrives is handled once
            // the activity is ready.
            if (activity != null && activity.isAppReady()) {
                // Order: transparent loading is shown, the activity handles the code and message,
                // the pending app action is released, then HostMainHelper.errorCount runs.
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                activity.handleRequestResult(resultVo.code, resultVo.msg)
                activity.releaseAppAction()
                HostMainHelper.errorCount(activity)
            }
        }

        // ===== RideUnlockVM =====
        fun handleRideUnlock(activity: BaseActivity?, mRideUnlockVM: RideUnlockVM?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // The flag argument is always true from this entry point.
                HostNetHelp.requestRideUnlockFlagged(activity, mRideUnlockVM, true)
            }
        }

        // ===== BLE 通知成功 =====
        fun handleBleNotifySuccess(activity: BaseActivity?, mBleNotifyVM: BleNotifyServiceVM?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                HostNetHelp.requestLockHaveOpen(activity, mBleNotifyVM)
            }
        }

        // ===== BLE 错误码 =====
        fun handleBleError(activity: BaseActivity?, mBleNotifyVM: BleNotifyServiceVM?, code: Int) {
            if (activity != null && activity.isAppReady()) {
                // The code is forwarded unchanged, with no range check, so zero or negative codes
                // are reported too.
                HostNetHelp.reportBleUnlockFail(activity, code, mBleNotifyVM)
            }
        }

        // ===== tripId =====
        fun handleTripEnd(activity: BaseActivity?, tripId: Long) {
            // Only a positive trip id is acted on; 0 or a negative id leaves every store
            // untouched.
            if (activity != null && tripId > 0L && activity.isAppReady()) {
                // The trip id is stored first; then the partner session, unlock count and last
                // location are reset and ResetFourth, ResetSeventh and StopAlt are raised.
                PrefsStore.getInstance().setTripId(activity, tripId)
                ShareEventHelper.setResetFourth(activity, true)
                PartnerSession.getInstance().clear()
                ShareEventHelper.setResetSeventh(activity, true)
                ShareEventHelper.setStopAlt(activity, true)
                UnlockCounter.getInstance().resetCount(activity)
                LocationCache.getInstance().resetLastLocation(null)
            }
        }

        // ===== 订单状态校验失败 =====
        fun handleOrderCheckFail(activity: BaseActivity?, mRideOrderVm: RideOrderVM?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // Full-screen and transparent loading are both turned on before the order is
                // requested again.
                HostLoadingHelper.actions.showFullScreenLoading(activity, true)
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostNetHelp.requestRideOrder(activity, mRideOrderVm)
            }
        }

        // ===== 无行程状态 =====
        fun handleNoRideState(
            activity: BaseActivity?,
            noRide: Boolean,
            mHostShareVM: HostShareVM? = null,
            mAppVersionVM: AppVersionVM? = null,
            mHostVM: HostVM? = null
        ) {
            // The three view models default to null, so callers may pass only the ones they have.
            if (activity != null && noRide && activity.isAppReady()) {
                // A new SpecifiedTripInfo with status -1 replaces the shared trip info; if the
                // share VM or its tripInfo is null, the ?. skips only this step.
                val mTripInfo = SpecifiedTripInfo()
                mTripInfo.status = -1
                mHostShareVM?.tripInfo?.value = mTripInfo
                // The version and setup requests are issued even when their view models are null.
                HostNetHelp.requestAppVersion(activity, mAppVersionVM)
                HostNetHelp.requestHostSetup(activity, mHostVM)
                BleSessionHelper.reset(activity)
                ScooterSessionHelper.clearTrip(activity)
                ShareEventHelper.setRefreshFifth(activity, true)
                ShareEventHelper.setReset(activity, true)
                ShareEventHelper.setStartThird(activity, true)
                // ShowSixth is raised only while MainFlagHolder.getFlag() returns false; every
                // other flag here is set in all cases.
                if (!MainFlagHolder.getFlag()) {
                    ShareEventHelper.setShowSixth(activity, true)
                }
                ShareEventHelper.setResetSeventh(activity, true)
                ShareEventHelper.setCheck(activity, true)
                ShareEventHelper.setStop(activity, true)
            }
        }

        // ===== MainVM =====
        fun handleMainCheck(activity: BaseActivity?, mMainVM: MainVM?, value: Boolean) {
            // Gated on isLoggedIn() rather than isAppReady(), unlike the other handlers in this
            // class.
            if (activity != null && value && activity.isLoggedIn()) {
                HostNetHelp.refreshMain(activity, mMainVM)
            }
        }

        // ===== BLE 响应 =====
        fun handleBleResponse(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, bleRes: String?) {
            if (activity != null && activity.isAppReady()) {
                // A null BLE response is sent as an empty string instead of being skipped.
                HostNetHelp.sendUnlockCmd(activity, bleRes ?: "", mDeviceInfoVM)
            }
        }

        // ===== 无效状态提示 =====
        fun handleInvalidRideStatus(activity: BaseActivity?, mRideStatusVM: RideStatusVM?, msg: String) {
            if (activity != null && activity.isAppReady()) {
                // The order is: raise the reset flags, cancel pending ride-status work, show all
                // three loading layers, clear BLE, scooter and session state, then set ResetThird,
                // the message and StartAlt last.
                ShareEventHelper.setResetFourth(activity, true)
                ShareEventHelper.setResetFifth(activity, true)
                mRideStatusVM?.cancelPending()
                HostLoadingHelper.actions.showFullScreenLoading(activity, true)
                HostLoadingHelper.actions.showTransparentLoading(activity, true)
                HostLoadingHelper.actions.showOverlayLoading(activity, true)
                BleSessionHelper.reset(activity)
                ScooterSessionHelper.clearTrip(activity)
                SessionCleaner.clearSession(activity)
                ShareEventHelper.setResetThird(activity, true)
                ShareEventHelper.setMsg(activity, msg)
                ShareEventHelper.setStartAlt(activity, true)
            }
        }

        // ===== 电压配置 =====
        fun handleVoltageSet(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, hubIotVoltageSet: HubIotVoltageSetBean) {
            if (activity != null && activity.isAppReady()) {
                // Only the result and cmdId fields of the bean are forwarded.
                HostNetHelp.sendHubIotSet(
                    activity,
                    hubIotVoltageSet.result,
                    hubIotVoltageSet.cmdId,
                    mDeviceInfoVM
                )
            }
        }

        // ===== TerminalId =====
        fun handleTerminalId(mActivity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, value: String?) {
            // TextUtils.isEmpty rejects both null and "", so the ?: fallback in the call below is
            // never reached.
            if (mActivity != null && !TextUtils.isEmpty(value) && mActivity.isAppReady()) {
                HostNetHelp.requestLockInfo(mActivity, value ?: "", mDeviceInfoVM)
            }
        }

        // ===== 电量 =====
        fun handleBatteryLevel(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, value: Double) {
            if (activity != null && activity.isAppReady()) {
                // Any level is uploaded, including 0.0 or negative values, since no range check is
                // made.
                HostNetHelp.uploadPower(activity, value, mDeviceInfoVM)
            }
        }
    }
}

/*
 * Connects one screen to the BLE lock layer. Public methods start unlocking, scanning,
 * reconnecting, locking, stopping or sending commands through BleManager, and each of them hands
 * over the same lockCallback. That callback turns each lock event into loading-overlay changes and
 * ShareEventHelper posts. It sends failures into onBleError or handleUnlockError, which pick a
 * message from the error code, the lock type and stored preferences. Shared UnlockStateCache flags
 * decide which failure path an error takes. After release or onDestroy the activity is null, and
 * the methods that read it return early.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ble.crypto.BleLockCallback
import app.bean.EventPoster
import app.common.ActivityStackManager
import app.common.ShareEventHelper
import app.common.StatusChecker
import app.keepalive.KeepAliveManager
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.storage2.TripCache
import ble.scan.BleManager
import com.ralredex.ebike.R
import com.ralredex.ebike.ble.BleErrorCodes
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.bean.data.HubIotVoltageSetBean
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import config2.UserInfoCache
import app.util5.Logger
import app.util5.PermissionHelper

/**
 * 实时操作逻辑，主要是与BLE连接的操作类逻辑
 */
class BleRealControl(mTempActivity: BaseActivity? = null) : DefaultLifecycleObserver {

    /**
     * Set to null by release. Methods that need a non-null activity return when it is null, while
     * lockCallback passes it on as is, possibly null.
     */
    private  var activity: BaseActivity? = mTempActivity

    /**
     * One instance is shared by startBleUnlock, beginBleScanning, reconnectBle, requestBleLock and
     * stopBleOperation, so events from any of those operations arrive here. They are turned into
     * loading changes and ShareEventHelper posts, or passed back into this class.
     */
    private val lockCallback:BleLockCallback = object : BleLockCallback {
        override fun onConnected() {
            HostLoadingHelper.actions.showTransparentLoading(activity, true)
            HostLoadingHelper.actions.showFullScreenLoading(activity, true)
        }

        override fun onDisconnected() {
            ShareEventHelper.setRestore(activity, true)
        }

        // Authentication passes true to checkEndTripActivity and onStop passes false, so a top
        // UnableToEndTripActivity receives both states.
        override fun onAuthenticated() {
            checkEndTripActivity(true)
        }

        override fun onError(errorCode: Int) {
            onBleError(errorCode)
        }

        override fun onProgress(battery: Double) {
            ShareEventHelper.setBattery(activity, battery)
        }

        override fun onCommand(status: Int) {
            ShareEventHelper.setLockStatus(activity, LockStatusWrap(status, true))
        }

        // Status errors go straight to the lock-failure message path. They skip onBleError's
        // branching and do not disconnect.
        override fun onStatus(errorCode: Int) {
            handleUnlockError(errorCode)
        }

        override fun onStart() {
            // setClose is posted only when scan permission is held; otherwise the start event is
            // dropped.
            if (PermissionHelper.hasBluetoothScanPermission(activity)) {
                ShareEventHelper.setClose(activity, true)
            }
        }

        override fun onStop() {
            checkEndTripActivity(false)
        }

        override fun onDataSent(bleInfoResp: String?, unlockType: Int) {
            ShareEventHelper.setBleInfoResp(activity, bleInfoResp ?: "")
        }

        override fun onBatteryLevel(errorCode: Int) {
            // Posts the same LockStatusWrap(-100, true) that requestBleLock posts when permissions
            // are missing.
            ShareEventHelper.setLockStatus(activity, LockStatusWrap(-100, true))
        }

        override fun onDeviceName(msg: String) {
            // Handled as a successful close: it logs, then runs onBleCloseSuccess. The msg
            // argument is not read.
            Logger.logTagged("request_unlock","BleRealControl ---------------------->bleCloseLockSuccess")
            onBleCloseSuccess()
        }

        override fun onVersion(msg: String) {
            // Goes to onBleConnectFailed, which branches on the stored tid. The msg argument is
            // not read.
            onBleConnectFailed()
        }

        override fun onTimeout() {
            HostLoadingHelper.actions.showFullScreenLoading(activity, true)
            HostLoadingHelper.actions.showOverlayLoading(activity, true)
        }

        override fun onResult(result: Int, cmdId: Int) {
            ShareEventHelper.setHubIotVoltageSet(activity, HubIotVoltageSetBean(result, cmdId))
        }

        override fun onFinish() {
            resetUnlockUi()
        }

    }

    /**
     * Disconnects before nulling activity. disconnectBle needs the activity, so reversing the
     * order would leave the link open.
     */
    fun release() {
        disconnectBle()
        activity = null
    }

    fun startBleUnlock() {
        val act = activity ?: return
        if (PermissionHelper.hasBluetoothPermissions(act)) {
            BleManager.getInstance(act).startUnlock(act, lockCallback)
        } else {
            handleUnlockError(BleErrorCodes.LACK_BLE_PERMISSIONS)
        }
    }

    fun beginBleScanning() {
        val act = activity ?: return
        // Setting unlockAgain before the scan sends a later onBleError down the retry path, which
        // skips stopping keep-alive and resetting the main screen.
        UnlockStateCache.unlockAgain = true
        BleManager.getInstance(act).beginScan(act, lockCallback)
    }

    fun reconnectBle() {
        val act = activity ?: return
        // Reconnects with the device type cached in LockCache instead of scanning first.
        val deviceType = LockCache.getInstance().getDeviceType(act)
        BleManager.getInstance(act).connect(act, deviceType, lockCallback)
    }

    /**
     * Two paths keyed on UnlockStateCache. If unlockRecorded is set, it is consumed and the
     * lock-failure message is shown. Otherwise, with unlockAgain false, keep-alive stops and the
     * unlock message, resetSecond and main reset run before showUnlockFailure and
     * handleFailedState. With unlockAgain true (after beginBleScanning), only those last two run.
     * In every case the link is dropped at the end.
     */
    fun onBleError(errorCode: Int) {
        val act = activity ?: return
        HostLoadingHelper.actions.showTransparentLoading(act, true)
        HostLoadingHelper.actions.showFullScreenLoading(act, true)
        if (UnlockStateCache.unlockRecorded) {
            // Clearing the flag means that a second error in a row takes the unlock branch
            // instead.
            UnlockStateCache.unlockRecorded = false
            ShareEventHelper.setFail(act, true)
            showLockError(errorCode)
        } else {
            if (!UnlockStateCache.unlockAgain) {
                KeepAliveManager.getInstance().stopKeepAlive(act)
                showUnlockError(act, errorCode)
                ShareEventHelper.setResetSecond(act, true)
                HostMainHelper.actions.resetMain(act)
            }
            showUnlockFailure(act, errorCode)
            HostRuleDispatcher.handleFailedState(act, true)
        }
        disconnectBle()
    }

    /**
     * Hub locks get a message chosen by error code. APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE posts
     * nothing, and any unlisted code falls back to the generic lock-failure text. Every other lock
     * type gets one fixed tip, whatever the code.
     */
    fun showLockError(errorCode: Int) {
        val act = activity ?: return
        if (LockCache.getInstance().isHubLock(act)) {
            when (errorCode) {
                BleErrorCodes.REFUSED_TO_OPEN_BLE_ERROR_CODE -> ShareEventHelper.setMsg(act, act.getString(R.string.common_text_onbluetooth))

                // no message is shown for this code
                BleErrorCodes.APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE -> {}

                BleErrorCodes.CONNECT_WITHOUT_SCAN_ERROR -> ShareEventHelper.setMsg(act, act.getString(R.string.common_text_approachbike))

                BleErrorCodes.LACK_BLE_PERMISSIONS -> ShareEventHelper.setMsg(act, act.getString(R.string.common_text_opennearbydevice))
                else -> ShareEventHelper.setMsg(act, act.getString(R.string.common_text_lockfail))
            }
        } else {
            ShareEventHelper.setMsg(act, act.getString(R.string.common_text_locktips))
        }
    }

    /**
     * If a message is already flagged as showing, the flag is cleared and nothing new is posted,
     * so the next call gets through. The two non-support codes post plain text. Other codes append
     * the code in parentheses, so code 12 gives the text followed by "(12)". For the fallback
     * case, the parking-reset preference chooses between two texts.
     */
    fun showUnlockError(activity: BaseActivity?, errorCode: Int) {
        activity?.let {
            if (ShareEventHelper.isShowing(it)) {
                ShareEventHelper.setShowing(it, false)
                return
            }
            when (errorCode) {
                BleErrorCodes.APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE, BleErrorCodes.NOT_SUPPORT_BLE_ERROR_CODE -> {
                    val msg = it.getString(R.string.common_text_notsupportbt)
                    ShareEventHelper.setMsg(it, msg)
                }
                BleErrorCodes.ACTIVE_DISCONNECTED_BLE_ERROR_CODE -> {
                    val msg = StringBuilder(it.getString(R.string.common_text_turnbttips)).append("(").append(errorCode).append(")").toString()
                    ShareEventHelper.setMsg(it, msg)
                }
                else -> {
                    if (PrefsStore.getInstance().getParkingReset(it)) {
                        val msg = StringBuilder(it.getString(R.string.common_text_unlockfail)).append("(").append(errorCode).append(")").toString()
                        ShareEventHelper.setMsg(it, msg)
                    } else {
                        val msg = StringBuilder(it.getString(R.string.common_text_unlockfailetips)).append("(").append(errorCode).append(")").toString()
                        ShareEventHelper.setMsg(it, msg)
                    }
                }
            }
        }
    }

    /**
     * Posts the code only when no message is showing and the trip is not unstarted. If either
     * condition holds, the showing flag is cleared instead.
     */
    fun showUnlockFailure(activity: BaseActivity?, errorCode: Int) {
        activity?.let {
            if (ShareEventHelper.isShowing(it) || TripCache.getInstance().isUnstarted(it)) {
                ShareEventHelper.setShowing(it, false)
                return
            } else {
                ShareEventHelper.setErrorCodeAlt(it, errorCode)
            }
        }
    }

    fun disconnectBle() {
        val act = activity ?: return
        BleManager.getInstance(act).disconnect(act)
    }

    /**
     * Same lock-failure path as onBleError's unlockRecorded branch, except that it clears the flag
     * unconditionally and does not disconnect. Used for status errors and for a missing permission
     * in startBleUnlock.
     */
    fun handleUnlockError(errorCode: Int) {
        val act = activity ?: return
        UnlockStateCache.unlockRecorded = false
        HostLoadingHelper.actions.showTransparentLoading(act, true)
        HostLoadingHelper.actions.showFullScreenLoading(act, true)
        ShareEventHelper.setFail(act, true)
        showLockError(errorCode)
    }

    fun requestBleLock() {
        val act = activity ?: return
        // Without permission no request is made. The -100 status wrap is posted instead, so
        // observers still get a lock-status update.
        if (PermissionHelper.hasBluetoothPermissions(act)) {
            BleManager.getInstance(act).requestLock(act, lockCallback)
        } else {
            ShareEventHelper.setLockStatus(act, LockStatusWrap(-100, true))
        }
    }

    fun onBleCloseSuccess() {
        activity?.let {
            HostLoadingHelper.actions.showTransparentLoading(it, true)
            HostLoadingHelper.actions.showFullScreenLoading(it, true)
            ShareEventHelper.setHaveLock(it, true)
            ShareEventHelper.setSuccess(it, true)
        }
    }

    fun stopBleOperation() {
        val act = activity ?: return
        // Without permission this neither stops anything nor posts anything.
        if (PermissionHelper.hasBluetoothPermissions(act)) {
            BleManager.getInstance(act).stopOperation(act, lockCallback)
        }
    }

    fun sendBleCommand(cmd: BleCmdInfo) {
        val act = activity ?: return
        if (!PermissionHelper.hasBluetoothPermissions(act)) {
            return
        }
        // Keep-alive is started before the command is sent. With permissions missing, neither
        // happens and the caller is not told.
        KeepAliveManager.getInstance().keepAlive(act)
        BleManager.getInstance(act).sendCommand(act, cmd)
    }

    fun resetUnlockUi() {
        activity?.let {
            HostLoadingHelper.actions.showTransparentLoading(it, true)
            HostLoadingHelper.actions.showFullScreenLoading(it, true)
            HostMainHelper.actions.resetMain(it)
        }
    }

    fun onBleConnectFailed() {
        val act = activity ?: return
        val name = LockCache.getInstance().getTid(act)
        // A null or empty tid from LockCache leads to the failure message; any non-empty tid posts
        // setSuccessAlt instead.
        if (TextUtils.isEmpty(name)) {
            HostLoadingHelper.actions.showTransparentLoading(act, true)
            showUnlockFailed(act)
        } else {
            ShareEventHelper.setSuccessAlt(act, true)
        }
    }

    private fun showUnlockFailed(activity: BaseActivity) {
        // When StatusChecker reports the default status, this returns without disconnecting,
        // messaging or resetting. Unlike showUnlockError, the message here carries no error code.
        if (StatusChecker.isStatusDefault()) {
            return
        }
        disconnectBle()
        if (PrefsStore.getInstance().getParkingReset(activity)) {
            val msg = activity.getString(R.string.common_text_unlockfail)
            ShareEventHelper.setMsg(activity, msg)
        } else {
            val msg = activity.getString(R.string.common_text_unlockfailetips)
            ShareEventHelper.setMsg(activity, msg)
        }

        HostMainHelper.actions.resetMain(activity)
    }

    private fun checkEndTripActivity(result: Boolean) {
        // Only the presence of activity is checked. The post happens only when the selected coupon
        // id is exactly 0 (null or any other id skips) and UnableToEndTripActivity is at the top
        // of the stack.
        activity ?: return
        val couponId = UserInfoCache.getInstance().getSelectedCouponId()
        if (couponId != null && couponId == 0) {
            if (ActivityStackManager.getInstance().isTopActivity("UnableToEndTripActivity")) {
                EventPoster.postLockState(result)
            }
        }
    }

    /**
     * Apart from onDestroy, these lifecycle overrides only call super.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releasing on destroy disconnects BLE and drops the activity, so later callbacks see a
        // null activity.
        release()
    }
}

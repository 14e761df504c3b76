/*
 * Drives the Bluetooth unlock flow and its dialogs for one host activity, and reports each outcome
 * through ShareEventHelper events or a return to the home screen. One path runs unlockEntry, which
 * goes through a timed permission request on Android 12 or later. The other runs
 * startDeviceUnlock, which picks a route by device group and may end in a confirm dialog.
 * Bluetooth-enable requests use codes 1003 and 1005, and the host must forward their results to
 * onActivityResult. As a lifecycle observer it dismisses dialogs on stop, and on destroy it drops
 * every dialog and the activity.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.UnlockWrapBean
import app.callback2.PermissionCallback
import app.common.ShareEventHelper
import app.common.StatusChecker
import app.dialog.ConfirmUnlockDialog
import app.dialog.FindRingDialog
import app.dialog.HelmetHowToDialog
import app.dialog.HelmetReturnDialog
import app.dialog.OverSpeedDialog
import app.dialog.WarnDialog
import app.settings.PhoneStorageHelper
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.trip.TripNavigator
import app.ui.panel.TripReportHelper
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PermissionHelper
import ble.scan.BleManager

/**
 * Every method that needs the activity returns early when it is null, so after release() these
 * calls do nothing.
 */
class DeviceControl(private var mTempActivity: BaseActivity? = null) : DefaultLifecycleObserver {

    private var unlockDialog: ConfirmUnlockDialog? = null
    private var warningDialog: WarnDialog? = null
    private var loadingDialog: OverSpeedDialog? = null
    private var findDeviceDialog: FindRingDialog? = null
    private var locationDialog: HelmetHowToDialog? = null
    private var permissionDialog: HelmetReturnDialog? = null
    /**
     * Zero means no deadline. startBigChildUnlock sets it to 30 seconds ahead, and release()
     * resets it.
     */
    private var unlockDeadline: Long = 0L

    /**
     * The result comes back through onActivityResult. Code 1003 (from unlockWithStoredDevice) goes
     * to onEnableResult, and code 1005 (from checkBluetoothAndUnlock) goes to onBluetoothResult.
     */
    @SuppressLint("MissingPermission")
    private fun requestBluetoothEnable(activity: BaseActivity?, requestCode: Int) {
        if (activity != null) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.startActivityForResult(enableBtIntent, requestCode)
        }
    }

    /**
     * Android 12 or later first requests Bluetooth permissions under a 30-second deadline. Older
     * versions check permission and adapter state directly.
     */
    fun unlockEntry() {
        val ev = mTempActivity ?: return
        if (PermissionHelper.isAndroid12OrLater()) {
            startBigChildUnlock(ev)
        } else {
            checkBluetoothAndUnlock(ev)
        }
    }


    /**
     * Request codes other than 1003 and 1005 are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1003 -> onEnableResult(resultCode)
            1005 -> onBluetoothResult(resultCode)
        }
    }

    private fun showNearbyDeviceHint() {
        val act = mTempActivity ?: return
        act.showToast(act.getString(R.string.common_text_opennearbydevice))
        HostMainHelper.actions.backToHome(act)
    }

    fun onPermissionGranted() {
        Logger.logTagged("request_unlock", "DeviceControl ---------------------->perGrant")
        val act = mTempActivity ?: return
        // 已超过 unlockDeadline 时直接解锁，否则先检查蓝牙
        val timeout = System.currentTimeMillis() >= unlockDeadline
        if (unlockDeadline > 0 && timeout) {
            val tid = LockCache.getInstance().getTid(act)
            if (TextUtils.isEmpty(tid)) {
                HostMainHelper.actions.backToHome(act)
            } else {
                ShareEventHelper.setUnlockWrap(act, UnlockWrapBean(tid, 1))
            }
        } else {
            checkBluetoothAndUnlock(act)
        }
    }

    /**
     * A denial shows the loading dialog helper, releases the app action, goes home, and reports
     * error 10002 with the nearby-device message.
     */
    fun onPermissionDenied() {
        Logger.logTagged("request_unlock", "DeviceControl ---------------------->PerDenied")
        val act = mTempActivity ?: return
        val msg = act.getString(R.string.common_text_opennearbydevice)
        ShareEventHelper.setMsg(act, msg)
        HostLoadingHelper.actions.showLoadingDialog(act, true)
        act.releaseAppAction()
        HostMainHelper.actions.backToHome(act)
        ShareEventHelper.setErrorCode(act, 10002)
    }

    /**
     * There are three outcomes. Without BLE permission it goes home with error 40001. With the
     * adapter on it posts a hardware-unlock event. With the adapter off it asks to enable it under
     * code 1005.
     */
    fun checkBluetoothAndUnlock(activity: BaseActivity?) {
        if (activity != null) {
            val hasBt = BleManager.getInstance(activity).hasBlePermission(activity)
            if (!hasBt) {
                HostLoadingHelper.actions.showLoadingDialog(activity, true)
                activity.releaseAppAction()
                HostMainHelper.actions.backToHome(activity)
                ShareEventHelper.setErrorCode(activity, 40001)
            } else {
                val bleEnable = BleManager.getInstance(
                    activity
                ).isBluetoothEnabled()
                if (bleEnable) {
                    ShareEventHelper.setHwUnlock(activity, true)
                } else {
                    val msg = "DeviceControl ---------------------->没有打开蓝牙开关"
                    Logger.logTagged("request_unlock", msg)
                    HostLoadingHelper.actions.showLoadingDialog(activity, true)
                    activity.releaseAppAction()
                    requestBluetoothEnable(activity, 1005)
                }
            }
        }
    }


    /**
     * A refusal only acts when StatusChecker reports a non-default status; otherwise nothing
     * happens. Acceptance posts an unlock wrap with flag 1 for the cached tid, or goes home if
     * there is none.
     */
    fun onEnableResult(resultCode: Int) {
        val act = mTempActivity ?: return
        if (resultCode != Activity.RESULT_OK) {
            if (!StatusChecker.isStatusDefault()) {
                act.showToast(act.getString(R.string.common_text_turnbttips))
                HostMainHelper.actions.backToHome(act)
            }
        } else {
            val tid = LockCache.getInstance().getTid(act)
            if (TextUtils.isEmpty(tid)) {
                HostMainHelper.actions.backToHome(act)
            } else {
                ShareEventHelper.setUnlockWrap(act, UnlockWrapBean(tid, 1))
            }
        }
    }

    /**
     * Same branching as onEnableResult, but a refusal posts the message event and error 10002
     * instead of a toast.
     */
    fun onBluetoothResult(resultCode: Int) {
        val act = mTempActivity ?: return
        if (resultCode != Activity.RESULT_OK) {
            if (!StatusChecker.isStatusDefault()) {
                val msg = act.getString(R.string.common_text_turnbttips)
                ShareEventHelper.setMsg(act, msg)
                HostMainHelper.actions.backToHome(act)
                ShareEventHelper.setErrorCode(act, 10002)
            }
        } else {
            val tid = LockCache.getInstance().getTid(act).orEmpty()
            if (TextUtils.isEmpty(tid)) {
                HostMainHelper.actions.backToHome(act)
            } else {
                ShareEventHelper.setUnlockWrap(act, UnlockWrapBean(tid, 1))
            }
        }
    }

    /**
     * On Android 12 or later, permission is requested first, and the grant leads to
     * unlockWithStoredDevice.
     */
    fun startUnlock() {
        if (mTempActivity == null) return
        if (PermissionHelper.isAndroid12OrLater()) {
            requestBlePermission()
        } else {
            unlockWithStoredDevice()
        }
    }

    fun startDeviceUnlock() {
        val act = mTempActivity ?: return
        // Unlocking is blocked only when the battery is not enough and no trip is active at the
        // same time. Either condition alone lets it proceed.
        if (!LockCache.getInstance().isElectricityEnough(act) && !TripCache.getInstance().isActiveStatus(act)) {
            act.showToast(act.getString(R.string.common_text_okailow))
            HostMainHelper.actions.backToHome(act)
        } else {
            enableNotifications()
            TripNavigator.startTripHome()
            val deviceGroup = LockCache.getInstance().getDeviceGroup(act)
            // Group 1 unlocks only after checking battery info. Group 4 shows the confirm dialog
            // directly. Group 2 uses the BLE key when the reopen flag is set and otherwise goes
            // through unlockForRes.
            when (deviceGroup) {
                1, 4 -> {
                    val showToast = deviceGroup == 1
                    unlockWithToast(showToast)
                }
                2 -> {
                    if (PrefsStore.getInstance().isReOpen(act)) {
                        unlockWithBleKey()
                    } else {
                        unlockForRes()
                    }
                }
                else -> act.showToast("Unknown device type")
            }
        }
    }

    /**
     * Fires a first-scan notification at most once per flag. Group 1 uses the PhoneStorageHelper
     * flag and setNotifyAlt, group 4 uses the PrefsStore flag and setNotify, and other groups do
     * nothing.
     */
    fun enableNotifications() {
        val act = mTempActivity ?: return
        val deviceGroup = LockCache.getInstance().getDeviceGroup(act)
        if (deviceGroup != 1) {
            if (deviceGroup == 4 && !PrefsStore.getInstance()
                    .isFirstScanEbikeNotify(act)
            ) {
                PrefsStore.getInstance().setFirstScanEbikeNotify(act, true)
                ShareEventHelper.setNotify(act, true)
            }
        } else if (!PhoneStorageHelper.isHaveNotifyFirstScanScooter()) {
            PhoneStorageHelper.setHaveNotifyFirstScanScooter(true)
            ShareEventHelper.setNotifyAlt(
                act, true
            )
        }
    }

    /**
     * When BLE is not supported it does nothing at all, with no toast and no navigation.
     */
    private fun unlockWithStoredDevice() {
        val act = mTempActivity ?: return
        if (AppHelper.isBluetoothLeSupported(act)) {
            val scanner = BleManager.getInstance(act)
            if (scanner.isBluetoothEnabled()) {
                val tid = LockCache.getInstance().getTid(act)
                if (TextUtils.isEmpty(tid)) {
                    HostMainHelper.actions.backToHome(act)
                    return
                }
                ShareEventHelper.setUnlockWrap(act, UnlockWrapBean(tid, 1))
            } else {
                // Code 1003 routes the user's answer to onEnableResult.
                requestBluetoothEnable(act, 1003)
            }
        }
    }

    fun requestBlePermission() {
        val act = mTempActivity ?: return
        // A denial shows the nearby-device toast and goes home, and a grant continues with the
        // stored device.
        PermissionHelper.requestBluetoothPermissions(act, object : PermissionCallback {
            override fun onDenied() {
                showNearbyDeviceHint()
            }

            override fun onGranted() {
                unlockWithStoredDevice()
            }
        })
    }

    fun startBigChildUnlock(activity: BaseActivity) {
        Logger.logTagged("request_unlock", "bigChildDirectBleUnlock ---------------------->")
        // The deadline is set before the prompt, so onPermissionGranted measures how long the user
        // took to answer it.
        unlockDeadline = System.currentTimeMillis() + 30000
        PermissionHelper.requestBluetoothPermissions(activity, object : PermissionCallback {
            override fun onDenied() {
                this@DeviceControl.onPermissionDenied()
            }

            override fun onGranted() {
                this@DeviceControl.onPermissionGranted()
            }
        })
    }

    /**
     * With showToast true, missing battery info shows a low-battery toast and stops without going
     * home.
     */
    fun unlockWithToast(showToast: Boolean) {
        val act = mTempActivity ?: return
        if (!showToast) {
            showUnlockDialog()
        } else {
            val electricityInfo = LockCache.getInstance().getCsBattery(act)
            if (electricityInfo == null) {
                act.showToast(act.getString(R.string.common_text_lowbattery))
            } else {
                showUnlockDialog()
            }
        }
    }

    fun unlockWithBleKey() {
        val act = mTempActivity ?: return
        val tid = LockCache.getInstance().getTid(act)
        if (TextUtils.isEmpty(tid)) {
            HostMainHelper.actions.backToHome(act)
        } else {
            // A server-allowed unlock posts the wrap with flag 0. Otherwise startUnlock follows
            // the Bluetooth path, which ends with flag 1.
            val isServerUnlock = LockCache.getInstance().isCanUnlockByServer(act)
            if (isServerUnlock) {
                ShareEventHelper.setUnlockWrap(act, UnlockWrapBean(tid, 0))
            } else {
                startUnlock()
            }
        }
    }

    fun unlockForRes() {
        val act = mTempActivity ?: return
        // When fine confirmation is required the user must confirm in the dialog, which then calls
        // unlockWithBleKey.
        if (LockCache.getInstance().isFineConfirm(act)) {
            showUnlockDialog()
        } else {
            unlockWithBleKey()
        }
    }

    /**
     * The dialog cannot be cancelled. Start ride continues with unlockWithBleKey, and close
     * returns home.
     */
    fun showUnlockDialog() {
        val act = mTempActivity ?: return
        unlockDialog = ConfirmUnlockDialog().create(act,
            object : ConfirmUnlockDialog.OnStartRideListener {
                override fun onStartRide() {
                    unlockWithBleKey()
                }

                override fun onClose() {
                    HostMainHelper.actions.backToHome(mTempActivity)
                }
            })
            .setCancelable(false)
            .bindLockInfo()
            .show()
    }

    /**
     * Only the location and permission dialogs are closed here. The warning, loading, find and
     * unlock dialogs stay open.
     */
    fun dismissDialogs() {
        dismissLocationDialog()
        dismissPermissionDialog()
    }

    fun dismissLocationDialog() {
        if (locationDialog != null) {
            locationDialog?.dismissDialog()
            locationDialog = null
        }
    }

    fun dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog?.dismissDialog()
            permissionDialog = null
        }
    }

    fun showWarningDialog(warnMsg: String) {
        val act = mTempActivity ?: return
        // The instance is built once and reused, and each call only replaces the tip text.
        if (warningDialog == null) {
            warningDialog = WarnDialog(act).build()
                .setCancelable(false)
        }
        warningDialog?.setTip(warnMsg)?.show()
    }

    fun showLoadingDialog() {
        val act = mTempActivity ?: return
        // Built once and reused across calls, until release() clears it.
        if (loadingDialog == null) {
            loadingDialog = OverSpeedDialog().build(act)
                .setCancelable(false)
        }
        loadingDialog?.show()
    }

    fun showPermissionDialog() {
        // Primary opens the location guide, secondary posts a lock-state event to the host
        // activity, and tertiary opens the fault report.
        mTempActivity?.let { act ->
            permissionDialog = HelmetReturnDialog().show(
                context = act, listener = object : HelmetReturnDialog.HelmetReturnListener {
                    override fun onPrimaryClick() {
                        showLocationDialog()
                    }

                    override fun onSecondaryClick() {
                        ShareEventHelper.setLockState(act.hostActivity, true)
                    }

                    override fun onTertiaryClick() {
                        TripReportHelper.openFaultReport(this@DeviceControl.mTempActivity)
                    }
                }).setCancelable(false).showDialog()
        }
    }

    fun showLocationDialog() {
        mTempActivity?.let { act ->
            locationDialog = HelmetHowToDialog().setup(act).setDismissable(false).showDialog()
        }
    }

    fun showFindDevice(key: String, tno: String) {
        mTempActivity?.let { act ->
            findDeviceDialog =
                FindRingDialog().show(act, key, tno, object : FindRingDialog.FindRingListener {
                    override fun onCancel() {

                    }

                    // Posts a FindDeviceBean built from the confirmed key and the tno given to
                    // showFindDevice. Cancelling posts nothing.
                    override fun onConfirm(key: String, tnoOrTid: String) {
                        ShareEventHelper.setFindDevice(mTempActivity, FindDeviceBean(key, tno))
                    }
                }).setCancelable(false).showDialog()
        }
    }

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

    /**
     * The find, loading and warning instances are dismissed but kept for reuse, while the location
     * and permission dialogs are dropped. The unlock dialog is left as it is.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        findDeviceDialog?.dismiss()
        loadingDialog?.dismiss()
        warningDialog?.dismiss()
        locationDialog?.dismissDialog()
        locationDialog = null
        permissionDialog?.dismissDialog()
        permissionDialog = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Clears every dialog, the deadline and the activity, after which each public method returns
     * early.
     */
    fun release() {
        unlockDialog?.dismiss()
        unlockDialog = null
        findDeviceDialog?.dismiss()
        findDeviceDialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
        warningDialog?.dismiss()
        warningDialog = null
        locationDialog?.dismissDialog()
        locationDialog = null
        permissionDialog?.dismissDialog()
        permissionDialog = null
        unlockDeadline = 0
        mTempActivity = null
    }
}

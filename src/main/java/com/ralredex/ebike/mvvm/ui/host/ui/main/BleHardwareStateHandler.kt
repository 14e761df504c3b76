/*
 * Turns observed BLE and hardware state values into calls on a BaseActivity. Each companion
 * function takes one value and returns at once when the activity is null. It then checks login, or
 * isAppReady for command results, notify errors and release, and mostly passes the value on as one
 * dispatch call on the activity. Most handlers of a boolean flag act only on true and then write
 * false back through the matching ShareEventHelper setter; handleUnlockError writes nothing back.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import app.common.ShareEventHelper
import app.util5.Logger
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.BleCmdInfo

/**
 * Handles BLE / LED / hardware state observer callbacks.
 */
class BleHardwareStateHandler {

    companion object {

        // ================= BLE 状态 =================
        fun handleBleReset(activity:BaseActivity?, reset: Boolean) {
            // A true reset while logged out does nothing at all: setResetAlt is not called, so the
            // value is not written back.
            if (activity != null && reset && activity.isLoggedIn()) {
                activity.dispatchBleRealNotify()
                ShareEventHelper.setResetAlt(activity, false)
            }
        }

        // ================= BLE 状态 =================
        fun handleHwUnlock(activity:BaseActivity?, unlock: Boolean) {
            if (activity != null) {
                Logger.logTagged("request_unlock", "bleHWUnlock ---------------------->1")
                if (unlock) {
                    // Unlike handleBleReset, a true unlock while logged out is still written back
                    // to false, so this path ends with setHwUnlock(false) whether or not it
                    // dispatches.
                    if (!activity.isLoggedIn()) {
                        ShareEventHelper.setHwUnlock(activity, false)
                        return
                    }
                    Logger.logTagged("request_unlock", "bleHWUnlock ---------------------->2")
                    activity.dispatchBleRealJoin()
                    ShareEventHelper.setHwUnlock(activity, false)
                }
            }
        }

        fun handleUnlockError(activity:BaseActivity?, errorCode: Int, fail: Boolean) {
            // errorCode reaches dispatchBleRealPower unchanged, and no flag is written back on
            // this path.
            if (activity != null && fail && activity.isLoggedIn()) {
                activity.dispatchBleRealPower(errorCode)
            }
        }

        fun handleBleCmdResult(activity:BaseActivity?, bleCmdInfo: BleCmdInfo) {
            // This is gated on isAppReady, not on login, and setRemove(true) is written before the
            // command info is dispatched.
            if (activity != null && activity.isAppReady()) {
                ShareEventHelper.setRemove(activity, true)
                activity.dispatchBleCommand(bleCmdInfo)
            }
        }

        // ================= BLE 状态 =================
        fun handleResultCode(activity:BaseActivity?, resultCode: Int) {
            if (activity != null && activity.isLoggedIn()) {
                activity.dispatchBlePreFlag(resultCode)
            }
        }

        // ================= BLE 状态 =================
        fun handleNotifyError(activity:BaseActivity?, mBleNotifyVM: BleNotifyServiceVM?, errorCode: Int) {
            if (activity != null && activity.isAppReady()) {
                // Example: with isShowing true, a notify error only writes showing back to false
                // and is not reported. A later error is reported through reportBleUnlockFail only
                // if isShowing then reads false.
                if (ShareEventHelper.isShowing(activity)) {
                    ShareEventHelper.setShowing(activity, false)
                    return
                }
                HostNetHelp.reportBleUnlockFail(
                    activity, errorCode, mBleNotifyVM
                )
            }
        }

        // ================= BLE 状态 =================
        fun handleBleRelease(activity:BaseActivity?, release: Boolean) {
            if (activity != null && release && activity.isAppReady()) {
                activity.releaseAppAction()
                ShareEventHelper.setRelease(activity, false)
            }
        }

        // ================= BLE 状态 =================
        fun handleDeny(activity:BaseActivity?, deny: Boolean) {
            if (activity != null && deny) {
                // Deny and grant share one shape. A true value while logged out is only written
                // back to false; while logged in, dispatchBlePreKill or dispatchBlePreLeave runs
                // first and the flag is written back after.
                if (!activity.isLoggedIn()) {
                    ShareEventHelper.setDeny(activity, false)
                    return
                }
                activity.dispatchBlePreKill()
                ShareEventHelper.setDeny(activity, false)
            }
        }

        // ================= BLE 状态 =================
        fun handleGrant(activity:BaseActivity?, grant: Boolean) {
            if (activity != null && grant) {
                if (!activity.isLoggedIn()) {
                    ShareEventHelper.setGrant(activity, false)
                    return
                }
                activity.dispatchBlePreLeave()
                ShareEventHelper.setGrant(activity, false)
            }
        }

        // ================= BLE 状态 =================
        fun handleConnected(activity:BaseActivity?, conn: Boolean) {
            // This writes back through setConn, not the setConnAlt used by handleConnectedUnlock,
            // and a true value while logged out is left unwritten.
            if (activity != null && conn && activity.isLoggedIn()) {
                activity.dispatchBleRealExit()
                ShareEventHelper.setConn(activity, false)
            }
        }

        // ================= BLE 状态 =================
        fun handleConnectedUnlock(activity:BaseActivity?, conn: Boolean) {
            if (activity != null && conn) {
                if (!activity.isLoggedIn()) {
                    ShareEventHelper.setConnAlt(activity, false)
                    return
                }
                // The argument is always the constant 1; conn only decides whether the call runs.
                activity.dispatchBlePreNotify(1)
                ShareEventHelper.setConnAlt(activity, false)
            }
        }
    }
}

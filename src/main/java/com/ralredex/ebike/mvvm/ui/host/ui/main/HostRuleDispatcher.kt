/*
 * Applies account rule events to the host activity and to the values kept in ShareEventHelper:
 * rent timeout, low balance, free ride, forced lock, ban, gold rule, request failures and the FCM
 * token. The handle methods need a non-null activity and usually a logged-in user. They call a
 * dispatch method on the activity, then store an empty wrap or false in place of the pending
 * value. The show methods store a wrap whose needHandle is set, which is the condition the handle
 * methods test before acting.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.BeBannedWrap
import com.ralredex.ebike.bean.data.temp.ForceLockWrap
import com.ralredex.ebike.bean.data.temp.FreeRideWrap
import com.ralredex.ebike.bean.data.temp.GoldRuleWrap

import app.common.ShareEventHelper

class HostRuleDispatcher {

    companion object {

        fun handleRentTimeOut(mActivity: BaseActivity?, rentTimeOut: Boolean) {
            if (mActivity == null) return
            // The stored rent-timeout value is reset to false only after dispatchUserSync runs,
            // and only for a logged-in user.
            if (rentTimeOut && mActivity.isLoggedIn()) {
                mActivity.dispatchUserSync()
                ShareEventHelper.setRentTimeOut(mActivity, false)
            }
        }

        fun handleBalanceNotEnough(mActivity: BaseActivity?, bean: BalanceNotEnoughWrap) {
            if (mActivity == null) return
            // When needHandle is set, the stored wrap is replaced by an empty one whether or not
            // the user is logged in. Only a logged-in user also gets dispatchBalanceNotEnough.
            if (bean.needHandle) {
                if (mActivity.isLoggedIn()) {
                    mActivity.dispatchBalanceNotEnough(bean)
                    ShareEventHelper.setBalanceNotEnough(mActivity, BalanceNotEnoughWrap())
                } else {
                    ShareEventHelper.setBalanceNotEnough(mActivity, BalanceNotEnoughWrap())
                }
            }
        }

        fun handleFcmToken(activity: BaseActivity?, handler: Handler?, mRegionSwitchVM: RegionConfigSwitchVM?, fcmToken: String) {
            if (activity == null) return
            // An empty token returns early. A non-empty token is sent only when the app is ready,
            // after the status check on the handler is cancelled, and the stored token is then set
            // to an empty string.
            if (TextUtils.isEmpty(fcmToken)) return
            if (activity.isAppReady()) {
                MessageScheduler.cancelStatusCheck(handler)
                HostNetHelp.sendFcmToken(activity, fcmToken, mRegionSwitchVM)
                ShareEventHelper.setFcmToken(activity, "")
            }
        }

        fun handleRequestFailed(activity: BaseActivity?, handler: Handler?, fail: Boolean) {
            if (activity == null) return
            if (fail && activity.isLoggedIn()) {
                // Cancels the delayed message before resetting the failure value, so both happen
                // only for a logged-in user.
                MessageScheduler.cancelDelayed(handler)
                ShareEventHelper.setFailThird(activity, false)
            }
        }

        fun handleFreeRide(activity: BaseActivity?, bean: FreeRideWrap) {
            if (activity == null) return
            if (bean.needHandle && activity.isLoggedIn()) {
                // Home means a subclassName of HostActivity or MainActivity. Any other logged-in
                // activity finishes itself and leaves the stored FreeRideWrap in place, so the
                // event is not dispatched from it.
                val isHomeTop = "HostActivity" == activity.subclassName || "MainActivity" == activity.subclassName
                if (isHomeTop) {
                    activity.dispatchFreeRide(bean)
                    ShareEventHelper.setFreeRide(activity, FreeRideWrap())
                } else {
                    activity.finish()
                }
            }
        }

        fun showFreeRide(activity: BaseActivity?, bean: FreeRideWrap) {
            if (activity == null) return
            if (bean.needHandle) {
                ShareEventHelper.setFreeRide(activity, bean)
            }
        }

        fun handleForceLock(mActivity: BaseActivity?, bean: ForceLockWrap) {
            if (mActivity == null) return
            if (bean.needHandle) {
                if (mActivity.isLoggedIn()) {
                    // The wrap's deviceGroup goes to dispatchUserCode. The empty ForceLockWrap is
                    // stored in both branches.
                    mActivity.dispatchUserCode(bean.deviceGroup)
                    ShareEventHelper.setForceLock(mActivity, ForceLockWrap())
                } else {
                    ShareEventHelper.setForceLock(mActivity, ForceLockWrap())
                }
            }
        }

        fun showForceLock(mActivity: BaseActivity?, bean: ForceLockWrap) {
            if (mActivity == null) return
            if (bean.needHandle) {
                // Clears the hidden value before storing the wrap. setForceLockHidden below does
                // the reverse: it stores an empty wrap and sets the value to true.
                ShareEventHelper.setHideThird(mActivity, false)
                ShareEventHelper.setForceLock(mActivity, bean)
            }
        }

        fun setForceLockHidden(mActivity: BaseActivity?, hide: Boolean) {
            if (mActivity == null) return
            if (hide) {
                ShareEventHelper.setForceLock(mActivity, ForceLockWrap())
                ShareEventHelper.setHideThird(mActivity, true)
            }
        }

        fun handleBeBanned(activity: BaseActivity?, bean: BeBannedWrap) {
            if (activity == null) return
            if (bean.needHandle) {
                if (activity.isLoggedIn()) {
                    // A null message becomes an empty string before dispatchUserExit. The stored
                    // wrap is emptied in both branches.
                    activity.dispatchUserExit(bean.msg ?: "")
                    ShareEventHelper.setBeBanned(activity, BeBannedWrap())
                } else {
                    ShareEventHelper.setBeBanned(activity, BeBannedWrap())
                }
            }
        }

        fun showBanned(activity: BaseActivity?, bean: BeBannedWrap) {
            if (activity == null) return
            if (bean.needHandle) {
                ShareEventHelper.setBeBanned(activity, bean)
            }
        }

        fun handleGoldRule(activity: BaseActivity?, bean: GoldRuleWrap) {
            if (activity == null) return
            if (bean.needHandle && activity.isLoggedIn()) {
                // Each nullable field falls back to an empty string, so dispatchUserInfo always
                // receives four non-null strings.
                activity.dispatchUserInfo(
                    bean.address ?: "",
                    bean.latCurrent ?: "",
                    bean.lngCurrent ?: "",
                    bean.parkAreaType ?: ""
                )
                ShareEventHelper.setGoldRule(activity, GoldRuleWrap())
            }
        }

        fun showGoldRule(activity: BaseActivity?, bean: GoldRuleWrap) {
            if (activity == null) return
            if (bean.needHandle) {
                ShareEventHelper.setGoldRule(activity, bean)
            }
        }

        fun handleHide(mActivity: BaseActivity?, hide: Boolean) {
            if (mActivity == null) return
            // dispatchUserEnter runs only when hide is true and the app is ready. No stored value
            // is changed here.
            if (hide && mActivity.isAppReady()) {
                mActivity.dispatchUserEnter()
            }
        }

        fun handleFailedState(activity: BaseActivity?, fail: Boolean) {
            if (activity == null) return
            if (fail) {
                // Only ever sets FailAlt to true. handleFailedRetry below sets it back to false,
                // calling dispatchUserWake first when the user is logged in.
                ShareEventHelper.setFailAlt(activity, true)
            }
        }

        fun handleFailedRetry(activity: BaseActivity?, fail: Boolean) {
            if (activity == null) return
            if (fail) {
                if (activity.isLoggedIn()) {
                    activity.dispatchUserWake()
                    ShareEventHelper.setFailAlt(activity, false)
                } else {
                    ShareEventHelper.setFailAlt(activity, false)
                }
            }
        }

    }

}

/*
 * Routes device and alert events to the host activity; every method does nothing when the activity
 * is null. Most methods check isLoggedIn() before calling one of the activity's dispatch methods,
 * while updatePower forwards to the content fragment instead. Several then reset the
 * ShareEventHelper value that carried the event: onReturnHandle and onUseHandle reset only after
 * dispatching, but handleOverSpeed and showScooterWarning reset even when the user is not logged
 * in, so that event is dropped rather than kept.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.fragment.ContentFragment

/**
 * 设备/告警事件处理辅助类
 */
object HostDeviceAlertHelper {

    /**
     * AlertActions holds no state, so this one shared instance serves every caller.
     */
    val actions = AlertActions()

    class AlertActions {
        fun findDevice(activity: BaseActivity?, bean: FindDeviceBean) {
            activity?.let { act ->
                if (act.isLoggedIn()) {
                    act.dispatchDeviceAction(bean.findDevicekey, bean.tnoOrTid)
                }
            }
        }

        fun hideOverlay(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isLoggedIn()) {
                    act.dispatchDeviceJoin()
                }
            }
        }

        fun onReturnHandle(activity: BaseActivity?, returnH: Boolean) {
            activity?.let { act ->
                if (returnH && act.isLoggedIn()) {
                    act.dispatchDeviceSync()
                    // The flag is written through act.hostActivity, whereas handleOverSpeed and
                    // showScooterWarning pass act itself.
                    ShareEventHelper.setReturnH(act.hostActivity, false)
                }
            }
        }

        fun onUseHandle(activity: BaseActivity?, useH: Boolean) {
            activity?.let { act ->
                if (useH && act.isLoggedIn()) {
                    act.dispatchDeviceDisconnect()
                    ShareEventHelper.setShowAlt2(act.hostActivity, false)
                }
            }
        }

        fun updatePower(activity: BaseActivity?, contentFragment: ContentFragment?, power: Double) {
            activity?.let { act ->
                if (act.isLoggedIn()) {
                    // A null contentFragment makes this a no-op; power is passed on unchanged.
                    contentFragment?.updateDistance(power)
                }
            }
        }

        fun handleOverSpeed(activity: BaseActivity?, overSpeed: Boolean) {
            activity?.let { act ->
                if (overSpeed) {
                    if (!act.isLoggedIn()) {
                        ShareEventHelper.setOutSpeed(act, false)
                        return
                    }
                    act.dispatchDeviceDisplay()
                    ShareEventHelper.setOutSpeed(act, false)
                }
            }
        }

        fun showScooterWarning(activity: BaseActivity?, bean: ScooterWarnWrap) {
            activity?.let { act ->
                if (bean.needHandle) {
                    if (!act.isLoggedIn()) {
                        // An empty ScooterWarnWrap is stored in place of the handled one, the same
                        // reset used after the dispatch below.
                        ShareEventHelper.setScooterWarn(act, ScooterWarnWrap())
                        return
                    }
                    // A null warning is sent as an empty string.
                    act.dispatchDeviceEnter(bean.warning ?: "")
                    ShareEventHelper.setScooterWarn(act, ScooterWarnWrap())
                }
            }
        }
    }
}

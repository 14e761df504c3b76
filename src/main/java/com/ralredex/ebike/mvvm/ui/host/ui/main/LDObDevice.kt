/*
 * Static handlers that take a value read from shared state and, when it calls for action and the
 * activity's tokenValidNew check passes, forward it to a dispatch method on BaseActivity or to the
 * content fragment. Each method returns at once on a null activity, and most also return when
 * their Boolean flag is false. Several then write a reset value back through ShareVMHelper once
 * the call is made.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.manager.ShareVMHelper

class LDObDevice {

    companion object{
        /**
         * Unlike the other handlers there is no flag to test here; the bean's findDevicekey and
         * tnoOrTid go straight to dispatchDeviceAction once the token check passes.
         */
        fun findRing(activity: BaseActivity?, bean: FindDeviceBean) {
            activity?: return
            if(!activity.tokenValidNew()){
                return
            }
            activity.dispatchDeviceAction(bean.findDevicekey, bean.tnoOrTid)
        }

        fun helmetHide(activity: BaseActivity?, hide: Boolean) {
            activity?: return
            if(!hide){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            activity.dispatchDeviceJoin()
        }

        fun helmetReturn(activity: BaseActivity?, return_helmet: Boolean) {
            activity?: return
            if(!return_helmet){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            // The reset to false is written against activity.mActivity rather than activity, and
            // it is skipped entirely when tokenValidNew fails.
            activity.dispatchDeviceSync()
            ShareVMHelper.changeHelmetReturnValue(activity.mActivity, false)
        }

        fun helmetUse(activity: BaseActivity?, use_helmet: Boolean) {
            activity?: return
            if(!use_helmet){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            activity.dispatchDeviceDisconnect()
            // As in helmetReturn, a failed token check leaves the how-to-use value untouched,
            // since the method returns before this reset.
            ShareVMHelper.changeHelmetHowUseValue(activity.mActivity, false)
        }

        fun refreshPower(activity: BaseActivity?, fragment: ContentFragment?, power: Double) {
            activity?: return
            if(!activity.tokenValidNew()){
                return
            }
            // A null fragment makes this a no-op; the power value is passed on unchanged as the
            // argument to updateDistance.
            fragment?.updateDistance(power)
        }

        fun scooterOverSpeed(activity: BaseActivity?, over_speed: Boolean) {
            activity?: return
            if(!over_speed){
                return
            }
            if(!activity.tokenValidNew()){
                // Unlike helmetReturn and helmetUse, the speed value is reset to false even when
                // the token check fails, so both branches end with the same reset.
                ShareVMHelper.changeScooterSpeedValue(activity, false)
                return
            }
            activity.dispatchDeviceDisplay()
            ShareVMHelper.changeScooterSpeedValue(activity, false)
        }

        fun scooterWarnOther(activity: BaseActivity?, bean: ScooterWarnWrap) {
            activity?: return
            if(!bean.needHandle){
                return
            }
            if(!activity.tokenValidNew()){
                ShareVMHelper.changeScooterWarnTipValue(activity, ScooterWarnWrap())
                return
            }
            // A null warning is sent as an empty string; the warn tip is then replaced with a
            // freshly built default ScooterWarnWrap.
            activity.dispatchDeviceEnter(bean.warning?: "")
            ShareVMHelper.changeScooterWarnTipValue(activity, ScooterWarnWrap())
        }
    }
}

/*
 * Handles user-state dialog events such as low balance, ban, force lock, free ride, unlock
 * failures and FCM token setup. The notify* methods only publish a wrap or flag into a shared
 * value through ShareVMHelper, and they do not check the token. The matching plain handlers act on
 * a wrap that needs handling, dispatch it to the activity, and then write an empty wrap, false or
 * an empty string back to that shared value. The reset is what keeps a handled event from being
 * dispatched twice. Handlers differ on an invalid token: some still reset the shared value, while
 * others return and leave it set.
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
import com.ralredex.ebike.manager.ShareVMHelper

/**
 * Description:Host 页面 基础livadata 业务 事件观察操作
 * 分类4:用户状态对话框事件
 */
class LDObUserDialog {

    companion object {
        /**
         * 用户余额不足
         */
        fun balanceNotEnough(mActivity: BaseActivity?,wrap: BalanceNotEnoughWrap){
            if(mActivity == null){
                return
            }

            val noEnough = wrap.needHandle
            if(!noEnough){
                return
            }

            // With an invalid token, the shared value is still replaced by an empty wrap. The
            // pending low-balance event is dropped, not kept for later.
            if(!mActivity.tokenValidNew()){
                ShareVMHelper.changeBalanceNotEnoughValue(mActivity, BalanceNotEnoughWrap())
                return
            }

            mActivity.dispatchBalanceNotEnough(wrap)

            ShareVMHelper.changeBalanceNotEnoughValue(mActivity, BalanceNotEnoughWrap())
        }


        fun beBanned(hostActivity: BaseActivity?,beBannedWrap: BeBannedWrap){
            if(hostActivity == null){
                return
            }

            val noEnough = beBannedWrap.needHandle
            if(!noEnough){
                return
            }

            if(!hostActivity.tokenValidNew()){
                ShareVMHelper.changeBeBanedValue(hostActivity, BeBannedWrap())
                return
            }

            // A null ban message is passed as an empty string. The shared value is reset in both
            // the valid and the invalid token branch.
            hostActivity.dispatchUserExit(beBannedWrap.msg ?: "")

            ShareVMHelper.changeBeBanedValue(hostActivity, BeBannedWrap())
        }

        /**
         * Publishes only wraps marked needHandle. The token check is left to beBanned.
         */
        fun notifyBeBanned(hostActivity: BaseActivity?,beBannedWrap: BeBannedWrap){
            if(hostActivity == null){
                return
            }

            val noEnough = beBannedWrap.needHandle
            if(!noEnough){
                return
            }

            ShareVMHelper.changeBeBanedValue(hostActivity, beBannedWrap)

        }

        fun cdbRentTimeOut(mActivity: BaseActivity?,rentTimeOut : Boolean){
            if(mActivity == null){
                return
            }

            if(!rentTimeOut){
                return
            }

            // Unlike balanceNotEnough, an invalid token returns without resetting, so the shared
            // timeout flag stays true.
            if(!mActivity.tokenValidNew()){
                return
            }
            mActivity.dispatchUserSync()

            ShareVMHelper.changeCdbRentTimeOutValue(mActivity,false)
        }

        fun unlockFailFive(mActivity: BaseActivity?,failFive : Boolean){
            if(mActivity == null){
                return
            }

            if(!failFive){
                return
            }

            // An invalid token still resets the flag to false, matching the reset after
            // dispatchUserWake.
            if(!mActivity.tokenValidNew()){
                ShareVMHelper.changeUnlockFailFiveValue(mActivity,false)
                return
            }
            mActivity.dispatchUserWake()
            ShareVMHelper.changeUnlockFailFiveValue(mActivity,false)
        }


        /**
         * Raises the shared flag to true whether or not the token is valid.
         */
        fun notifyUnlockFailFive(mActivity: BaseActivity?,failFive : Boolean){
            if(mActivity == null){
                return
            }

            if(!failFive){
                return
            }

            ShareVMHelper.changeUnlockFailFiveValue(mActivity,true)
        }

        fun freeRide(mActivity: BaseActivity?,wrap: FreeRideWrap){
            if(mActivity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            if(!mActivity.tokenValidNew()){
                return
            }

            // Dispatch and reset happen only when the subclass name is HostActivity or
            // MainActivity. Any other activity is finished instead, and the shared free-ride value
            // is left in place.
            if("HostActivity" == mActivity.getSubclassName() || "MainActivity" == mActivity.getSubclassName()){
                mActivity.dispatchFreeRide(wrap)
                ShareVMHelper.changeFreeRideValue(mActivity, FreeRideWrap())
            }else{
                mActivity.finish()
            }
        }

        fun notifyFreeRide(mActivity: BaseActivity?,wrap: FreeRideWrap){
            if(mActivity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            ShareVMHelper.changeFreeRideValue(mActivity, wrap)
        }

        fun forceLock(activity: BaseActivity?,wrap: ForceLockWrap) {
            if(activity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            // With an invalid token, the force-lock wrap is cleared without dispatching. A valid
            // token passes the wrap's deviceGroup on before clearing.
            if(!activity.tokenValidNew()){
                ShareVMHelper.changeForceLockValue(activity, ForceLockWrap())
                return
            }
            activity.dispatchUserCode(wrap.deviceGroup)
            ShareVMHelper.changeForceLockValue(activity, ForceLockWrap())
        }

        fun hideForceLock(mActivity: BaseActivity?,hide : Boolean){
            if(mActivity == null){
                return
            }
            if(!hide){
                return
            }
            // Gated on region config instead of token validity. This handler also never resets the
            // hide flag it reacts to.
            if(!mActivity.haveInitRegionConfig()){
                return
            }
            mActivity.dispatchUserEnter()
        }

        fun notifyHideForceLock(mActivity: BaseActivity?,hide : Boolean){
            if(mActivity == null){
                return
            }
            if(!hide){
                return
            }
            // Clears the force-lock wrap before raising the hide flag. notifyForceLock does the
            // reverse, so after either call the wrap and the hide flag are never both active.
            ShareVMHelper.changeForceLockValue(mActivity, ForceLockWrap())
            ShareVMHelper.changeHideForceLockValue(mActivity,true)
        }

        fun notifyForceLock(mActivity: BaseActivity?,wrap: ForceLockWrap){
            if(mActivity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            ShareVMHelper.changeHideForceLockValue(mActivity,false)
            ShareVMHelper.changeForceLockValue(mActivity,wrap)
        }

        fun goldRule(mActivity: BaseActivity?,wrap: GoldRuleWrap){
            if(mActivity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            if(!mActivity.tokenValidNew()){
                return
            }
            // Null address, coordinates or park-area type are passed as empty strings. An invalid
            // token returns earlier and leaves the shared wrap in place.
            mActivity.dispatchUserInfo(wrap.address ?: "", wrap.latCurrent ?: "", wrap.lngCurrent ?: "", wrap.parkAreaType ?: "")
            ShareVMHelper.changeGoldRuleValue(mActivity, GoldRuleWrap())
        }

        fun notifyGoldRule(mActivity: BaseActivity?,wrap: GoldRuleWrap){
            if(mActivity == null){
                return
            }
            if(!wrap.needHandle){
                return
            }
            ShareVMHelper.changeGoldRuleValue(mActivity, wrap)
        }

        fun initFcmFail(activity: BaseActivity?,mHandler : Handler?,fail : Boolean){
            if(activity == null){
                return
            }
            if(!fail){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            // Schedules a delayed FCM upload on the handler and then clears the fail flag. With an
            // invalid token, neither happens and the flag stays true.
            HostHandlerHelp.delayUploadFcm(mHandler)
            ShareVMHelper.changeInitFcmFailValue(activity,false)
        }

        fun initFcmSuccess(activity: BaseActivity?, mHandler : Handler?,mRegionSwitchVM: RegionConfigSwitchVM?,fcmToken : String){
            if(activity == null){
                return
            }
            if(TextUtils.isEmpty(fcmToken)){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            // Cancels any delayed upload still pending from initFcmFail before sending the new
            // token.
            HostHandlerHelp.removeUploadFcm(mHandler)
            //fcm 改变,重新上传给后台
            HostNetHelp.sendFcmToken(activity, fcmToken,mRegionSwitchVM)
            // Resetting to an empty string means the same event hits the empty-token check above
            // and sends nothing.
            ShareVMHelper.changeInitFcmSuccessValue(activity,"")
        }
    }
}

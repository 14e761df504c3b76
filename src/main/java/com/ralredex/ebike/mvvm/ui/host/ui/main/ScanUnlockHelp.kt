/*
 * Prepares the scan-to-unlock flow: goToScanUnlock stops on fake GPS with a toast, otherwise uses
 * tempParkingReOpen to choose between the reopen and normal scan setups before opening
 * CaptureActivity. tempParkingReOpen combines the shared tempBackFlag with the cached trip status,
 * and isMeetBalanceCondition compares the cached wallet balance with the configured minimum.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle

import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.global.ParkingUnlockManager
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.utils.cache.LastTripInfoCache
import com.ralredex.lib_base.config.LastKnowLocation
import com.ralredex.lib_base.utils.SxMoeEventHelp

class ScanUnlockHelp {
    companion object {
        //扫码开锁，区分正常开始与暂停后重新开启
        fun goToScanUnlock(activity: BaseActivity?){
            activity?.apply {
                //假GPS
                if (LastKnowLocation.getInstance().isFakeGps(true)) {
                    val toastMsg = getString(R.string.common_text_updatefailed)
                    ShareVMHelper.changeToastMsgValue(activity, toastMsg)
                    return
                }
                val extras = Bundle()
                // A reopen after temporary parking records the position with true and passes
                // fail_to_stop_reset plus scan_qr_type 2; otherwise false and type 1.
                if(tempParkingReOpen(activity)){
                    ParkingUnlockManager.getInstance().recordScanUnlockPosition(this,true)
                    extras.putBoolean("fail_to_stop_reset", true)//暂停后开启不走正常的逻辑
                    extras.putInt("scan_qr_type",2)//用来区分扫码类型
                }else{
                    ParkingUnlockManager.getInstance().recordScanUnlockPosition(this,false)
                    extras.putInt("scan_qr_type",1)
                }
                SxMoeEventHelp.rideScanFromEvent(this, 2)
                mActivity.goToActivity(
                    CaptureActivity::class.java,
                    extras
                )
            }
        }
        //判断余额的条件是否达标
        fun isMeetBalanceCondition(
        ): Boolean {
            var isMeet = false
            val walletBalance = UserInfoDepositCacheData.newInstance().getCacheBalance()//钱包余额
            val minBalance = AppConfigCacheData.newIstance().minimumBalance   //最低余额
            // Equal values count as met: balance 5 with minimum 5 gives true, 4.99 gives false.
            if(walletBalance >= minBalance){
                isMeet = true
            }
            return isMeet
        }
        //是否为临时暂停后重新开启
        fun tempParkingReOpen(activity: BaseActivity?):Boolean{
            if (activity != null) {
                //临时暂停标志
                val shareViewModel =
                    AppViewModelManager.getAppViewModelProvider(activity)
                        .get(ShareViewModel::class.java)
                var tempBack = false
                // A null flag counts as false; a non-null value is cast to Boolean.
                val backFlag = shareViewModel.tempBackFlag.value
                if(backFlag != null){
                    tempBack = backFlag as Boolean
                }
                //行程状态
                val tripStatus: Int = LastTripInfoCache.getInstance().getStatus(activity)
                // Only a set flag together with cached status 5 returns true; a null activity
                // returns false.
                if(tempBack && tripStatus == 5){
                    return true
                }
            }
            return false
        }
    }
}

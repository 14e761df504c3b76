/*
 * Provides two static steps around the Bluetooth link for a ride: clearing state left by an
 * earlier connection, and deciding whether a new connection should be attempted. Both read or
 * write process-wide flags in StaticCanstant, cached trip and lock records, and values published
 * through ShareVMHelper, so screens observing those values see the results. A null activity makes
 * either call do nothing or return false.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import com.ralredex.ebike.ble.BleStrategyFactory
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.cache.LastTripInfoCache
import com.ralredex.ebike.utils.cache.LockInfoCache

/**
 * Description:蓝牙操作辅助类
 */
class BleOperatorHelper {
    companion object{
        /**
         * 清除旧的蓝牙的数据
         */
        fun clearOldBleData(mActivity: BaseActivity?){
            mActivity?:return
            // Five shared flags go back to false before the strategy releases its resources; the
            // published values are then reset to an empty toast, fresh wrap objects and false.
            StaticCanstant.BLE_RECEIVE_LOCK_CLOSED = false
            StaticCanstant.SCREEN_LIGHT = false
            StaticCanstant.RIDING_CONN_BLE_FLAG = false
            StaticCanstant.LOCK_BY_BLE_CMD_FLAG = false
            StaticCanstant.BLE_CMD_CLOSE_LOCK = false
            // 释放蓝牙资源
            BleStrategyFactory.getInstance(mActivity).releaseBleResources(mActivity)
            //初始化一些值
            ShareVMHelper.changeToastMsgValue(mActivity,"")
            ShareVMHelper.changeOpenBleSwitchLackValue(mActivity,OpenBleSwitchWrap())
            ShareVMHelper.changeRideConnBleLackPerValue(mActivity,false)
            ShareVMHelper.changeAgainCheckLockStatusValue(mActivity,LockStatusWrap())
        }

        /**
         * Checks run in order and stop at the first failure: phone BLE support, a non-empty trip
         * number and id, status 0, cached lock data matching that trip, lock BLE support, then app
         * support for the device; the result is true only if every check passes.
         */
        fun meetConnBleConditionsNew(mActivity: BaseActivity?):Boolean{
            mActivity?:return false
            if(!CommonUtil.isSupportBle(mActivity)){
                //1.手机不支持蓝牙
                return false
            }

            val tno = LastTripInfoCache.getInstance().getTno(mActivity)?:""
            val tid = LastTripInfoCache.getInstance().getTid(mActivity)?:""
            val status = LastTripInfoCache.getInstance().getStatus(mActivity)

            if(TextUtils.isEmpty(tno) || TextUtils.isEmpty(tid)){
                return false
            }

            if (status != 0) {
                // 必须是骑行中才需要链接蓝牙
                return false
            }

            // Only missing lock data and a trip mismatch publish the trip number as lacking device
            // info before returning false. For example, trip tno "A" against cached lock tno "B"
            // publishes "A" and returns false.
            if (!LockInfoCache.getInstance().haveCacheLockData(mActivity)) {
                // 判断车锁信息
                ShareVMHelper.changeLackDeviceInfoValue(mActivity,tno)
                return false
            }

            // 保存的车锁信息和行程信息保持一致
            val lockTno = LockInfoCache.getInstance().getTno(mActivity)?:""
            val lockTid = LockInfoCache.getInstance().getBleTid(mActivity)?:""
            if (tno != lockTno || tid != lockTid) {
                ShareVMHelper.changeLackDeviceInfoValue(mActivity,tno)
                return false
            }

            if(!LockInfoCache.getInstance().isSupportBle(mActivity)){
                // 车锁不支持蓝牙
                return false
            }

            return BleStrategyFactory.getInstance(mActivity).isAppSupportBleDevice(mActivity)
        }
    }
}

/*
 * Runs the checks and teardown for a bike's Bluetooth session over shared caches. reset clears the
 * UnlockStateCache flags, releases the BleManager instance and restores default values for the
 * shared message, Bluetooth switch, lack flag and lock status. isBikeReady runs its checks in a
 * fixed order, returns false at the first one that fails, and ends by asking BleManager whether it
 * is connected. Only the two lock-cache checks also publish the trip id through setLackTid before
 * refusing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import app.common.ShareEventHelper
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.storage2.TripCache
import app.util5.AppHelper
import ble.scan.BleManager
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap

class BleSessionHelper {
    companion object {
        /**
         * @description 用于释放蓝牙资源
         */
        fun reset(mActivity: BaseActivity?) {
            // A null activity skips the whole reset, so cache flags and Bluetooth state stay as
            // they were.
            mActivity?.run {
                UnlockStateCache.inParking = false
                UnlockStateCache.reOpen = false
                UnlockStateCache.unlockAgain=false
                UnlockStateCache.unlockRecorded=false
                UnlockStateCache.locationUploaded=false
                // 清除蓝牙缓存
                BleManager.getInstance(this).release(this)
                ShareEventHelper.setMsg(this,"")
                ShareEventHelper.setOpenBleSwitch(this, OpenBleSwitchWrap())
                ShareEventHelper.setLack(this,false)
                ShareEventHelper.setLockStatus(this, LockStatusWrap())
            }
        }

        fun isBikeReady(mActivity: BaseActivity?): Boolean {
            // Activity 对象不存在时，禁止操作
            if (mActivity == null) {
                return false
            }

            // 不支持蓝牙，禁止操作
            if(!AppHelper.isBluetoothLeSupported(mActivity)){
                return false
            }

            // A null trip id becomes the empty string, so the emptiness check below covers both
            // null and empty.
            val tid = TripCache.getInstance().getTid(mActivity) ?: ""
            val tripStatus = TripCache.getInstance().getStatus(mActivity)

            // tid 不存在，禁止操作
            if (TextUtils.isEmpty(tid)) {
                return false
            }

            // 行程状态非进行中，禁止操作
            if (tripStatus != 0) {
                return false
            }

            // 没有设备信息，禁止操作
            if (!LockCache.getInstance().hasLockInfo(mActivity)) {
                // Unlike the earlier refusals, this one and the mismatch below publish the trip id
                // before returning false.
                ShareEventHelper.setLackTid(mActivity,tid)
                return false
            }

            // A null lock tid also becomes empty, so a trip tid such as "T1" against a missing
            // lock tid counts as a mismatch.
            val tidLock = LockCache.getInstance().getTid(mActivity) ?: ""
            // 行程与设备不匹配，禁止操作
            if (tid != tidLock) {
                ShareEventHelper.setLackTid(mActivity,tid)
                return false
            }

            // 不支持低功耗蓝牙，禁止操作
            if (!LockCache.getInstance().isBleSupported(mActivity)) {
                return false
            }

            // 蓝牙未连接成功，禁止操作
            return (BleManager.getInstance(mActivity).isConnected(mActivity))
        }
    }
}

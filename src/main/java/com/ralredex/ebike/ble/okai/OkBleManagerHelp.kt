/*
 * Stateless companion helpers used around an OkaiBleManager. Two of them turn a failed command
 * write or a Bluetooth on/off change into callbacks on the manager. The other three check the
 * cached lock data before an unlock, a riding lock or a connection. The three checks look at the
 * same items but report differently: prepareUnlock through bleOperationError or bleNotOpen,
 * ridingLock through bleCloseLockFail, and ridingPrepareConn only through its Boolean. Every check
 * accepts either the static key or the first key.
 */
package com.ralredex.ebike.ble.okai

import android.app.Activity
import android.text.TextUtils

import com.ralredex.blelib.fastble.BleManager
import com.ralredex.ebike.ble.zoli.BleResponseCallback
import com.ralredex.ebike.global.BleUnlockFailManager
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.ebike.utils.cache.LockInfoCache

class OkBleManagerHelp {


    companion object {
        /**
         * Does nothing for a null or detached manager. If isOpenBle is false, it reports 10003
         * whatever the command. Otherwise command ids 1 and 2 report bleOperationError(30001) and
         * record an unlock failure with BleUnlockFailManager, id 3 reports
         * bleCloseLockFail(30001), and any other id reports nothing.
         */
        fun cmdWriteFail(okaiBleManager: OkaiBleManager?) {
            if (okaiBleManager == null || !okaiBleManager.isAttach) {
                return
            }
            // -1 matches none of the ids checked below.
            val currentCmd: Byte = okaiBleManager?.currentCmdId ?: -1
            if (okaiBleManager?.isOpenBle() == true) {
                if (currentCmd == 1.toByte() || currentCmd == 2.toByte()) {
                    okaiBleManager?.mZoliBleCallBack?.bleOperationError(
                        30001
                    )
                    BleUnlockFailManager.getInstance()
                        .putBleUnlockFailCount(okaiBleManager?.mContext)
                } else if (currentCmd == 3.toByte()) {
                    okaiBleManager?.mZoliBleCallBack?.bleCloseLockFail(
                        30001
                    )
                }
            } else {
                okaiBleManager?.mZoliBleCallBack?.bleOperationError(
                    10003
                )
            }
        }

        /**
         * Returns early for a null or detached manager or a null context. Turning on resets the
         * stored open timestamp to -1. Turning off may report an interrupted unlock, then releases
         * the manager's resources.
         */
        fun handleBleOpenOrCloseChange(isOpenOrClosed: Boolean, okaiBleManager: OkaiBleManager?) {
            if (okaiBleManager == null || !okaiBleManager.isAttach) {
                return
            }
            if (okaiBleManager?.mContext == null) return
            if (isOpenOrClosed) {
                DataCacheManager.getInstance()
                    .putOpenBleTimeStamp(okaiBleManager?.mContext, -1)
                L.e("ble", "okai onBluetoothStateChanged() ------------------------------> 蓝牙开启")
            } else {
                L.e("ble", "okai onBluetoothStateChanged() ------------------------------> 蓝牙关闭")
                // The global flag is cleared before the callback, so a repeated off event does not
                // report 10003 a second time.
                if (StaticCanstant.START_WRITE_UNLOCK_CMD) {
                    StaticCanstant.START_WRITE_UNLOCK_CMD = false
                    okaiBleManager?.mZoliBleCallBack?.bleOperationError(
                        10003
                    )
                }
                okaiBleManager?.destoryResource()
            }
        }

        /**
         * Checks in this order: a MAC is cached, at least one key is cached, and Bluetooth is
         * enabled. Missing data reports 40001; Bluetooth off calls bleNotOpen.
         */
        fun prepareUnlock(activity: Activity?, responseCallback: BleResponseCallback?): Boolean {
            if (activity == null) return false
            val mac = LockInfoCache.getInstance().getBleMac(activity)
            if (TextUtils.isEmpty(mac)) {
                //锁信息错误
                responseCallback?.bleOperationError(
                    40001
                )
                return false
            }
            val staticKey = LockInfoCache.getInstance().getBleStaticKey(activity) ?: ""
            val firstKey = LockInfoCache.getInstance().getBleFirstKey(activity) ?: ""
            // Fails only when both keys are empty; for example, an empty static key with a cached
            // first key still passes.
            if (TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey)) {
                //锁信息错误
                responseCallback?.bleOperationError(
                    40001
                )
                return false
            }
            if (!BleManager.getInstance().isBlueEnable) {
                responseCallback?.bleNotOpen()
                return false
            }
            return true
        }

        /**
         * Unlike prepareUnlock, this checks Bluetooth first and reports every failure through
         * bleCloseLockFail, using 10002 for Bluetooth off and 40001 for missing lock data.
         * activity is passed to the cache without a null check.
         */
        fun ridingLock(activity: Activity?, responseCallback: BleResponseCallback?): Boolean {
            if (!BleManager.getInstance().isBlueEnable) {
                responseCallback?.bleCloseLockFail(
                    10002
                )
                return false
            }
            val mac = LockInfoCache.getInstance().getBleMac(activity)
            if (TextUtils.isEmpty(mac)) {
                responseCallback?.bleCloseLockFail(
                    40001
                )
                return false
            }
            val staticKey = LockInfoCache.getInstance().getBleStaticKey(activity) ?: ""
            val firstKey = LockInfoCache.getInstance().getBleFirstKey(activity) ?: ""
            if (TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey)) {
                //锁信息错误
                responseCallback?.bleCloseLockFail(
                    40001
                )
                return false
            }
            return true
        }


        /**
         * Makes the same three checks as ridingLock but reports nothing through responseCallback;
         * the caller sees only the Boolean.
         */
        fun ridingPrepareConn(activity: Activity?, responseCallback: BleResponseCallback?): Boolean {
            if (!BleManager.getInstance().isBlueEnable) {
                return false
            }

            val mac = LockInfoCache.getInstance().getBleMac(activity)

            if (TextUtils.isEmpty(mac)) {
                return false
            }
            val staticKey = LockInfoCache.getInstance().getBleStaticKey(activity) ?: ""
            val firstKey = LockInfoCache.getInstance().getBleFirstKey(activity) ?: ""
            if (TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey)) {
                //锁信息错误
                return false
            }
            return true
        }
    }


}

/*
 * Guards the moped lock link: three checks read the Bluetooth switch from BleManager and the MAC,
 * static key and TID from LockCache, and they differ in the order of checks and in how a failure
 * is reported. Two handlers react to a MopedBleConnector's state through its callback, and act
 * only when its isReady() is true.
 */
package app.ble.packet

import android.app.Activity
import android.text.TextUtils
import com.ralredex.blelib.fastble.BleManager
import app.ble.crypto.BleLockCallback
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.util5.Logger

class MopedBleGuard {
    companion object {
        /**
         * Checks stop at the first failure: Bluetooth off reports onStatus(10002), and a missing
         * MAC, TID or static key reports onStatus(40001). With a null callback the boolean result
         * is still returned.
         */
        fun checkBleReady(context: Activity?, callback: BleLockCallback?): Boolean {
            val isBluetoothOn = BleManager.getInstance().isBlueEnable
            if (!isBluetoothOn) {
                callback?.onStatus(10002)
                return false
            }

            val mac = LockCache.getInstance().getMac(context)
            if (TextUtils.isEmpty(mac)) {
                callback?.onStatus(40001)
                return false
            }

            val staticKey = LockCache.getInstance().getStaticKey(context) ?: ""
            val tid = LockCache.getInstance().getTid(context) ?: ""
            if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(staticKey)) {
                callback?.onStatus(40001)
                return false
            }

            return true
        }


        /**
         * Uses the same data as checkBleReady in a different order: a null Activity fails
         * silently, missing credentials report onError(40001), and Bluetooth is checked last and
         * reported through onFinish(). So with Bluetooth off and no MAC the caller sees 40001 here
         * but 10002 from checkBleReady.
         */
        fun checkAuthInfo(context: Activity?, callback: BleLockCallback?): Boolean {
            if (context == null) return false

            val mac = LockCache.getInstance().getMac(context)
            if (TextUtils.isEmpty(mac)) {
                callback?.onError(40001)
                return false
            }

            val staticKey = LockCache.getInstance().getStaticKey(context) ?: ""
            val tid = LockCache.getInstance().getTid(context) ?: ""
            if (TextUtils.isEmpty(staticKey) || TextUtils.isEmpty(tid)) {
                callback?.onError(40001)
                return false
            }

            val isBluetoothOn = BleManager.getInstance().isBlueEnable
            if (!isBluetoothOn) {
                callback?.onFinish()
                return false
            }
            return true
        }

        fun handleConnectionState(mopedManager: MopedBleConnector?) {
            val isReady = mopedManager?.isReady() == true
            if (isReady) {
                // A null currentCmdId becomes 0xFF, which matches none of the ids below, so only
                // the Bluetooth-off branch can act.
                val cmdId: Byte = mopedManager?.currentCmdId ?: 0xFF.toByte()
                if (mopedManager?.isBluetoothEnabled() == true) {
                    // Ids 2 and 3 report onError(30001) and increment the unlock counter; id 4
                    // only reports onStatus(30001); any other id does nothing.
                    if (cmdId == 2.toByte() || cmdId == 3.toByte()) {
                        mopedManager?.callback?.onError(30001)
                        UnlockCounter.getInstance().incrementCount(mopedManager?.context)
                    } else if (cmdId == 4.toByte()) {
                        mopedManager?.callback?.onStatus(30001)
                    }
                } else {
                    mopedManager?.callback?.onError(10003)
                }
            }
        }

        /**
         * Runs the same three checks in the same order as checkBleReady, but reports only through
         * the return value.
         */
        fun isConnectable(context: Activity?, callback: BleLockCallback?): Boolean {
            val isBluetoothOn = BleManager.getInstance().isBlueEnable
            if (!isBluetoothOn) {
                return false
            }

            val mac = LockCache.getInstance().getMac(context)
            if (TextUtils.isEmpty(mac)) {
                return false
            }

            val staticKey = LockCache.getInstance().getStaticKey(context) ?: ""
            val tid = LockCache.getInstance().getTid(context) ?: ""
            return !TextUtils.isEmpty(tid) && !TextUtils.isEmpty(staticKey)
        }

        fun onBluetoothStateChanged5(open: Boolean, mopedManager: MopedBleConnector?) {
            val ready = mopedManager?.isReady() == true
            if (ready && mopedManager != null) {
                val context = mopedManager.context ?: return
                if (open) {
                    PrefsStore.getInstance().setRefuseOpenBle(context, -1L)
                    Logger.logTagged("ble_moped", "moped onBluetoothStateChanged() ------------------------------> 蓝牙开启")
                } else {
                    Logger.logTagged("ble_moped", "moped onBluetoothStateChanged() ------------------------------> 蓝牙关闭")
                    // The shared marketInstalled flag is cleared before reporting, so repeated off
                    // events raise onError(10003) only once until the flag is set again.
                    if (UnlockStateCache.marketInstalled) {
                        UnlockStateCache.marketInstalled = false
                        mopedManager.callback?.onError(10003)
                    }
                    // Scanning stops on every off event, whether or not an error was reported.
                    mopedManager.stopBleScan()
                }
            }
        }


    }
}

/*
 * Checks Bluetooth, the saved MAC and the keys before connecting or sending, and maps send
 * failures and Bluetooth on/off events onto BleLockCallback. The three checks share one rule: a
 * MAC and at least one of the static key or first key must be stored. They differ in order and
 * reporting: checkConnectable uses onError and onFinish, checkOperable uses onStatus, and
 * isReadyToOperate reports nothing. dispatchStateError and onBluetoothStateChanged3 read the
 * manager's cmdId, callback and context, so both return early unless isReady holds.
 */
package app.ble.control2

import android.app.Activity
import android.text.TextUtils
import app.ble.crypto.BleLockCallback
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.util5.Logger
import com.ralredex.blelib.fastble.BleManager

/**
 * 蓝牙状态保护
 * 开锁/关锁操作前的蓝牙状态检查
 */
class BleGuard {
    companion object {
        /**
         * 启动前检查
         * 验证设备地址和密钥
         */
        fun checkConnectable(activity: Activity?, callback: BleLockCallback?): Boolean {
            if (activity == null) return false

            val mac = LockCache.getInstance().getMac(activity)
            if (TextUtils.isEmpty(mac)) {
                callback?.onError(40001)
                return false
            }

            val staticKey = LockCache.getInstance().getStaticKey(activity) ?: ""
            val firstKey = LockCache.getInstance().getFirstKey(activity) ?: ""

            // The check fails only when both keys are empty; either key is enough, which matches
            // the fallback in BleCommandFactory.
            if (TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey)) {
                callback?.onError(40001)
                return false
            }

            // Bluetooth is checked last here, so a missing MAC or key is reported as 40001 even
            // while Bluetooth is off. A closed adapter ends with onFinish rather than an error.
            if (!BleManager.getInstance().isBlueEnable) {
                callback?.onFinish()
                return false
            }

            return true
        }

        /**
         * 开锁/关锁操作前检查
         * 验证蓝牙和设备信息
         */
        fun checkOperable(activity: Activity, callback: BleLockCallback?): Boolean {
            // Unlike checkConnectable, Bluetooth is checked first, so with Bluetooth off only
            // 10002 is reported.
            if (!BleManager.getInstance().isBlueEnable) {
                callback?.onStatus(10002)
                return false
            }

            val mac = LockCache.getInstance().getMac(activity)
            if (TextUtils.isEmpty(mac)) {
                callback?.onStatus(40001)
                return false
            }

            val staticKey = LockCache.getInstance().getStaticKey(activity) ?: ""
            val firstKey = LockCache.getInstance().getFirstKey(activity) ?: ""
            if (TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey)) {
                callback?.onStatus(40001)
                return false
            }

            return true
        }

        /**
         * 静默检查是否满足操作条件
         * 蓝牙已开启且已保存设备地址和密钥
         */
        fun isReadyToOperate(activity: Activity, callback: BleLockCallback?): Boolean {
            if (!BleManager.getInstance().isBlueEnable) return false

            val mac = LockCache.getInstance().getMac(activity)
            if (TextUtils.isEmpty(mac)) return false

            val staticKey = LockCache.getInstance().getStaticKey(activity) ?: ""
            val firstKey = LockCache.getInstance().getFirstKey(activity) ?: ""
            return !(TextUtils.isEmpty(staticKey) && TextUtils.isEmpty(firstKey))
        }

        /**
         * 统一的错误分发处理
         * 根据命令类型返回相应的错误码
         */
        fun dispatchStateError(okaiBleManager: BleConnectManager?) {
            if (okaiBleManager == null || !okaiBleManager.isReady()) return

            val commandId = okaiBleManager.cmdId

            // 蓝牙已开启但指令发送失败
            if (okaiBleManager.isBluetoothEnabled()) {
                // A cmdId of 1 (lock info) or 2 (lock) reports onError(30001) and counts the
                // failure, and 3 (unlock) reports onStatus(30001). Any other id, such as the
                // heartbeat's 17 or the -1 left by reset, reports nothing.
                when (commandId.toInt()) {
                    1, 2 -> {
                        okaiBleManager.callback?.onError(30001)
                        UnlockCounter.getInstance().incrementCount(okaiBleManager.context)
                    }
                    3 -> {
                        okaiBleManager.callback?.onStatus(30001)
                    }
                }
            } else {
                // 蓝牙未开启
                okaiBleManager.callback?.onError(10003)
            }
        }

        /**
         * 蓝牙状态改变时的正常行为
         */
        fun onBluetoothStateChanged3(isOpenOrClosed: Boolean, okaiBleManager: BleConnectManager?) {
            if (okaiBleManager == null || !okaiBleManager.isReady()) return

            val ctx = okaiBleManager.context ?: return

            if (isOpenOrClosed) {
                // 蓝牙开启时清除拒绝标记
                PrefsStore.getInstance().setRefuseOpenBle(ctx, -1L)
                Logger.logTagged("ble", "okai onBluetoothStateChanged() ------------------------------> \u84dd\u7259\u5f00\u542f")
            } else {
                // 蓝牙关闭时重置连接状态
                Logger.logTagged("ble", "okai onBluetoothStateChanged() ------------------------------> \u84dd\u7259\u5173\u95ed")
                // Fires onError(10003) once per marketInstalled flag. It must run before
                // reset, which nulls the callback.
                if (UnlockStateCache.marketInstalled) {
                    UnlockStateCache.marketInstalled = false
                    okaiBleManager.callback?.onError(10003)
                }
                // reset releases the handler, monitor and device and nulls callback and context,
                // so this call comes after the callback is used.
                okaiBleManager.reset()
            }
        }
    }
}

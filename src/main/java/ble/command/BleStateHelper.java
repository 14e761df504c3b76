/*
 * Static checks and reactions shared by the lock flow. onSendCmdFailed handles a failed write like
 * the handler's no-response path, but it reports 30001 for info, status and unlock commands and
 * increments the unlock counter for them. onBluetoothStateChanged records that Bluetooth was
 * turned on, or tears the connection down when it goes off. Four precondition checks test the same
 * three things: BLE support, a stored lock MAC and at least one stored key. They differ in the
 * order of those tests, in whether a null activity is allowed, and in how the callback is told:
 * reportError, notifyState, onError, or not at all.
 */
package ble.command;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ble.crypto.BleCrypto;
import app.ble.crypto.BleLockCallback;
import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;
import app.storage2.LockCache;
import app.storage2.PrefsStore;
import app.util5.Logger;
import com.ralredex.blelib.fastble.BleManager;
import lock.ble.BleLockController;

/**
 * @ClassName BleStateHelper
 * @Description 蓝牙状态判断
 */
public class BleStateHelper {

    public static void onSendCmdFailed(BleLockController connection) {
        if (null == connection) {
            return;
        }
        if (!connection.isAttached()) {
            return;
        }

        // The dispatch on the last command type is the same as in BleCmdHandler.handleNoResponse,
        // only with different codes.
        byte cmdType = connection.getCmdType();
        Logger.logTagged("ble", "Acme ------------------- 发送指令失败" + BleCrypto.bytesToHex(new byte[]{cmdType}));

        if (connection.isAuthBusy()) {
            if (cmdType == 0x01 || cmdType == 0x05) {
                LockActionHelper.reportFailure(connection.getCallback(), 30001);
                // Each failed info, status or unlock attempt adds one to the shared UnlockCounter
                // for the controller's context; failures of a lock command (0x0f) are not counted.
                UnlockCounter.getInstance().incrementCount(connection.getContext());

            } else if (cmdType == 0x02) {
                LockActionHelper.reportFailure(connection.getCallback(), 30001);
                UnlockCounter.getInstance().incrementCount(connection.getContext());

            } else if (cmdType == 0x0f) {
                BleLockCallback callback = connection.getCallback();
                // Lock failures bypass LockActionHelper, so the null check on the callback is done
                // here.
                if (null != callback) {
                    callback.onError(30001);
                }

            }

        } else {
            // With the auth flag clear, every command type gets the same code, 10003.
            LockActionHelper.reportFailure(connection.getCallback(), 10003);
        }
    }

    public static void onBluetoothStateChanged(boolean willOpenBluetooth, BleLockController connection) {
        if (null == connection) {
            return;
        }
        if (!connection.isAttached()) {
            return;
        }
        Context context = connection.getContext();
        if (null == context) {
            return;
        }
        if (willOpenBluetooth) {
            // Only the enable path writes this preference; turning Bluetooth off leaves it
            // unchanged.
            PrefsStore.getInstance().setRefuseOpenBle(context, -1L);
            Logger.logTagged("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙开启");

        } else {
            Logger.logTagged("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭");
            // The static flag is cleared before the callback is told, so repeated off events
            // report the Bluetooth-off state once, until something sets the flag again.
            if (UnlockStateCache.marketInstalled) {
                UnlockStateCache.marketInstalled = false;
                LockActionHelper.handleBluetoothOff(connection.getCallback());
            }
            // The connection is reset on every off event, whether or not the flag was set.
            connection.reset();
        }
    }

    public static boolean checkLockInfo(Activity activity, BleLockCallback callback) {
        if (null == activity) {
            return false;
        }
        if (null == callback) {
            return false;
        }

        // An empty stored MAC fails with 40001 before any key is read.
        String bsName = LockCache.getInstance().getMac(activity);

        if (TextUtils.isEmpty(bsName)) {
            LockActionHelper.reportError(callback, 40001);
            return false;
        }

        String lecy = LockCache.getInstance().getKey(activity);
        String masterKeyEcy = LockCache.getInstance().getMasterKey(activity);

        // Either the normal key or the master key is enough; the check fails only when both are
        // empty. The other three checks use the same rule.
        if (TextUtils.isEmpty(lecy) && TextUtils.isEmpty(masterKeyEcy)) {
            LockActionHelper.reportError(callback, 40001);
            return false;
        }

        // Here BLE support is tested last, and a device without it ends the flow with onFinish
        // rather than an error code.
        boolean bluetoothSupport = BleManager.getInstance().isSupportBle();
        if (!bluetoothSupport) {
            callback.onFinish();
            return false;
        }

        return true;
    }


    /**
     * Tests BLE support first and sends each failure through notifyState: 10002 for no BLE, 40001
     * for a missing MAC or keys.
     */
    public static boolean checkBluetoothAndLockInfo(Activity activity, BleLockCallback callback) {
        if (null == activity) {
            return false;
        }

        boolean bluetoothSupport = BleManager.getInstance().isSupportBle();
        if (!bluetoothSupport) {
            LockActionHelper.notifyState(callback, 10002);
            return false;
        }

        String bsName = LockCache.getInstance().getMac(activity);

        if (TextUtils.isEmpty(bsName)) {
            LockActionHelper.notifyState(callback, 40001);
            return false;
        }

        String lecy = LockCache.getInstance().getKey(activity);
        String masterKeyEcy = LockCache.getInstance().getMasterKey(activity);

        if (TextUtils.isEmpty(lecy) && TextUtils.isEmpty(masterKeyEcy)) {
            LockActionHelper.notifyState(callback, 40001);
            return false;
        }

        return true;
    }


    /**
     * Performs the same three tests as checkBluetoothAndLockInfo, but reports through
     * callback.onError, and the callback may be null.
     */
    public static boolean verifyBluetoothAndLockInfo(Activity activity, BleLockCallback callback) {
        boolean bluetoothSupport = BleManager.getInstance().isSupportBle();
        if (!bluetoothSupport) {
            if (null != callback) {
                callback.onError(10002);
            }
            return false;
        }

        String bsName = LockCache.getInstance().getMac(activity);
        if (TextUtils.isEmpty(bsName)) {
            if (null != callback) {
                callback.onError(40001);
            }
            return false;
        }

        String lecy = LockCache.getInstance().getKey(activity);
        String masterKeyEcy = LockCache.getInstance().getMasterKey(activity);
        if (TextUtils.isEmpty(lecy) && TextUtils.isEmpty(masterKeyEcy)) {
            if (null != callback) {
                callback.onError(40001);
            }
            return false;
        }
        return true;
    }


    /**
     * Silent form: it returns false on the first missing item without notifying anyone.
     */
    public static boolean isBluetoothAndLockInfoReady(Activity activity, BleLockCallback callback) {
        boolean bluetoothSupport = BleManager.getInstance().isSupportBle();
        if (!bluetoothSupport) {
            return false;
        }

        String bsName = LockCache.getInstance().getMac(activity);
        if (TextUtils.isEmpty(bsName)) {
            return false;
        }

        String lecy = LockCache.getInstance().getKey(activity);
        String masterKeyEcy = LockCache.getInstance().getMasterKey(activity);
        if (TextUtils.isEmpty(lecy) && TextUtils.isEmpty(masterKeyEcy)) {
            return false;
        }
        return true;
    }
}

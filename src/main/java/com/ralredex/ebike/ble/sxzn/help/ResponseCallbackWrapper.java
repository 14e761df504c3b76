/*
 * Null-safe static forwarders from lock and Bluetooth events to a BleResponseCallback. Each method
 * does nothing when the callback is null; otherwise it calls one callback method and passes
 * through any code or value unchanged. The open-lock failure, connection failure and search
 * failure forwarders all end in the same bleOperationError call. The callback can therefore tell
 * those three apart only by the error code the caller supplies.
 */
package com.ralredex.ebike.ble.sxzn.help;

import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.utils.L;

public class ResponseCallbackWrapper {

    public static void bleOpenLockSuccessNotify(BleResponseCallback callback){
        if(callback != null){
            // Passes an empty string, as bleCloseLockSuccessNotify does, so no lock payload
            // reaches the callback on success.
            callback.bleOpenLockSuccess("");
        }
    }

    /**
     * Failure goes to the generic bleOperationError with the caller's requestCode, not to a
     * dedicated open-lock failure method.
     */
    public static void bleOpenLockFailNotify(BleResponseCallback callback,int requestCode){
        if(callback != null){
            callback.bleOperationError(requestCode);
        }
    }

    public static void activeDisconnectedNotify(BleResponseCallback callback){
        if(callback != null){
            callback.activeDisconnected();
        }
    }

    public static void bleCloseLockSuccessNotify(BleResponseCallback callback){
        if(callback != null){
            callback.bleCloseLockSuccess("");
        }
    }

    public static void bleCloseLockFailNotify(BleResponseCallback callback,int errCode){
        if(callback != null){
            callback.bleCloseLockFail(errCode);
        }
    }

    public static void lockIsOpenedNotify(BleResponseCallback callback){
        if(callback != null){
            callback.lockIsOpened();
        }
    }

    public static void restoreFactorySuccessNotify(BleResponseCallback callback){
        if(callback != null){
            callback.restoreFactorySuccess();
        }
    }

    public static void unLoadBlePowerNotify(BleResponseCallback callback,double power){
        if(callback != null){
            callback.unLoadBlePower(power);
        }
    }

    public static void motorResetSuccessNotify(BleResponseCallback callback){
        if(callback != null){
            callback.motorResetSuccess();
        }
    }

    public static void motorResetFailNotify(BleResponseCallback callback){
        if(callback != null){
            callback.motorResetFail();
        }
    }

    public static void againCheckLockStatusSuccess(BleResponseCallback callback,int lockStatus){
        if(callback != null){
            callback.againCheckLockStatusSuccess(lockStatus);
        }
    }

    public static void againCheckLockStatusFail(BleResponseCallback callback,int errCode){
        if(callback != null){
            callback.againCheckLockStatusFail(errCode);
        }
    }

    public static void connFailNotify(BleResponseCallback callback,int errCode){
        if(callback != null){
            callback.bleOperationError(errCode);
        }
    }

    public static void searchFailNotify(BleResponseCallback callback,int errCode){
        if(callback != null){
            callback.bleOperationError(errCode);
        }
    }

    /**
     * Sends the fixed code 10003 through bleOperationError, and logs only when the callback is
     * non-null. SxBleManagerHelp calls it on Bluetooth switch-off while
     * StaticCanstant.START_WRITE_UNLOCK_CMD is set.
     */
    public static void notifyServiceErrCodeNotify(BleResponseCallback callback){
        if(callback != null){
            L.e("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭2");
            callback.bleOperationError(10003);
        }
    }

    public static void getUnlockCmdNotify(BleResponseCallback callback, String cmd, int cmdId){
        if(callback != null){
            callback.getUnlockCmd(cmd, cmdId);
        }
    }
}

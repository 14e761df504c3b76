/*
 * Static helpers that handle a failed command write, react to the phone's Bluetooth being switched
 * on or off, and check cached lock data before an unlock or a connection during a ride. The
 * write-failure and state-change helpers act on a KwBleManager and do nothing once it is null or
 * detached. The two check methods read the mac and key from LockInfoCache.
 */
package com.ralredex.ebike.ble.kuickwheel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.ebike.ble.sxzn.help.ResponseCallbackWrapper;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LockInfoCache;

public class KwManagerHelp {

    /**
     * 指令下发失败
     *
     * @param kwBleManager
     */
    public static void cmdWriteFail(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }
        // While isOpenBle, only ids 0x01 and 0x31 report 30001 and raise the unlock failure count,
        // and other ids are ignored. Otherwise 10003 is reported for any id.
        byte curCmdId = kwBleManager.getCurrentCmdId();
        L.e("ble", "随行智能 ------------------- 发送指令失败" + BleUtil.bytesToHexString(new byte[]{curCmdId}));

        if (kwBleManager.isOpenBle()) {
            if (curCmdId == (byte) 0x01 || curCmdId == (byte) 0x31) {
                ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), 30001);    //指令发送失败
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(kwBleManager.getSxContext());
            }
        } else {
            ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), 10003);
        }
    }


    /**
     * 蓝牙开关状态监听
     *
     * @param isOn
     * @param kwBleManager
     */
    public static void handleBleOpenOrCloseChange(boolean isOn, KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }

        Context context = kwBleManager.getSxContext();
        if (context == null) return;

        if (isOn) {
            // Switching Bluetooth on only stores -1 as the open timestamp and logs; it starts no
            // connection.
            DataCacheManager.getInstance().putOpenBleTimeStamp(context, -1L);
            L.e("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙开启");
        } else {
            L.e("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭");
            // The service-error callback fires only if an unlock write had started. Clearing the
            // flag first stops a second off event from reporting again, and resources are released
            // either way.
            if (StaticCanstant.START_WRITE_UNLOCK_CMD) {
                StaticCanstant.START_WRITE_UNLOCK_CMD = false;
                ResponseCallbackWrapper.notifyServiceErrCodeNotify(kwBleManager.getmZoliBleCallBack());
            }
            kwBleManager.destoryResource();
        }
    }


    /**
     * 开锁前 条件判断
     *
     * @param context
     * @param mBleInnerCallBack
     * @return
     */
    public static boolean prepareUnlock(Activity context, BleResponseCallback mBleInnerCallBack) {
        // The checks run in order and the first failure returns false. A null context or callback
        // gives no callback, a missing mac or key reports 40001, and disabled Bluetooth calls
        // bleNotOpen.
        if (context == null) {
            return false;
        }

        if (mBleInnerCallBack == null) {
            return false;
        }

        String bleMac = LockInfoCache.getInstance().getBleMac(context);
        String bleKey = LockInfoCache.getInstance().getBleKey(context);

        if (TextUtils.isEmpty(bleMac) || TextUtils.isEmpty(bleKey)) {
            ResponseCallbackWrapper.searchFailNotify(mBleInnerCallBack, 40001);
            return false;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            mBleInnerCallBack.bleNotOpen();
            return false;
        }

        return true;
    }

    /**
     * 行程中 场景判断
     *
     * @param context
     * @param mBleInnerCallBack
     * @return
     */
    public static boolean ridingPrepareConn(Activity context, BleResponseCallback mBleInnerCallBack) {

        // Same checks as prepareUnlock, but Bluetooth is tested first and every failure returns
        // false without any callback.
        if (!BleManager.getInstance().isBlueEnable()) return false;

        String bleMac = LockInfoCache.getInstance().getBleMac(context);
        String bleKey = LockInfoCache.getInstance().getBleKey(context);

        if (TextUtils.isEmpty(bleMac) || TextUtils.isEmpty(bleKey)) {
            return false;
        }
        return true;
    }
}

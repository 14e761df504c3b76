/*
 * Precondition checks and Bluetooth event handling for the lock flows. The riding and unlock
 * checks read Bluetooth state from BleManager and the lock MAC and keys from LockInfoCache. They
 * return true only when Bluetooth is on, a MAC is cached and at least one of the regular or master
 * keys is cached. They differ in which callback, if any, reports a failure. cmdWriteFail maps a
 * failed write of the manager's current command id to an error callback.
 * handleBleOpenOrCloseChange reacts to Bluetooth switching on or off and releases the manager's
 * resources on switch-off.
 */
package com.ralredex.ebike.ble.sxzn.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.ebike.ble.sxzn.SXZNBleManager;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LockInfoCache;

public class SxBleManagerHelp {

    /**
     * Silent check: nothing is reported to the listener; only the boolean result tells the caller.
     */
    public static boolean ridingPrepareConn(Activity context, BleResponseCallback listener) {
        if(!BleManager.getInstance().isBlueEnable()){ // 蓝牙未开启
            return false;
        }
        String bleMac = LockInfoCache.getInstance().getBleMac(context);
        if(TextUtils.isEmpty(bleMac)){
            return false;
        }
        String bleKey = LockInfoCache.getInstance().getBleKey(context);
        String bleMasterKey = LockInfoCache.getInstance().getBleMasterKey(context);
        if(TextUtils.isEmpty(bleKey) && TextUtils.isEmpty(bleMasterKey)){
            return false;
        }
        return true;
    }

    /**
     * Failures go to bleCloseLockFail: 10002 when Bluetooth is off, 40001 when the MAC or both
     * keys are missing. The listener may be null.
     */
    public static boolean ridingLock(Activity context, BleResponseCallback listener) {
        if(!BleManager.getInstance().isBlueEnable()){
            if(listener != null){
                listener.bleCloseLockFail(10002);
            }
            return false;
        }
        String bleMac = LockInfoCache.getInstance().getBleMac(context);
        if(TextUtils.isEmpty(bleMac)){
            if(listener != null){
                listener.bleCloseLockFail(40001);
            }
            return false;
        }
        String bleKey = LockInfoCache.getInstance().getBleKey(context);
        String bleMasterKey = LockInfoCache.getInstance().getBleMasterKey(context);
        if(TextUtils.isEmpty(bleKey) && TextUtils.isEmpty(bleMasterKey)){
            if(listener != null){
                listener.bleCloseLockFail(40001);
            }
            return false;
        }
        return true;
    }

    /**
     * Same checks as ridingLock, but failures go through againCheckLockStatusFail, and a null
     * context returns false with no callback.
     */
    public static boolean ridingCheckLockStatus(Activity context, BleResponseCallback listener) {
        if(context == null){
            return false;
        }
        if(!BleManager.getInstance().isBlueEnable()){
            ResponseCallbackWrapper.againCheckLockStatusFail(listener,10002);
            return false;
        }
        String bleMac = LockInfoCache.getInstance().getBleMac(context);
        if(TextUtils.isEmpty(bleMac)){
            ResponseCallbackWrapper.againCheckLockStatusFail(listener,40001);
            return false;
        }
        String bleKey = LockInfoCache.getInstance().getBleKey(context);
        String bleMasterKey = LockInfoCache.getInstance().getBleMasterKey(context);
        if(TextUtils.isEmpty(bleKey) && TextUtils.isEmpty(bleMasterKey)){
            ResponseCallbackWrapper.againCheckLockStatusFail(listener,40001);
            return false;
        }
        return true;
    }

    /**
     * Requires both context and listener; otherwise it returns false with no callback. MAC and
     * keys are checked before Bluetooth and reported as 40001 through bleOperationError, while
     * Bluetooth off is reported through bleNotOpen. So with Bluetooth off and no cached MAC the
     * listener gets 40001, not bleNotOpen.
     */
    public static boolean prepareUnlock(Activity context, BleResponseCallback listener) {
        if(context != null && listener != null){
            String bleMac = LockInfoCache.getInstance().getBleMac(context);
            if(TextUtils.isEmpty(bleMac)){
                ResponseCallbackWrapper.searchFailNotify(listener,40001);
                return false;
            }
            String bleKey = LockInfoCache.getInstance().getBleKey(context);
            String bleMasterKey = LockInfoCache.getInstance().getBleMasterKey(context);
            if(TextUtils.isEmpty(bleKey) && TextUtils.isEmpty(bleMasterKey)){
                ResponseCallbackWrapper.searchFailNotify(listener,40001);
                return false;
            }
            if(!BleManager.getInstance().isBlueEnable()){ // 蓝牙未开启
                listener.bleNotOpen();
                return false;
            }
            return true;
        }
        return false;
    }

    public static void cmdWriteFail(SXZNBleManager mSxBleManager) {
        if(mSxBleManager == null || !mSxBleManager.isAttach()){
            return;
        }
        byte currentCmdId = mSxBleManager.getCurrentCmdId();
        L.e("ble","随行智能 ------------------- 发送指令失败" + BleUtil.bytesToHexString(new byte[]{currentCmdId}));
        // Bluetooth being off takes priority over the command id: any failed write then reports
        // 10003.
        if(!mSxBleManager.isOpenBle()){
            ResponseCallbackWrapper.connFailNotify(mSxBleManager.getmZoliBleCallBack(),10003);
            return;
        }
        // Ids 0x01, 0x05 and 0x02, set by the lock-info, lock-status and unlock builders, report
        // 30001 through bleOperationError and add to BleUnlockFailManager's count. 0x0f, the
        // close-lock id, reports 30001 through bleCloseLockFail, and any other id reports nothing.
        switch (currentCmdId){
            case 0x01:
            case 0x05: {
                ResponseCallbackWrapper.connFailNotify(mSxBleManager.getmZoliBleCallBack(),30001);
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(mSxBleManager.getSxContext());
                }break;
            case 0x02:{
                ResponseCallbackWrapper.connFailNotify(mSxBleManager.getmZoliBleCallBack(),30001);
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(mSxBleManager.getSxContext());
            }break;
            case 0x0f:
                BleResponseCallback mCallback = mSxBleManager.getmZoliBleCallBack();
                if(mCallback != null){
                    mCallback.bleCloseLockFail(30001);
                }
                break;
        }
    }

    public static void handleBleOpenOrCloseChange(boolean state, SXZNBleManager mSxBleManager) {
        if(mSxBleManager == null || !mSxBleManager.isAttach()){
            return;
        }
        Context sxContext = mSxBleManager.getSxContext();
        if(sxContext == null){
            return;
        }
        if(state){
            // Switch-on stores -1 as the open-Bluetooth timestamp in DataCacheManager.
            DataCacheManager.getInstance().putOpenBleTimeStamp(sxContext,-1L);
            L.e("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙开启");
        }else{
            L.e("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭");
            // The global flag is cleared before the callback, so a second off event reports 10003
            // only if the flag has been set again.
            if(StaticCanstant.START_WRITE_UNLOCK_CMD){
                StaticCanstant.START_WRITE_UNLOCK_CMD = false;
                ResponseCallbackWrapper.notifyServiceErrCodeNotify(mSxBleManager.getmZoliBleCallBack());
            }
            // destoryResource runs on every switch-off, whether or not the unlock-write flag was
            // set.
            mSxBleManager.destoryResource();
        }
    }
}

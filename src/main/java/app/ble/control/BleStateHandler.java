/*
 * Handles send failures and Bluetooth on/off changes for a BleCommandSender, and checks whether a
 * lock can be controlled. Failures and Bluetooth-off report codes through the sender's callback.
 * The two check methods read the cached lock mac and key from LockCache and query Bluetooth on the
 * BleCommandSender singleton.
 */
package app.ble.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ble.crypto.BleCrypto;
import app.ble.crypto.BleLockCallback;

import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;

import app.storage2.LockCache;
import app.storage2.PrefsStore;

import ble.command.LockActionHelper;

import ble.connector.BleConnector;

import app.util5.Logger;

public class BleStateHandler {

    public static void onSendFailed(BleCommandSender con) {
        if(con == null || con.hasContext() == false){
            return;
        }

        int no = con.getLastCommand();

        Logger.logTagged("ble", "随行智能 ------------------- 发送指令失败" + BleCrypto.bytesToHex(new byte[]{(byte) no}));

        // Only 0x01 and 0x31 failures with Bluetooth on report 30001 and count toward
        // UnlockCounter; other commands are ignored. With Bluetooth off, any command reports
        // 10003.
        if(con.isBluetoothEnabled()){
            if(no == 0x01 || no == 0x31) {
                LockActionHelper.reportError(con.getCallback(), 30001);
                UnlockCounter.getInstance().incrementCount(con.getContext());
            }
        }
        else {
            LockActionHelper.reportError(con.getCallback(), 10003);
        }
    }

    public static void onBluetoothStateChanged(boolean hasBle, BleCommandSender con){
        if(con == null || con.hasContext() == false){
            return;
        }
        Context context = con.getContext();
        if(context == null){
            return;
        }

        if(hasBle) {
            PrefsStore.getInstance().setRefuseOpenBle(context, -1L);
            Logger.logTagged("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙开启");
        }
        else{
            Logger.logTagged("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭");
            // The flag is cleared before the callback, so handleBluetoothOff runs once per setting
            // of marketInstalled; reset runs on every Bluetooth-off event.
            if (UnlockStateCache.marketInstalled) {
                UnlockStateCache.marketInstalled = false;
                LockActionHelper.handleBluetoothOff(con.getCallback());
            }
            con.reset();
        }
    }

    public static boolean checkBleAndKey(Activity context, BleLockCallback callback){
        if(context == null || callback == null){
            return false;
        }

        String lockId = LockCache.getInstance().getMac(context);
        String secret = LockCache.getInstance().getKey(context);

        if(TextUtils.isEmpty(lockId) || TextUtils.isEmpty(secret)){
            LockActionHelper.notifyState(callback, 40001);
            return false;
        }

        // The BleCommandSender singleton is used as a BleConnector for its Bluetooth check. With
        // Bluetooth off, the callback is finished instead of given an error code.
        BleConnector bleConnector = BleCommandSender.getInstance();

        if(!bleConnector.isBluetoothEnabled()){
            callback.onFinish();
            return false;
        }

        return true;
    }

    /**
     * Unlike checkBleAndKey, checks Bluetooth before the cache and reports nothing through the
     * callback. It returns true only with Bluetooth on and a non-empty cached mac and key.
     */
    public static boolean canControl(Activity context, BleLockCallback callback){
        BleConnector bleConnector = BleCommandSender.getInstance();
        if(bleConnector.isBluetoothEnabled() == false){
            return false;
        }

        String lockId = LockCache.getInstance().getMac(context);
        String secret = LockCache.getInstance().getKey(context);

        return !TextUtils.isEmpty(lockId) && !TextUtils.isEmpty(secret);
    }

}

/*
 * Decrypts lock replies and acts on them through the BleCommandSender. handleResponse fits the
 * bytes into one 16-byte block, decrypts it with the session token and routes by the first two
 * plain bytes. Replies starting 16 5A or 16 5B go to handleTokenResponse, and replies starting 61
 * 62 go to handleCommandResponse, with byte 2 as the command. Token replies store the device key
 * or report a failure. Command replies update power state and battery or log the light, touching
 * the unlock counter, stored trip id and UnlockStateCache.
 */
package app.ble.control;

import android.text.TextUtils;

import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;

import app.ble.crypto.BleCrypto;

import ble.command.LockActionHelper;

import app.storage2.PrefsStore;

import com.ralredex.blelib.fastble.data.BleDevice;

import ble.connector.BleConnector;
import com.ralredex.ebike.ble.kuickwheel.AESUtils;

import app.util5.Logger;

public class BleResponseHandler {

    public static void handleResponse(BleCommandSender con, byte[] parsedData) {
        if (con == null || !con.hasContext()) {
            return;
        }

        if (parsedData == null || parsedData.length <= 0) {
            return;
        }

        String hex = BleCrypto.bytesToHex(parsedData);

        if (TextUtils.isEmpty(hex)) {
            return;
        }

        byte[] token = con.getSessionToken();
        if (token == null) {
            return;
        }

        // Hex round trip then copy: 20 input bytes keep only the first 16, while 5 bytes are
        // followed by 11 zero bytes before decryption.
        byte[] payload = new byte[16];
        byte[] value = BleCrypto.hexToBytes(hex);
        System.arraycopy(value, 0, payload, 0, Math.min(value.length, 16));

        byte[] decrypt = BleCrypto.decryptAes(payload, token);
        if (decrypt == null || decrypt.length != 16) {
            return;
        }

        String msg = BleCrypto.bytesToHex(decrypt).toUpperCase();
        Logger.logTagged("ble", "快轮解析数据---------------------------------------:" + msg);

        if(TextUtils.isEmpty(msg)){
            return;
        }

        // Prefixes are tested on upper-case hex, so "165A" means bytes 0x16 0x5A; replies with any
        // other header are ignored.
        byte cmd = decrypt[2];
        if (msg.startsWith("165A") || msg.startsWith("165B")) {
            handleTokenResponse(cmd, con, decrypt);
        }
        else if (msg.startsWith("6162")) {
            handleCommandResponse(cmd, con, decrypt);
        }

    }

    /**
     * Bytes 4-7 become the four-byte device key that the command builders copy into frame bytes
     * 12-15. startSync runs after the key is set.
     */
    public static void handleTokenResponse(byte cmd, BleCommandSender con, byte[] decrypt) {
        if(cmd == 0x01){
            byte[] value = new byte[]{decrypt[4], decrypt[5], decrypt[6], decrypt[7] };
            con.setDeviceKey(value);
            con.startSync();
        }
        else{
            // With Bluetooth on, a failed token reply counts toward UnlockCounter and reports
            // 30002; with Bluetooth off nothing is counted and 10003 is reported.
            if(con.isBluetoothEnabled()){
                UnlockCounter.getInstance().incrementCount(con.getContext());
            }

            int failCode = con.isBluetoothEnabled() ? 30002 : 10003;
            LockActionHelper.reportError(con.getCallback(), failCode);
        }

    }

    public static void handleCommandResponse(byte cmd, BleCommandSender con, byte[] decrypt){
        if(cmd == 0x31){
            handlePowerState(con, decrypt);
        }
        else if(cmd == 0x28){
            handleBattery(con, decrypt);
        }
        else if(cmd == 0x32){
            if(decrypt[4] == 1){
                Logger.logTagged("ble", "Light turn ---------------------------------------on");
            }
            else{
                Logger.logTagged("ble", "Light turn ---------------------------------------off");
            }
        }

    }

    /**
     * 查询电量
     */
    public static void handleBattery(BleCommandSender con, byte[] decrypt) {

        // Byte 7 is logged as the percentage. The int read by AESUtils.bytes2int at offset 8 is
        // divided by 100 as a float, so a raw 3650 logs 36.5 v.
        byte p = decrypt[7];
        Logger.logTagged("ble", "剩余电量P---------------------------------------" + p + "%");
        double f = (double) (AESUtils.bytes2int(decrypt, 8) / 100.0F);
        Logger.logTagged("ble", "剩余电量V---------------------------------------" + f + "v");

        LockActionHelper.reportBattery(con.getCallback(), p);

        // Only a sender that is not yet ready moves on to startResume after a battery reply.
        if(con.isReady() == false){
            con.startResume();
        }
    }

    /**
     * 解锁以及闭锁
     */
    public static void handlePowerState(BleCommandSender con, byte[] decrypt){
        byte state = decrypt[4];
        if(state == 0x01){
            Logger.logTagged("ble", "电源---------------------------------------开");

            onPowerOn(con);
        }
        else if(state == 0x00){
            Logger.logTagged("ble", "电源---------------------------------------关");

            con.setNotifyPending(true);
            Logger.logTagged("ble", "随行智能------------------------------关锁成功");
            long tripId = PrefsStore.getInstance().getTripId(con.getContext());
            Logger.logTagged("ble", "随行智能------------------------------关锁成功行程:" + tripId);

            // A trip id of zero or less disconnects the device through BleManager. A positive id
            // clears the device via the callback and resets the sender instead; both paths then
            // set inParking.
            if(tripId <= 0) {
                BleDevice bleDevice = con.getDevice();
                if (bleDevice != null) {
                    // 关锁被动取消连接
                    com.ralredex.blelib.fastble.BleManager.getInstance().disconnect(bleDevice);
                }
            }
            else{
                // 主动取消连接
                LockActionHelper.clearDevice(con.getCallback());
                con.reset();
            }

            UnlockStateCache.inParking = true;
        }
        else{
            Logger.logTagged("ble", "电源---------------------------------------未知");
        }
    }

    /**
     * Resets UnlockCounter, marks a write as pending on the sender and clears the token through
     * the callback; skipped without a live sender.
     */
    public static void onPowerOn(BleCommandSender con){
        if(con == null || !con.hasContext()){
            return;
        }

        UnlockCounter.getInstance().resetCount(con.getContext());

        con.setWritePending(true);

        LockActionHelper.clearToken(con.getCallback());

    }

}

/*
 * Decodes notification frames from the lock and turns them into state changes and callbacks on a
 * KwBleManager. handleCmdRes is the entry point: it decrypts the first 16 bytes with the manager's
 * AES key and uses the two-byte header to pick a route. Handshake replies go to
 * handleConnectResult, and command replies go to dispatchByType, which routes power, battery and
 * light codes. A successful handshake stores the token and asks for battery info, a battery report
 * received while not riding calls actionPowerOn, and a power reply then records unlock or lock
 * success.
 */
package com.ralredex.ebike.ble.kuickwheel;

import android.text.TextUtils;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.ble.sxzn.help.ResponseCallbackWrapper;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;

public class KwHandleBleRes {

    /**
     * 处理开锁成功
     *
     * @param kwBleManager
     */
    public static void handleUnlockSuccess(KwBleManager kwBleManager) {
        // Returns silently when the manager is gone or detached, so a reply that arrives after
        // teardown changes nothing.
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }

        BleUnlockFailManager.getInstance().clearUnlockFailCount(kwBleManager.getSxContext());
        kwBleManager.setCmdUnlockSuccessFlag(true);
        ResponseCallbackWrapper.bleOpenLockSuccessNotify(kwBleManager.getmZoliBleCallBack());
    }

    /**
     * 处理电量上传
     *
     * @param kwBleManager
     * @param datas
     */
    public static void handleBatteryReport(KwBleManager kwBleManager, byte[] datas) {

        // Byte 7 is the charge percentage, read as a signed Java byte (0x50 gives 80). The voltage
        // is the value read from byte 8 onward divided by 100, so 4120 gives 41.2 V.
        int powerP = datas[7];
        double poverV = AESUtils.bytes2int(datas, 8) / 100.0f;

        L.e("ble", "剩余电量P---------------------------------------" + powerP + "%");
        L.e("ble", "剩余电量V---------------------------------------" + poverV + "v");

        // Only the percentage reaches the callback, narrowed back to a byte; the voltage is only
        // logged.
        ResponseCallbackWrapper.unLoadBlePowerNotify(kwBleManager.getmZoliBleCallBack(), (byte) powerP);

        // When not riding, a battery report is followed by actionPowerOn, which continues the
        // sequence that handleConnectResult started.
        if (!kwBleManager.isRinding()) {
            kwBleManager.actionPowerOn();
        }
    }

    /**
     * 根据指令类型 分发处理逻辑
     *
     * @param cmd
     * @param kwBleManager
     * @param datas
     */
    public static void dispatchByType(byte cmd, KwBleManager kwBleManager, byte[] datas) {
        // cmd is byte 2 of the decrypted frame, and codes other than these three are ignored.
        if (cmd == (byte) 0x31) { // 电源
            handlePowerState(kwBleManager, datas);
        } else if (cmd == (byte) 0x28) { // 电量上传
            handleBatteryReport(kwBleManager, datas);
        } else if (cmd == (byte) 0x32) { // 大灯
            if (datas[4] == 0x01) {
                L.e("ble", "Light turn ---------------------------------------on");
            } else {
                L.e("ble", "Light turn ---------------------------------------off");
            }
        }
    }

    /**
     * 电源指令处理
     *
     * @param kwBleManager
     * @param datas
     */
    public static void handlePowerState(KwBleManager kwBleManager, byte[] datas) {
        // Byte 4 is the power state; only 0x01 and 0x00 act, and any other value is just logged.
        byte pong = datas[4];
        if (pong == 0x01) { //开
            L.e("ble", "电源---------------------------------------开");
            handleUnlockSuccess(kwBleManager);
            return;
        } else if (pong == 0x00) {           //关
            L.e("ble", "电源---------------------------------------关");
            kwBleManager.setCmdLockSuccessFlag(true);
            L.e("ble", "随行智能------------------------------关锁成功");
            // A stored trip id above zero means this close ends a trip, so the callback is told
            // and the manager's resources are released. Otherwise the device is only disconnected
            // and no close notification is sent.
            long tripID = DataCacheManager.getInstance().getTripId(kwBleManager.getSxContext());
            L.e("ble", "随行智能------------------------------关锁成功行程:" + tripID);
            if (tripID > 0) {
                ResponseCallbackWrapper.bleCloseLockSuccessNotify(kwBleManager.getmZoliBleCallBack());
                kwBleManager.destoryResource();
            } else {
                BleDevice bleDevice = kwBleManager.getTargetBleDevice();
                if (bleDevice != null) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            // This static flag is raised for every 0x00 reply, whatever the trip id.
            StaticCanstant.BLE_RECEIVE_LOCK_CLOSED = true;
            return;
        } else {
            L.e("ble", "电源---------------------------------------未知");
            return;
        }
    }

    /**
     * 处理握手结果 成功/失败
     *
     * @param cmd
     * @param kwBleManager
     * @param datas
     */
    public static void handleConnectResult(byte cmd, KwBleManager kwBleManager, byte[] datas) {
        // 0x01 marks a successful handshake: bytes 4 to 7 of the reply become the session token,
        // and the battery query is sent next.
        if (cmd == (byte) 0x01) {
            byte[] token = new byte[]{datas[4], datas[5], datas[6], datas[7]};
            kwBleManager.setToken(token);
            kwBleManager.getBatteryInfo1();
        } else {

            // Any other code is a failure. The failure count grows only when isOpenBle is true,
            // and the error code is 30002 in that case and 10003 otherwise.
            if (kwBleManager.isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(kwBleManager.getSxContext());
            }
            ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), kwBleManager.isOpenBle() ? 30002 : 10003);
        }
    }

    /**
     * 处理 蓝牙返回消息
     *
     * @param kwBleManager
     * @param data
     */
    public static void handleCmdRes(KwBleManager kwBleManager, byte[] data) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }

        if (data != null && data.length > 0) {
            // The raw bytes go to a hex string and back. An empty string, a missing AES key, or a
            // decrypt result that is not exactly 16 bytes ends handling with no callback.
            String resJson = BleUtil.bytesToHexString(data);
            if (TextUtils.isEmpty(resJson)) return;
            byte[] aesKey = kwBleManager.getAesKeyBytes();
            if (aesKey == null) return;
            byte[] cmdBytes = BleUtil.hexStringToBytes(resJson);
            // 只解密前 16 字节
            byte[] resultBytes = new byte[16];
            System.arraycopy(cmdBytes, 0, resultBytes, 0, resultBytes.length);
            byte[] decResult = BleUtil.Decrypt(resultBytes, aesKey);
            if (decResult != null && decResult.length == 16) {
                String jsonStr = BleUtil.bytesToHexString(decResult).toUpperCase();
                L.e("ble", "快轮解析数据---------------------------------------:" + jsonStr);
                if (TextUtils.isEmpty(jsonStr)) {
                    return;
                }
                byte cmd = decResult[2];
                // The prefixes test the upper-case hex of the first two bytes: 16 5A or 16 5B is a
                // handshake reply, 61 62 is a command reply, and any other header is ignored.
                if (jsonStr.startsWith("165A") || jsonStr.startsWith("165B")) {
                    handleConnectResult(cmd, kwBleManager, decResult);
                } else if (jsonStr.startsWith("6162")) {
                    dispatchByType(cmd, kwBleManager, decResult);
                }
            }
        }
    }
}

/*
 * Builds BleCmdPacket objects, each holding a type byte and the frames to write, for the lock
 * commands. Most builders need the token from the lock-info data held by the controller. They
 * build a command with CmdFactory2 around a payload and that token, encrypt it, and split the
 * result into frames with Util.splitToByteArr. The lock-info builders use a stored key from
 * LockCache instead, so they need no token. The unlock and light builders decode hex strings
 * supplied in BleCmdInfo and do not encrypt them here. Each builder returns null when a
 * precondition is missing, so callers must check the result before sending.
 */
package ble.command;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.BleCmdInfo;

import java.util.ArrayList;

import app.ble.crypto.BleCrypto;
import app.storage2.LockCache;
import app.util5.Logger;
import ble.scan.BleModeManager;
import ble.data.BleCmdPacket;
import ble.data.BleResponseData;
import com.ralredex.ebike.ble.microblue.packet.util.Util;
import com.ralredex.ebike.ble.sxzn.CmdFactory2;
import lock.ble.BleLockController;

/**
 * @ClassName SendCmdWrapper
 * @Description 发送蓝牙指令
 */
public class SendCmdWrapper {

    /**
     * 充电电压检查
     */
    public static BleCmdPacket checkChargeVoltage(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 充电电压检查");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        // Token-based commands need lock-info data already stored on the controller; if that data
        // or its token is missing, the method returns null.
        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }

        // The payload is a single zero byte; the encrypted bytes are then cut into frames for
        // chunked writing.
        byte[] hx = CmdFactory2.createIotVoltageCheckCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        // 0x48 marks the voltage check and 0x49 the voltage setting; the failure handlers have no
        // branch for either type.
        cmdPacket.setCmdType((byte) 0x48);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 充电电压设置
     */
    public static BleCmdPacket setChargeSetting(BleLockController connection, int chargingVoltage) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 充电电压设置");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        // Values of 1 or less, negatives included, are sent as 0; for example -5 and 1 both become
        // 0, while 2 stays 2.
        if (chargingVoltage <= 1) {
            chargingVoltage = 0;
        }
        // The clamped voltage is turned into bytes with shortToBytes and sent as the payload of
        // the setting command.
        byte[] realBytes = BleCrypto.shortToBytes(chargingVoltage);
        byte[] hx = CmdFactory2.createIotVoltageSettingCmd(realBytes, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x49);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 获取电量
     */
    public static BleCmdPacket getBatteryLevel(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 获取电量");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }

        // This uses the same token and zero-byte payload pattern as the voltage check, with the
        // battery command.
        byte[] hx = CmdFactory2.createLockPowerCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x06);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


    /**
     * 发送关锁指令
     */
    public static BleCmdPacket sendLockCommand(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 关锁指令");
        if (null == connection) {
            return null;
        }
        if (!connection.isAttached()) {
            return null;
        }
        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }
        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        byte[] hx = CmdFactory2.createLockCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        // 0x0f is the lock type that BleCmdHandler and BleStateHelper single out when a command
        // fails or gets no reply.
        cmdPacket.setCmdType((byte) 0x0f);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 开始强制开锁
     */
    public static BleCmdPacket startForceUnlock(BleLockController connection, BleCmdInfo cmdInfo) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 开始强制开锁");
        // The force command is a ready-made hex string from cmdInfo; it is only decoded and split
        // here, with no token and no encryption.
        if (null == cmdInfo) {
            return null;
        }
        if (null == connection) {
            return null;
        }
        if (!connection.isAttached()) {
            return null;
        }
        String cmdStr = cmdInfo.getCmdForce();
        if (TextUtils.isEmpty(cmdStr)) {
            return null;
        }
        byte[] hx = BleCrypto.hexToBytes(cmdStr);
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        // This shares type 0x02 with startNormalUnlock, so the failure handlers treat both unlock
        // paths alike.
        cmdPacket.setCmdType((byte) 0x02);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


    /**
     * 获取锁信息
     */
    public static BleCmdPacket getLockInfo(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 获取锁信息");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        Context context = connection.getContext();
        if (null == context) {
            return null;
        }

        // The normal key is preferred. The waiting flag records which key was chosen: true for the
        // normal key, false when falling back to the master key. The flag is set even when both
        // keys are empty and null is returned.
        String lecy = LockCache.getInstance().getKey(context);
        if (TextUtils.isEmpty(lecy)) {
            connection.setWaiting(false);
            lecy = LockCache.getInstance().getMasterKey(context);
        } else {
            connection.setWaiting(true);
        }

        if (TextUtils.isEmpty(lecy)) {
            return null;
        }

        // The stored key is hex text, and its decoded bytes are the only input to the lock-info
        // command, so this works before any token exists.
        byte[] hx = BleCrypto.hexToBytes(lecy);
        byte[] xx = CmdFactory2.createLockInfoCmd(hx).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(xx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x01);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


    /**
     * Always uses the master key and, unlike getLockInfo, leaves the waiting flag unchanged.
     */
    public static BleCmdPacket getMasterKeyLockInfo(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> MasterKey获取锁信息");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        Context context = connection.getContext();
        if (null == context) {
            return null;
        }

        String lecy = LockCache.getInstance().getMasterKey(context);

        if (TextUtils.isEmpty(lecy)) {
            return null;
        }

        byte[] hx = BleCrypto.hexToBytes(lecy);
        byte[] xx = CmdFactory2.createLockInfoCmd(hx).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(xx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x01);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 获取锁状态
     */
    public static BleCmdPacket getLockStatus(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 获取锁状态");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        byte[] hx = CmdFactory2.createLockStatusCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        // 0x05 is grouped with 0x01 in the failure handlers.
        cmdPacket.setCmdType((byte) 0x05);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 修改apn
     */
    public static BleCmdPacket modifyApn(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 修改apn");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        Context context = connection.getContext();
        if (null == context) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        // The APN text is trimmed, then encoded with the platform default charset before it is
        // packed.
        String apn = LockCache.getInstance().getApn(context);
        if (TextUtils.isEmpty(apn)) {
            return null;
        }
        byte[] cc = apn.trim().getBytes();
        // An APN made only of whitespace trims to zero bytes and is rejected here.
        if (null == cc || cc.length < 1) {
            return null;
        }

        // APN 固定占 60 字节
        byte[] dd = new byte[60];
        // The bytes after the APN stay zero; for example, an 8-byte APN fills indexes 0 to 7 and
        // leaves 52 zero bytes as padding.
        for (int i = 0; i < cc.length; i++) {
            dd[i] = cc[i];
        }

        byte[] hx = CmdFactory2.createModifyApnCmd(dd, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x11);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


    /**
     * 马达复位
     */
    public static BleCmdPacket resetMotor(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 马达复位");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }
        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        // The motor reset uses the same token pattern with a zero-byte payload, marked 0x2e.
        byte[] hx = CmdFactory2.createMotorResetCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x2e);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 开灯
     */
    public static BleCmdPacket turnOnLight(BleLockController connection, BleCmdInfo cmdInfo) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 开灯");
        if (null == cmdInfo) {
            return null;
        }
        if (null == connection) {
            return null;
        }
        if (!connection.isAttached()) {
            return null;
        }
        String cmdStr = cmdInfo.getExtraCmd();
        cmdInfo.getExtraCmdId();
        if (TextUtils.isEmpty(cmdStr)) {
            return null;
        }
        Logger.logTagged("ble", "SendCmdWrapper ====================> 开灯" + cmdStr);
        // The extra command string is sent as-is under type 0x40; no token is needed.
        byte[] hx = BleCrypto.hexToBytes(cmdStr);
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x40);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }

    /**
     * 恢复工厂
     */
    public static BleCmdPacket restoreFactory(BleLockController connection) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 恢复工厂");
        if (null == connection) {
            return null;
        }

        if (!connection.isAttached()) {
            return null;
        }

        BleResponseData sdkInfo = connection.getLockInfo();
        if (null == sdkInfo) {
            return null;
        }

        byte[] aa = sdkInfo.getToken();
        if (null == aa) {
            return null;
        }
        // The factory reset uses the same token pattern with a zero-byte payload, marked 0x20.
        byte[] hx = CmdFactory2.createRestoreFactoryCmd(new byte[]{0x00}, aa).encrypt();
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x20);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


    /**
     * 开始普通开锁
     */
    public static BleCmdPacket startNormalUnlock(BleLockController connection, BleCmdInfo cmdInfo) {
        Logger.logTagged("ble", "SendCmdWrapper ====================> 开始普通开锁");
        if (null == connection) {
            return null;
        }
        if (!connection.isAttached()) {
            return null;
        }
        if (null == cmdInfo) {
            return null;
        }
        String cmdStr;
        // If the controller's connected flag is set, it is cleared and the force command is used
        // with mode 1; otherwise the normal command is used with mode 0. So only the first unlock
        // after the flag is set goes forced.
        if (connection.isConnected()) {
            connection.setConnected(false);
            BleModeManager.getInstance().setMode(1);
            cmdStr = cmdInfo.getCmdForce();
        } else {
            BleModeManager.getInstance().setMode(0);
            cmdStr = cmdInfo.getCmd();
        }
        // 防止蓝牙命令为空
        if (TextUtils.isEmpty(cmdStr)) {
            cmdStr = cmdInfo.getCmdForce();
            if (TextUtils.isEmpty(cmdStr)) {
                return null;
            } else {
                BleModeManager.getInstance().setMode(1);
            }
        }
        // The chosen hex string is decoded and split into frames as-is, with no encryption here.
        byte[] hx = BleCrypto.hexToBytes(cmdStr);
        ArrayList<byte[]> list = Util.splitToByteArr(hx);
        BleCmdPacket cmdPacket = new BleCmdPacket();
        cmdPacket.setCmdType((byte) 0x02);
        cmdPacket.setFrames(list);
        return cmdPacket;
    }


}

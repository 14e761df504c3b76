/*
 * Builds outgoing lock commands as CmdWrapBean objects. Each builder checks that the manager
 * exists and is attached, gathers its inputs and turns them into bytes. It then splits the bytes
 * with Util.splitToByteArr and stores the packet list with a one-byte command id. Most commands
 * come from CmdFactory2 using a payload plus the session token in the manager's BleInitialInfo,
 * and are encrypted. The lock-info commands use a hex key from LockInfoCache instead, while the
 * unlock and light commands decode ready-made hex strings from BleCmdInfo without encrypting them.
 * A missing manager, token, key or command string yields null, so callers must check for null
 * before sending.
 */
package com.ralredex.ebike.ble.sxzn.help;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.ble.BleLogRecordManager;
import com.ralredex.ebike.ble.microblue.packet.util.Util;
import com.ralredex.ebike.ble.sxzn.CmdFactory2;
import com.ralredex.ebike.ble.sxzn.SXZNBleManager;
import com.ralredex.ebike.ble.sxzn.bean.BleInitialInfo;
import com.ralredex.ebike.ble.sxzn.bean.CmdWrapBean;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LockInfoCache;

import java.util.ArrayList;

public class SendCmdWrapper {

    /**
     * Close-lock command: CmdFactory2.createLockCmd with a single zero payload byte and the
     * session token, encrypted and tagged 0x0f. It returns null until BleInitialInfo holds a
     * token.
     */
    public static CmdWrapBean getCloseLockCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 关锁指令");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        // Without this token none of the token-based builders in this class can produce a command.
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        byte[] bytes = CmdFactory2.createLockCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x0f);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Lock-status query; same token pattern as the close-lock command with a one-byte zero
     * payload, tagged 0x05.
     */
    public static CmdWrapBean getLockStatusCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 获取锁状态");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        byte[] bytes = CmdFactory2.createLockStatusCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x05);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Needs the manager's context but no BleInitialInfo or token; CmdFactory2.createLockInfoCmd is
     * keyed with a hex key from LockInfoCache instead.
     */
    public static CmdWrapBean getLockInfoCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 获取锁信息");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        Context context = bleManager.getSxContext();
        if(context == null){
            return null;
        }
        // Prefers the regular key and records the choice on the manager via setUseFirstKey: true
        // when it is present, false when falling back to the master key. The flag is written even
        // if the master key is also empty and null is returned below.
        String bleKey = LockInfoCache.getInstance().getBleKey(context);
        if(!TextUtils.isEmpty(bleKey)){
            bleManager.setUseFirstKey(true);
        }else{
            bleManager.setUseFirstKey(false);
            bleKey = LockInfoCache.getInstance().getBleMasterKey(context);
        }
        if(TextUtils.isEmpty(bleKey)){
            return null;
        }
        CmdWrapBean cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte)0x01);
        // The cached key string is decoded from hex by BleUtil.hexStringToBytes before the command
        // is built and encrypted.
        ArrayList<byte[]> pkgs = Util.splitToByteArr(CmdFactory2.createLockInfoCmd(BleUtil.hexStringToBytes(bleKey)).encrypt());
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Always uses the master key and leaves the manager's first-key flag untouched; it shares id
     * 0x01 with getLockInfoCmd.
     */
    public static CmdWrapBean getLockInfoCmd2(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> MasterKey获取锁信息");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        Context context = bleManager.getSxContext();
        if(context == null){
            return null;
        }
        String bleKey = LockInfoCache.getInstance().getBleMasterKey(context);
        if(TextUtils.isEmpty(bleKey)){
            return null;
        }
        ArrayList<byte[]> pkgs = Util.splitToByteArr(CmdFactory2.createLockInfoCmd(BleUtil.hexStringToBytes(bleKey)).encrypt());
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x01);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * APN change command; needs both the context, for the cached APN, and the session token.
     */
    public static CmdWrapBean getModifyApnCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 修改apn");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        Context context = bleManager.getSxContext();
        if(context == null){
            return null;
        }
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        String apn = LockInfoCache.getInstance().getBleApn(context);
        if(TextUtils.isEmpty(apn)){
            return null;
        }
        // isEmpty ran before trim, so an APN of only spaces passes that check but trims to zero
        // bytes and is rejected here. getBytes uses the platform default charset.
        byte[] bytes = apn.trim().getBytes();
        if(bytes == null || bytes.length < 1){
            return null;
        }
        // The payload is a fixed 60-byte field: the APN bytes go to the front and the rest stay
        // zero, so a 10-byte APN leaves 50 trailing zeros. An APN longer than 60 bytes makes this
        // copy throw ArrayIndexOutOfBoundsException.
        byte[] apnBytes = new byte[60];
        for(int i = 0;i < bytes.length;i++){
            apnBytes[i] = bytes[i];
        }
        byte[] bytes2 = CmdFactory2.createModifyApnCmd(apnBytes, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes2);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x11);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Picks a prebuilt hex command from BleCmdInfo. It records in BleLogRecordManager whether a
     * force (1) or normal (0) unlock is being sent.
     */
    public static CmdWrapBean getUnlockCmd(SXZNBleManager bleManager, BleCmdInfo bleCmdInfo) {
        L.e("ble", "SendCmdWrapper ====================> 开始普通开锁");
        if (bleManager == null || !bleManager.isAttach() || bleCmdInfo == null) {
            return null;
        }
        String destCmd;
        // The manager's active-force flag is one-shot: it is cleared on read, so the next call
        // takes the normal path unless the flag is set again. It stays cleared even if this call
        // later returns null.
        if (bleManager.isActiveForceUnlock()) {
            bleManager.setActiveForceUnlock(false);
            destCmd = bleCmdInfo.getCmdForce();
            BleLogRecordManager.getInstance().setUnlockType(1);
        } else {
            destCmd = bleCmdInfo.getCmd();
            BleLogRecordManager.getInstance().setUnlockType(0);
        }
        // If the chosen command is empty, the force command is used and the unlock type becomes 1.
        // For example, the normal path with an empty getCmd but a non-empty getCmdForce sends the
        // force command logged as type 1. Null is returned only when both are empty, with the type
        // left as last set.
        if(TextUtils.isEmpty(destCmd)){
            destCmd = bleCmdInfo.getCmdForce();
            if(TextUtils.isEmpty(destCmd)){
                return null;
            }
            BleLogRecordManager.getInstance().setUnlockType(1);
        }
        // Hex commands from BleCmdInfo are decoded and split as they are, with no encrypt step,
        // unlike the token-based commands.
        ArrayList<byte[]> pkgs = Util.splitToByteArr(BleUtil.hexStringToBytes(destCmd));
        CmdWrapBean cmdWrapBean = new CmdWrapBean();
        // All unlock builders share id 0x02, so a failed write is handled the same for normal and
        // force unlocks.
        cmdWrapBean.setCmdId((byte) 0x02);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Uses only the cmdForce string; unlike getUnlockCmd it neither reads nor clears the manager's
     * force flag and records no unlock type.
     */
    public static CmdWrapBean getForceOpenLockCmd(SXZNBleManager bleManager, BleCmdInfo bleCmdInfo) {
        L.e("ble", "SendCmdWrapper ====================> 开始强制开锁");
        if (bleCmdInfo == null || bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        String destCmd = bleCmdInfo.getCmdForce();
        if(TextUtils.isEmpty(destCmd)){
            return null;
        }
        ArrayList<byte[]> pkgs = Util.splitToByteArr(BleUtil.hexStringToBytes(destCmd));
        CmdWrapBean cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x02);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Same checks, bytes and id 0x02 as getForceOpenLockCmd; only the log text differs.
     */
    public static CmdWrapBean getForceUnlockCmd(SXZNBleManager bleManager, BleCmdInfo bleCmdInfo) {
        L.e("ble", "SendCmdWrapper ====================> 外部开始强制开锁");
        if (bleCmdInfo == null || bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        String destCmd = bleCmdInfo.getCmdForce();
        if(TextUtils.isEmpty(destCmd)){
            return null;
        }
        ArrayList<byte[]> pkgs = Util.splitToByteArr(BleUtil.hexStringToBytes(destCmd));
        CmdWrapBean cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x02);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Restore-factory command: token-based, one zero payload byte, id 0x20.
     */
    public static CmdWrapBean getRestoreFactoryCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 恢复工厂");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        byte[] bytes = CmdFactory2.createRestoreFactoryCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x20);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Voltage-setting command: the int is converted by BleUtil.intToByteArray2 and sent with the
     * token under id 0x49.
     */
    public static CmdWrapBean getBleIotVoltageSettingCmd(SXZNBleManager bleManager,int dianYaValue) {
        L.e("ble", "SendCmdWrapper ====================> 充电电压设置");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        // Values of 1 or below are clamped to 0, so 1, 0 and -5 all send 0, while 2 is sent as 2.
        if(dianYaValue <= 1){
            dianYaValue = 0;
        }
        byte[] setBytes = BleUtil.intToByteArray2(dianYaValue);
        byte[] bytes = CmdFactory2.createIotVoltageSettingCmd(setBytes, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x49);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Motor reset: token-based with one zero payload byte, id 0x2e.
     */
    public static CmdWrapBean getMotorResetCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 马达复位");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        byte[] bytes = CmdFactory2.createMotorResetCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x2e);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Voltage query, the read counterpart of the setting command: one zero payload byte, id 0x48.
     */
    public static CmdWrapBean getBleIotVoltageCheckCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 充电电压检查");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        byte[] bytes = CmdFactory2.createIotVoltageCheckCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x48);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Power query: token-based, one zero payload byte, id 0x06.
     */
    public static CmdWrapBean getBlePowerCmd(SXZNBleManager bleManager) {
        L.e("ble", "SendCmdWrapper ====================> 获取电量");
        if (bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        CmdWrapBean cmdWrapBean = null;
        BleInitialInfo bleInitialInfo = bleManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return null;
        }
        byte[] token = bleInitialInfo.getToken();
        if(token == null){
            return null;
        }
        byte[] bytes = CmdFactory2.createLockPowerCmd(new byte[]{0}, token).encrypt();
        ArrayList<byte[]> pkgs = Util.splitToByteArr(bytes);
        cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte) 0x06);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

    /**
     * Light command from BleCmdInfo.getExtraCmd, decoded from hex and sent unencrypted under the
     * fixed id 0x40.
     */
    public static CmdWrapBean getOpenLightCmd(SXZNBleManager bleManager, BleCmdInfo bleCmdInfo) {
        L.e("ble", "SendCmdWrapper ====================> 开灯");
        if (bleCmdInfo == null || bleManager == null || !bleManager.isAttach()) {
            return null;
        }
        String destCmd = bleCmdInfo.getExtraCmd();
        bleCmdInfo.getExtraCmdId();
        if(TextUtils.isEmpty(destCmd)){
            return null;
        }
        L.e("ble", "SendCmdWrapper ====================> 开灯"+destCmd);
        ArrayList<byte[]> pkgs = Util.splitToByteArr(BleUtil.hexStringToBytes(destCmd));
        CmdWrapBean cmdWrapBean = new CmdWrapBean();
        cmdWrapBean.setCmdId((byte)0x40);
        cmdWrapBean.setCmdMultiPacket(pkgs);
        return cmdWrapBean;
    }

}

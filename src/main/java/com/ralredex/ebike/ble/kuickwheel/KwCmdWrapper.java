/*
 * Builds the encrypted command frames that KwBleManager sends. Each builder reads the key and
 * token from the manager, fills a 16-byte frame and encrypts it with BleUtil.Encrypt under the
 * key. It returns that single cipher block in a one-element list, along with the command id that
 * sendCmd records as currentCmdId. A builder returns null when the manager is null, unbound or has
 * no key. Every builder except getTokenCmd also needs the token, so no other command can be built
 * until a token has been stored through setToken.
 */
package com.ralredex.ebike.ble.kuickwheel;

import com.ralredex.ebike.ble.sxzn.bean.CmdWrapBean;
import com.ralredex.ebike.ble.zoli.BleUtil;

import java.util.ArrayList;

public class KwCmdWrapper {
    public KwCmdWrapper() {
    }

    /**
     * Power on and off share one id, and light on and off share another; within each pair only the
     * option byte at index 4 differs.
     */
    public static final byte CMD_ID_POWER = 0x31;
    public static final byte CMD_ID_TOKE = 0x01;
    public static final byte CMD_ID_BATTERY_1 = 0x28;
    public static final byte CMD_ID_LIGHT = 0x32;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, when this nested class is
     * initialised.
     */
    public static final class SingletonHolder {
        public static final KwCmdWrapper INSTANCE = new KwCmdWrapper();

        public static KwCmdWrapper getInstance4() {
            return KwCmdWrapper.SingletonHolder.INSTANCE;
        }
    }

    public static KwCmdWrapper getInstance() {
        return KwCmdWrapper.SingletonHolder.getInstance4();
    }

    /**
     * Frame layout used by the token-carrying builders: bytes 0-1 frame head, 2 command id, 3
     * argument, 4 option, 5-11 zero, 12-15 the first four token bytes.
     */
    public CmdWrapBean getPowerOnCmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        byte[] tokenBytes = kwBleManager.getToken();
        if (aesKeyBytes == null
                || tokenBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/
        byte frameHead1 = 0x61;
        byte frameHead2 = 0x62;
        byte controlAuth = CMD_ID_POWER;
        byte commandArg = 0x01;
        byte optionType = 0x01;

        // A new byte[16] is already zero-filled in Java, so the explicit zero writes below only
        // spell out the layout.
        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        //token
        plain[12] = tokenBytes[0];
        plain[13] = tokenBytes[1];
        plain[14] = tokenBytes[2];
        plain[15] = tokenBytes[3];

        // The encrypted block becomes the only packet, so KwBleManager.writeSuccess treats one
        // successful write as the whole command.
        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);
        CmdWrapBean bean = new CmdWrapBean();
        bean.setCmdId(CMD_ID_POWER);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }

    /**
     * Identical to getPowerOnCmd except that the option byte at index 4 is 0 instead of 1.
     */
    public CmdWrapBean getPowerOffCmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        byte[] tokenBytes = kwBleManager.getToken();
        if (aesKeyBytes == null
                || tokenBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/

        byte frameHead1 = 0x61;
        byte frameHead2 = 0x62;
        byte controlAuth = CMD_ID_POWER;
        byte commandArg = 0x01;
        byte optionType = 0x00;

        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        //token
        plain[12] = tokenBytes[0];
        plain[13] = tokenBytes[1];
        plain[14] = tokenBytes[2];
        plain[15] = tokenBytes[3];

        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);
        CmdWrapBean bean = new CmdWrapBean();

        bean.setCmdId(CMD_ID_POWER);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }

    /**
     * Battery query: argument and option are both 0, so the command id and token are the only
     * non-fixed content.
     */
    public CmdWrapBean getBatteryInfo1Cmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        byte[] tokenBytes = kwBleManager.getToken();
        if (aesKeyBytes == null
                || tokenBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/
        byte frameHead1 = 0x61;
        byte frameHead2 = 0x62;
        byte controlAuth = CMD_ID_BATTERY_1;
        byte commandArg = 0x00;
        byte optionType = 0x00;

        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        //token
        plain[12] = tokenBytes[0];
        plain[13] = tokenBytes[1];
        plain[14] = tokenBytes[2];
        plain[15] = tokenBytes[3];

        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);

        CmdWrapBean bean = new CmdWrapBean();
        bean.setCmdId(CMD_ID_BATTERY_1);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }

    /**
     * Light on uses argument 0x05 with option 1.
     */
    public CmdWrapBean getLightOnCmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        byte[] tokenBytes = kwBleManager.getToken();
        if (aesKeyBytes == null
                || tokenBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/
        byte frameHead1 = 0x61;
        byte frameHead2 = 0x62;
        byte controlAuth = CMD_ID_LIGHT;
        byte commandArg = 0x05;
        byte optionType = 0x01;

        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        //token
        plain[12] = tokenBytes[0];
        plain[13] = tokenBytes[1];
        plain[14] = tokenBytes[2];
        plain[15] = tokenBytes[3];

        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);
        CmdWrapBean bean = new CmdWrapBean();

        bean.setCmdId(CMD_ID_LIGHT);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }

    /**
     * Same frame as getLightOnCmd, with option 0.
     */
    public CmdWrapBean getLightOffCmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        byte[] tokenBytes = kwBleManager.getToken();
        if (aesKeyBytes == null
                || tokenBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/

        byte frameHead1 = 0x61;
        byte frameHead2 = 0x62;
        byte controlAuth = CMD_ID_LIGHT;
        byte commandArg = 0x05;
        byte optionType = 0x00;

        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        //token
        plain[12] = tokenBytes[0];
        plain[13] = tokenBytes[1];
        plain[14] = tokenBytes[2];
        plain[15] = tokenBytes[3];

        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);

        CmdWrapBean bean = new CmdWrapBean();

        bean.setCmdId(CMD_ID_LIGHT);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }

    /**
     * Needs only the key, since this request is sent before any token exists. It uses its own two
     * head bytes, leaves bytes 3-15 zero and carries no token field.
     */
    public CmdWrapBean getTokenCmd(KwBleManager kwBleManager) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return null;
        }
        byte[] aesKeyBytes = kwBleManager.getAesKeyBytes();
        if (aesKeyBytes == null) {
            return null;
        }
        /*----------------操作类型指令--------------*/
        byte frameHead1 = 0x16;
        byte frameHead2 = 0x5A;
        byte controlAuth = CMD_ID_TOKE;
        byte commandArg = 0;
        byte optionType = 0;

        byte[] plain = new byte[16];
        plain[0] = frameHead1;
        plain[1] = frameHead2;
        plain[2] = controlAuth;
        plain[3] = commandArg;
        plain[4] = optionType;
        plain[5] = 0;
        plain[6] = 0;
        plain[7] = 0;
        plain[8] = 0;
        plain[9] = 0;
        plain[10] = 0;
        plain[11] = 0;
        plain[12] = 0;
        plain[13] = 0;
        plain[14] = 0;
        plain[15] = 0;

        // Called from KwBleManager.notifySuccess right after the subscription, once the key has
        // been read from the cache.
        byte[] cipher = BleUtil.Encrypt(plain, aesKeyBytes);

        ArrayList<byte[]> cipherList = new ArrayList<>();
        cipherList.add(cipher);

        CmdWrapBean bean = new CmdWrapBean();

        bean.setCmdId(CMD_ID_TOKE);
        bean.setCmdMultiPacket(cipherList);
        return bean;
    }
}

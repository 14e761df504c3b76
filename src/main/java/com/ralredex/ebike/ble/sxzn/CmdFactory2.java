package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.ble.microblue.packet.util.Util;
import com.ralredex.ebike.ble.zoli.BleUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds MicroBlue commands and parses the lock's replies. The lock-info command opens a session:
 * its key encrypts every later command and reply until the next lock-info command. The other
 * commands carry the token that the lock returned to the lock-info command.
 */
public class CmdFactory2 {

    public static byte[] sessionKey;

    public static byte[] getSessionKey() {
        return sessionKey;
    }

    public static Command2 createLockInfoCmd(byte[] key) {
        sessionKey = key;
        return new LockInfoCmd(null);
    }

    public static Command2 createLockCmd(byte[] data, byte[] token) {
        return new LockCmd(token, data);
    }

    public static Command2 createLockStatusCmd(byte[] data, byte[] token) {
        return new LockStatusCmd(token, data);
    }

    public static Command2 createLockPowerCmd(byte[] data, byte[] token) {
        return new LockPowerCmd(token, data);
    }

    public static Command2 createModifyApnCmd(byte[] data, byte[] token) {
        return new ModifyApnCmd(token, data);
    }

    public static Command2 createMotorResetCmd(byte[] data, byte[] token) {
        return new MotorResetCmd(token, data);
    }

    public static Command2 createRestoreFactoryCmd(byte[] data, byte[] token) {
        return new RestoreFactoryCmd(token, data);
    }

    public static Command2 createIotVoltageSettingCmd(byte[] data, byte[] token) {
        return new IotVoltageSettingCmd(token, data);
    }

    public static Command2 createIotVoltageCheckCmd(byte[] data, byte[] token) {
        return new IotVoltageCheckCmd(token, data);
    }

    /**
     * Joins the reply packets, decrypts them and reads the frame. Returns null when no session is
     * open or the frame is short, cut off or fails its checksum.
     */
    public static Command2 parseByteToCmd(ArrayList<byte[]> packets) {
        if (packets == null || packets.isEmpty() || sessionKey == null) {
            return null;
        }
        byte[] frame = BleUtil.Decrypt(Util.joinPages(packets), sessionKey);
        int dataStart = Command2.TOKEN_LENGTH + CmdBody.LENGTH + 1;
        if (frame == null || frame.length < dataStart + 1) {
            return null;
        }
        int dataLength = frame[dataStart - 1] & 0xFF;
        int tailIndex = dataStart + dataLength;
        if (tailIndex >= frame.length || Command2.checksum(frame, tailIndex) != frame[tailIndex]) {
            return null;
        }
        byte[] token = Arrays.copyOfRange(frame, 0, Command2.TOKEN_LENGTH);
        byte[] data = Arrays.copyOfRange(frame, dataStart, tailIndex);
        int b = Command2.TOKEN_LENGTH;
        CmdBody body = new CmdBody(frame[b], frame[b + 1], frame[b + 2], frame[b + 3]);
        return new ReplyCmd(token, data, body, frame[tailIndex]);
    }

    /**
     * A reply as read from the lock.
     */
    public static class ReplyCmd extends Command2 {
        public ReplyCmd(byte[] token, byte[] data, CmdBody body, byte tail) {
            super(token, data);
            this.cmdBody = body;
            this.cmdTail = tail;
        }

        @Override
        public void setCmdBody() {
        }
    }
}

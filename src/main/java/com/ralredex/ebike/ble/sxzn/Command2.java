package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.ble.microblue.packet.part.CmdData;
import com.ralredex.ebike.ble.zoli.BleUtil;

import java.util.Arrays;

/**
 * One MicroBlue lock command. Its frame, before encryption, is: the 4-byte token (cmdHead, zeros
 * until the lock has handed one out), the 4 body bytes, one length byte and the data, and a
 * checksum byte (cmdTail, the XOR of every byte before it), zero-padded to a multiple of 16.
 * The frame is encrypted with AES/ECB under the session key that CmdFactory2 holds, and replies
 * come back in the same form.
 */
public abstract class Command2 {
    public static final int TOKEN_LENGTH = 4;

    public byte[] cmdHead;
    public CmdBody cmdBody;
    public CmdData cmdData;
    public byte cmdTail;

    public Command2() {
        this(null, null);
    }

    public Command2(byte[] cmdHead) {
        this(cmdHead, null);
    }

    public Command2(byte[] cmdHead, byte[] cmdData) {
        this.cmdHead = Arrays.copyOf(cmdHead == null ? new byte[0] : cmdHead, TOKEN_LENGTH);
        this.cmdData = new CmdData(cmdData);
        setCmdBody();
    }

    /**
     * Each command sets its own body here; it runs from the constructor.
     */
    public abstract void setCmdBody();

    public byte[] getCmdHead() {
        return cmdHead;
    }

    public CmdBody getCmdBody() {
        return cmdBody;
    }

    public CmdData getCmdData() {
        return cmdData;
    }

    /**
     * The plain frame, padded to the AES block size.
     */
    public byte[] toBytes() {
        byte[] body = cmdBody.toBytes();
        byte[] data = cmdData.toBytes();
        int length = TOKEN_LENGTH + body.length + data.length + 1;
        byte[] frame = new byte[(length + 15) / 16 * 16];
        System.arraycopy(cmdHead, 0, frame, 0, TOKEN_LENGTH);
        System.arraycopy(body, 0, frame, TOKEN_LENGTH, body.length);
        System.arraycopy(data, 0, frame, TOKEN_LENGTH + body.length, data.length);
        cmdTail = checksum(frame, length - 1);
        frame[length - 1] = cmdTail;
        return frame;
    }

    /**
     * The encrypted frame, or null while no session key is known.
     */
    public byte[] encrypt() {
        byte[] key = CmdFactory2.getSessionKey();
        return key == null ? null : BleUtil.Encrypt(toBytes(), key);
    }

    public static byte checksum(byte[] bytes, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{cmdHead=" + BleUtil.bytesToHexString(cmdHead)
                + ", cmdBody=" + cmdBody + ", cmdData=" + cmdData + ", cmdTail=" + cmdTail + '}';
    }
}

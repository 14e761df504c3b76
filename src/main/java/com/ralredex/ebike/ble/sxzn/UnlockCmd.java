/*
 * Command2 subclass for unlocking: setCmdBody logs a tag and then sets cmdBody to a CmdBody built
 * from the bytes 0x02, 1, 1 and 2. It can be built with or without a head and tail, and toString
 * joins head, body, data and tail.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

/**
 * Description:开锁
 * <p>
 */
public class UnlockCmd extends Command2 {

    public UnlockCmd(byte[] cmdHead, byte[] cmdTail) {
        super(cmdHead, cmdTail);
    }

    public UnlockCmd() {
        super();
    }

    @Override
    public void setCmdBody() {
        L.e("UnlockCmd","开锁---------CmdBody");
        cmdBody = new CmdBody((byte) 0x02, (byte) 1, (byte) 1, (byte) 2);
    }

    @Override
    public String toString() {
        return "UnlockCmd{" +
                "cmdHead=" + cmdHead +
                ", cmdBody=" + cmdBody +
                ", cmdData=" + cmdData +
                ", cmdTail=" + cmdTail +
                '}';
    }
}

/*
 * Command2 subtype whose setCmdBody logs under the tag "UnlockCmd" and then replaces cmdBody with
 * the fixed bytes 0x13, 0x01, 0x01, 0x02; head and data come from the constructor.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class ForceUnlockCmd extends Command2
{
    public ForceUnlockCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    /**
     * Passes no head or data to Command2, so those are left to its default constructor.
     */
    public ForceUnlockCmd()
    {
    }

    @Override
    public void setCmdBody()
    {
        L.e("UnlockCmd", "强开---------CmdBody");
        cmdBody = new CmdBody((byte) 0x13, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }

    @Override
    public String toString()
    {
        return "UnlockCmd{" + "cmdHead=" + cmdHead +
                ", cmdBody=" + cmdBody +
                ", cmdData=" + cmdData +
                ", cmdTail=" + cmdTail +
                '}';
    }



}

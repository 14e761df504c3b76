/*
 * Command2 subtype taking a head and data; setCmdBody overwrites any earlier cmdBody with 0x05,
 * 0x01, 0x01, 0x02, so repeated calls yield the same body.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class LockStatusCmd extends Command2
{
    public LockStatusCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","锁状态---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

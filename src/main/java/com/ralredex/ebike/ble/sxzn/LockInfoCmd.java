/*
 * Unlike the other commands here, this one takes only a head and calls the one-argument Command2
 * constructor, so no data payload is supplied; its leading body byte is 0x01.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class LockInfoCmd extends Command2
{
    public LockInfoCmd(byte[] cmdHead)
    {
        super(cmdHead);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","锁信息---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

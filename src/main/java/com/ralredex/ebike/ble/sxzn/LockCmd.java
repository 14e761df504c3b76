/*
 * Command2 subtype taking a head and data; each setCmdBody call logs and then replaces cmdBody
 * with 0x0F, 0x01, 0x01, 0x02.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class LockCmd extends Command2
{
    public LockCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","关锁---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x0F, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

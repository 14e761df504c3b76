/*
 * Command2 subtype taking a head and data; setCmdBody logs and installs the body bytes 0x06, 0x01,
 * 0x01, 0x02, where only 0x06 is specific to this command.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class LockPowerCmd extends Command2
{
    public LockPowerCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","电量---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x06, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

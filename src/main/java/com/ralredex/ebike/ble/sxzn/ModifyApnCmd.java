/*
 * Command2 subtype taking a head and data; setCmdBody logs under the tag "ble" and sets cmdBody to
 * 0x11, 0x01, 0x01, 0x02.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class ModifyApnCmd extends Command2
{
    public ModifyApnCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","apn---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x11, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

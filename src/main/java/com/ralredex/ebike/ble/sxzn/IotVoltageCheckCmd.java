/*
 * Command2 subtype built from a head and a data payload; setCmdBody sets cmdBody to 0x48, 0x01,
 * 0x01, 0x02, which differs from IotVoltageSettingCmd only in that leading byte.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class IotVoltageCheckCmd extends Command2
{
    public IotVoltageCheckCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","充电电压检查---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x48, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

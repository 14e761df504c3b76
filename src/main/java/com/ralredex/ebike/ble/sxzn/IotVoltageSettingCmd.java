/*
 * Pairs with IotVoltageCheckCmd: it has the same head-and-data constructor and body layout, but
 * setCmdBody writes 0x49 as the leading byte before the shared 0x01, 0x01, 0x02.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

public class IotVoltageSettingCmd extends Command2
{
    public IotVoltageSettingCmd(byte[] cmdHead, byte[] cmdData)
    {
        super(cmdHead, cmdData);
    }

    @Override
    public void setCmdBody()
    {
        L.e("ble","充电电压设置---------CmdBody" );
        cmdBody = new CmdBody((byte) 0x49, (byte) 0x01, (byte) 0x01, (byte) (0x02));
    }
}

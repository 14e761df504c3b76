/*
 * Command2 subclass whose setCmdBody logs a tag and then sets cmdBody to a CmdBody built from the
 * bytes 0x2e, 1, 1 and 2.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

/**
 * Description:复位电机
 * <p>
 */
public class MotorResetCmd extends Command2 {

    public MotorResetCmd(byte[] cmdHead,byte[] cmdTail) {
        super(cmdHead,cmdTail);
    }

    @Override
    public void setCmdBody() {
        L.e("ble","马达---------CmdBody");
       cmdBody = new CmdBody((byte)0x2e,(byte)1,(byte)1,(byte)2);
    }

}

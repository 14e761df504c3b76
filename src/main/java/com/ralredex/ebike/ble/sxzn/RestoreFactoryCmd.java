/*
 * Command2 subclass whose setCmdBody logs a tag and then sets cmdBody to a CmdBody built from the
 * bytes 0x20, 1, 1 and 2, unlike the motor reset's 0x2e.
 */
package com.ralredex.ebike.ble.sxzn;

import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.utils.L;

/**
 * Description:工厂还原
 * <p>
 */
public class RestoreFactoryCmd extends Command2 {

    public RestoreFactoryCmd(byte[] cmdHead, byte[] cmdTail) {
        super(cmdHead,cmdTail);
    }

    @Override
    public void setCmdBody() {
        L.e("ble","工厂---------CmdBody");
        cmdBody = new CmdBody((byte)0x20,(byte)1,(byte)1,(byte)2);
    }

}

package com.ralredex.ebike.ble.microblue.packet.part;

import java.util.Arrays;

/**
 * The four command bytes of a MicroBlue frame: the command id, then three protocol bytes that
 * every command here sends as 1, 1, 2. A reply carries the id of the command it answers.
 */
public class CmdBody {
    public static final int LENGTH = 4;

    public byte cmd_id;
    public byte cmd_flag;
    public byte cmd_version;
    public byte cmd_key_type;

    public CmdBody(byte cmd_id, byte cmd_flag, byte cmd_version, byte cmd_key_type) {
        this.cmd_id = cmd_id;
        this.cmd_flag = cmd_flag;
        this.cmd_version = cmd_version;
        this.cmd_key_type = cmd_key_type;
    }

    public byte getCmd_id() {
        return cmd_id;
    }

    public byte[] toBytes() {
        return new byte[]{cmd_id, cmd_flag, cmd_version, cmd_key_type};
    }

    @Override
    public String toString() {
        return "CmdBody" + Arrays.toString(toBytes());
    }
}

package com.ralredex.ebike.ble.microblue.packet.part;

import java.util.Arrays;

/**
 * The payload of a MicroBlue frame. On the wire it is one length byte followed by the bytes.
 */
public class CmdData {
    public byte[] data;

    public CmdData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        byte[] out = new byte[data.length + 1];
        out[0] = (byte) data.length;
        System.arraycopy(data, 0, out, 1, data.length);
        return out;
    }

    @Override
    public String toString() {
        return "CmdData" + Arrays.toString(data);
    }
}

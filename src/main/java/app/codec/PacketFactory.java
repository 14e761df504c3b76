/*
 * Builds Packet objects from a header and an optional body, and checks received packets against
 * sent ones. createHeader makes a header-only frame whose length and checksum are zero.
 * createPacket wraps a single parameter and passes it to createPacketWithParams, which fills the
 * body before it builds the header. hasCommand and haveSameType read only the body.
 */
package app.codec;

import app.packet.BleConfig;
import app.packet.Checksum;
import app.packet.Packet;
import app.packet.PacketBody;
import app.packet.PacketHeader;

/**
 * 创建报文的工厂类。
 * <p>
 * 提供创建空心报文、带参数报文以及命令校验方法。
 * </p>
 */
public class PacketFactory {

    private static final byte HEADER_RESERVED = (byte) 0x0;

    public static boolean hasCommand(Packet packet, int cmd) {
        boolean hasCmd = false;
        PacketBody.PacketParam[] params = packet.getBody().getParams();
        for (PacketBody.PacketParam param : params) {
            // The mask keeps the value in 0..255, so a flag byte (byte)0x90, which Java reads as
            // -112, matches a cmd of 144.
            int flagInt = param.flag & 0xFF;
            if (flagInt == cmd) {
                hasCmd = true;
                break;
            }
        }

        return hasCmd;
    }

    public static boolean haveSameType(Packet packetSend, Packet packetReceive) {
        return packetSend.getBody().getType() == packetReceive.getBody().getType();
    }

    public static Packet createHeader(int cmd, boolean isLong) {
        PacketHeader header = new PacketHeader.PacketHeaderBuilder()
                .setHeaderOnly(true)
                .setLongFrame(isLong)
                .setCommand((byte) cmd)
                .setReserved(HEADER_RESERVED)
                .setLength((short) 0)
                .setChecksum((short) 0)
                .build();
        return new Packet(header);
    }

    public static Packet createPacket(int cmd, byte type, byte flag, Byte[] data) {
        return createPacketWithParams(cmd, type, new PacketBody.PacketParam(flag, data));
    }

    public static Packet createPacketWithParams(int cmd, byte type, PacketBody.PacketParam... packetParams) {
        PacketBody body = new PacketBody();
        body.setType(type);
        if (packetParams != null) {
            body.addParams(packetParams);
        }
        // Length and checksum both come from the body's current contents, so the type and params
        // must be set before this point; the length is narrowed to short.
        short len = (short) body.getLength();
        short checksum = Checksum.compute(BleConfig.CHECKSUM_TYPE, body.toBytes());

        PacketHeader header = new PacketHeader.PacketHeaderBuilder()
                .setLength(len)
                .setReserved(HEADER_RESERVED)
                .setCommand((byte) cmd)
                .setHeaderOnly(false)
                .setLongFrame(false)
                .setChecksum(checksum)
                .build();
        return new Packet(header, body);
    }
}

/*
 * Builds encrypted single-frame command packets for a lock session held by a BleCommandSender.
 * Each builder fills a 16-byte plain frame (one AES block) and encrypts it with the sender's
 * session token through BleCrypto.encryptAes. It wraps the result as the only frame of a
 * BleCmdPacket whose command type equals byte 2 of the frame. Every builder returns null when the
 * sender, its context, the token or a needed device key is missing.
 */
package app.ble.control;

import java.util.ArrayList;

import app.ble.crypto.BleCrypto;

import ble.data.BleCmdPacket;

public class BleCommandBuilder {

    /**
     * Lazy-holder singleton: INSTANCE is created when Holder is first used, which getInstance
     * does; the public constructor still allows separate instances.
     */
    public static final class Holder {
        public static final BleCommandBuilder INSTANCE = new BleCommandBuilder();

        public static BleCommandBuilder get() {
            return INSTANCE;
        }
    }

    public BleCommandBuilder(){}

    public static BleCommandBuilder getInstance() {
        return BleCommandBuilder.Holder.get();
    }

    /**
     * Bytes 0-2 are the header 0x61 0x62 and the command byte 0x31, which BleResponseHandler
     * matches as the "6162" prefix with cmd 0x31. Bytes 5-11 stay zero and bytes 12-15 carry the
     * first four device-key bytes, so a key shorter than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public BleCmdPacket buildPowerOnCommand(BleCommandSender con) {
        if (con == null || !con.hasContext()) {
            return null;
        }

        byte[] token = con.getSessionToken();
        byte[] device = con.getDeviceKey();
        if (token == null || device == null) {
            return null;
        }

        byte[] frame = new byte[16];
        frame[0] = 0x61;
        frame[1] = 0x62;
        frame[2] = 0x31;
        frame[3] = 0x01;
        frame[4] = 0x00;
        frame[12] = device[0];
        frame[13] = device[1];
        frame[14] = device[2];
        frame[15] = device[3];

        byte[] encrypted = BleCrypto.encryptAes(frame, token);
        ArrayList<byte[]> payload = new ArrayList<>();
        payload.add(encrypted);

        BleCmdPacket packet = new BleCmdPacket();
        packet.setCmdType((byte) 0x31);
        packet.setFrames(payload);
        return packet;
    }

    /**
     * Same layout as buildPowerOnCommand; only byte 4 differs, 0x01 here against 0x00 there.
     */
    public BleCmdPacket buildPowerOffCommand(BleCommandSender con) {
        if (con == null || !con.hasContext()) {
            return null;
        }

        byte[] token = con.getSessionToken();
        byte[] device = con.getDeviceKey();
        if (token == null || device == null) {
            return null;
        }

        byte[] frame = new byte[16];
        frame[0] = 0x61;
        frame[1] = 0x62;
        frame[2] = 0x31;
        frame[3] = 0x01;
        frame[4] = 0x01;
        frame[12] = device[0];
        frame[13] = device[1];
        frame[14] = device[2];
        frame[15] = device[3];

        byte[] encrypted = BleCrypto.encryptAes(frame, token);
        ArrayList<byte[]> payload = new ArrayList<>();
        payload.add(encrypted);

        BleCmdPacket packet = new BleCmdPacket();
        packet.setCmdType((byte) 0x31);
        packet.setFrames(payload);
        return packet;
    }

    /**
     * Needs no device key, so it can be built first. A reply starting 165A/165B with cmd 0x01 is
     * where BleResponseHandler stores the device key that the other builders require.
     */
    public BleCmdPacket buildStatusCommand(BleCommandSender con) {
        if (con == null || !con.hasContext()) {
            return null;
        }

        byte[] token = con.getSessionToken();
        if (token == null) {
            return null;
        }

        byte[] frame = new byte[16];
        frame[0] = 0x16;
        frame[1] = 0x5A;
        frame[2] = 0x01;
        byte[] encrypted = BleCrypto.encryptAes(frame, token);
        ArrayList<byte[]> payload = new ArrayList<>();
        payload.add(encrypted);

        BleCmdPacket packet = new BleCmdPacket();
        packet.setCmdType((byte) 0x01);
        packet.setFrames(payload);
        return packet;
    }

    /**
     * Bytes 3-11 stay zero; the command byte and packet type 0x28 route the reply to
     * BleResponseHandler.handleBattery.
     */
    public BleCmdPacket buildBatteryCommand(BleCommandSender con) {
        if (con == null || !con.hasContext()) {
            return null;
        }

        byte[] token = con.getSessionToken();
        byte[] device = con.getDeviceKey();
        if (token == null || device == null) {
            return null;
        }

        byte[] frame = new byte[16];
        frame[0] = 0x61;
        frame[1] = 0x62;
        frame[2] = 0x28;

        frame[12] = device[0];
        frame[13] = device[1];
        frame[14] = device[2];
        frame[15] = device[3];

        byte[] encrypted = BleCrypto.encryptAes(frame, token);
        ArrayList<byte[]> payload = new ArrayList<>();
        payload.add(encrypted);

        BleCmdPacket packet = new BleCmdPacket();
        packet.setCmdType((byte) 0x28);
        packet.setFrames(payload);
        return packet;
    }

}

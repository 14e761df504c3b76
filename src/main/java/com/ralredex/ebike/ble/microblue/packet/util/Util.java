package com.ralredex.ebike.ble.microblue.packet.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Splits outgoing bytes into packets of at most 20 bytes, the BLE write size.
 */
public class Util {
    public static final int PACKET_SIZE = 20;
    public static final int PAGE_HEADER = 2;

    /**
     * Paged packets: byte 0 is the packet count, byte 1 the packet number from 1, then up to 18
     * bytes of the frame. The lock joins them in order; replies come back in the same form.
     */
    public static ArrayList<byte[]> splitToByteArr(byte[] bytes) {
        ArrayList<byte[]> packets = new ArrayList<>();
        if (bytes == null || bytes.length == 0) {
            return packets;
        }
        int chunk = PACKET_SIZE - PAGE_HEADER;
        int total = (bytes.length + chunk - 1) / chunk;
        for (int i = 0; i < total; i++) {
            int from = i * chunk;
            int to = Math.min(bytes.length, from + chunk);
            byte[] packet = new byte[PAGE_HEADER + to - from];
            packet[0] = (byte) total;
            packet[1] = (byte) (i + 1);
            System.arraycopy(bytes, from, packet, PAGE_HEADER, to - from);
            packets.add(packet);
        }
        return packets;
    }

    /**
     * Plain 20-byte slices with no page header, for locks that read a text command as a stream.
     */
    public static ArrayList<byte[]> splitToByteArrNoPage(byte[] bytes) {
        ArrayList<byte[]> packets = new ArrayList<>();
        if (bytes == null) {
            return packets;
        }
        for (int from = 0; from < bytes.length; from += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + PACKET_SIZE)));
        }
        return packets;
    }

    /**
     * Joins paged packets back into the frame, dropping each page header.
     */
    public static byte[] joinPages(ArrayList<byte[]> packets) {
        int length = 0;
        for (byte[] packet : packets) {
            length += Math.max(0, packet.length - PAGE_HEADER);
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] packet : packets) {
            int n = Math.max(0, packet.length - PAGE_HEADER);
            System.arraycopy(packet, PAGE_HEADER, out, pos, n);
            pos += n;
        }
        return out;
    }
}

/*
 * Converts between byte arrays, boxed Byte arrays, strings and numbers for code that handles raw
 * binary data. Fixed-width values are big-endian: bytesToLong joins four bytes, shortToBytes
 * splits a short into two, and decodeLatLng runs bytesToLong on the two four-byte halves of an
 * eight-byte record. hexStringToBytes reads space-separated hex tokens, the layout that
 * AesEcbCipher.toHexUpper writes. Every method is static and keeps no state, and only toHex,
 * toHexString and decodeLatLng check for a null array.
 */
package app.hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayUtils {
    /**
     * Reads bytes 0 to 3 big-endian, so {0x00, 0x00, 0x01, 0x02} gives 258; the array needs at
     * least four elements, and any beyond index 3 are ignored.
     */
    public static long bytesToLong(byte[] bytes) {
        return (long) ((0xff & bytes[0]) << 24)
                | (0xff & bytes[1]) << 16
                | (0xff & bytes[2]) << 8
                | (0xff & bytes[3]);
    }

    /**
     * Autoboxes each byte in order; a null array throws NullPointerException at bytes.length.
     */
    public static Byte[] toByteObjectArray(byte[] bytes) {
        Byte[] result = new Byte[bytes.length];
        int i = 0;
        for (byte b : bytes) {
            result[i++] = b;
        }
        return result;
    }

    /**
     * Unboxes element by element, so a null entry in the array throws NullPointerException.
     */
    public static byte[] toPrimitiveBytes(Byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i];
        }
        return result;
    }


    public static String toHex(byte[] byteArray) {
        // A null array yields an empty string instead of an exception.
        if (byteArray == null) {
            return "";
        } else {
            StringBuilder hex = new StringBuilder();

            String stmp;
            for (byte b : byteArray) {
                stmp = String.format("", b);
                hex.append(stmp);
            }

            return hex.toString();
        }
    }

    /**
     * Copies into a primitive array and hands it to toHex; unlike toHex, a null array or a null
     * element throws NullPointerException here.
     */
    public static String boxedBytesToHex(Byte[] bytes) {
        byte[] bytes1 = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes1[i] = bytes[i];
        }
        return toHex(bytes1);
    }

    /**
     * 将字节数组转换为16进制字符串
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : byteArray) {
            String stmp = String.format("", b);
            hex.append(stmp);
        }
        return hex.toString();
    }

    /**
     * 解析经纬度
     */
    public static double[] decodeLatLng(Byte[] latLngHex) {
        double[] result = new double[]{0.0, 0.0};
        // Null input returns the zero pair without logging anything.
        if (latLngHex == null) return result;
        // This copy runs outside the try, so a null element still throws NullPointerException to
        // the caller.
        byte[] hex = new byte[latLngHex.length];
        for (int i = 0; i < latLngHex.length; i++) {
            hex[i] = latLngHex[i];
        }
        // copyOfRange pads with zeros when the array has 4 to 7 bytes but throws when it has fewer
        // than 4; that exception is printed and the pair stays {0.0, 0.0}.
        try {
            //先纬度 后经度
            byte[] latArr = Arrays.copyOfRange(hex, 4, 8);
            byte[] lngArr = Arrays.copyOfRange(hex, 0, 4);
            // Each raw value is divided by 1,800,000, so a raw 216,000,000 becomes 120.0.
            result[0] = bytesToLong(latArr) / (3600 * 500.0);
            result[1] = bytesToLong(lngArr) / (3600 * 500.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] shortToBytes(short src) {
        byte[] bytes = new byte[2];
        // Big-endian: 0x1234 becomes {0x12, 0x34}; for negative values the masks keep only bits 0
        // to 15 of the promoted int before shifting.
        bytes[0] = (byte) ((src & 0xFF00) >> 8);
        bytes[1] = (byte) (src & 0xFF);
        return bytes;
    }


    public static Byte[] hexStringToBytes(String str) {
        // Splitting on one space drops trailing empty tokens, so "0A FF " parses, but a doubled or
        // leading space yields an empty token and Integer.parseInt throws NumberFormatException.
        String[] strings = str.split(" ");
        List<Byte> bytes = new ArrayList<>();
        for (String string : strings) {
            // Values above 0x7F wrap on the cast, so "FF" is stored as -1, and a token above FF
            // keeps only its low eight bits.
            byte b = (byte) Integer.parseInt(string, 16);
            bytes.add(b);
        }
        return bytes.toArray(new Byte[]{});
    }

    /**
     * Unlike Arrays.copyOfRange this never pads: start + length past source.length throws
     * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
     */
    public static byte[] copyRange(byte[] source, int start, int length) {
        byte[] result = new byte[length];
        for (int i = start; i < start + length; i++) {
            result[i - start] = source[i];
        }
        return result;
    }
}

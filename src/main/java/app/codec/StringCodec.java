/*
 * Holds conversion helpers that map status flags to error codes, swap characters through a
 * 16-entry table, and check a hex string's length before turning it into boxed bytes.
 */
package app.codec;

import android.text.TextUtils;
import app.hex.ByteArrayUtils;

public class StringCodec {
    /**
     * The table is indexed by character code minus 42, so only the characters '*' through '9' have
     * an entry.
     */
    public static char[] decodeTable = new char[]{'5', 'A', '2', 'B', '3', 'C', '6', 'D', '9', 'E', '8', 'F', '7', '4', '1', '0'};

    public static int toErrorCode(int flag) {
        switch (flag) {
            case -6:
                return -1004;
            case -5:
                return -1001;
            case -4:
                return -1002;
            case -3:
                return -2;
            case 0:
                return 0;
        }
        // Any flag not listed, positive values included, maps to -1.
        return -1;
    }

    public static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null && str.length() != 0) {
            int len = str.length();
            // Null, empty, and longer-than-95 input all return null. A character outside the
            // table's range throws ArrayIndexOutOfBoundsException.
            if (len > 95) {
                return null;
            }

            for(int i = 0; i < len; ++i) {
                int index = str.charAt(i) - 42;
                sb.append(decodeTable[index]);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    public static Byte[] hexToBytes(String rawData, int length) {
        if (TextUtils.isEmpty(rawData)) {
            return null;
        }
        Byte[] arrays = null;
        String fullData = "";

        String hexData = rawData.replace(" ", "");
        int maxLen = length * 2;

        // With spaces removed, the text must hold exactly two digits per byte; a length of 3 needs
        // 6 digits, or an empty array comes back. A mismatch returns an empty array, whereas empty
        // input returns null.
        if (hexData.length() != maxLen) {
            return new Byte[0];
        }

        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < maxLen) {
            String rData = hexData.substring(i, i + 2);
            result.append(rData);
            if (i != maxLen - 2) {
                result.append(" ");
            }
            i += 2;
        }
        fullData = result.toString();
        try {
            arrays = ByteArrayUtils.hexStringToBytes(fullData);
        } catch (Exception e) {
            e.printStackTrace();
            arrays = new Byte[0];
        }


        return arrays;
    }
}

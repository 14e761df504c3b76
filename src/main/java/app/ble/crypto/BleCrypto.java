/*
 * Static helpers for the lock's BLE data: raw AES block encryption and decryption, conversion
 * between byte arrays and hex strings, nibble and two-byte packing, and dotted version comparison.
 * isLockVersionSupported ties several together: it turns the lock's bytes into hex, builds a
 * version string from them with buildVersion and checks it against a fixed minimum with
 * isVersionNewer.
 */
package app.ble.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util5.Logger;

public class BleCrypto {


    /**
     * Mode 2 is Cipher.DECRYPT_MODE. With NoPadding the data length must be a multiple of 16 and
     * the key 16, 24 or 32 bytes; any failure, including a null argument, yields null rather than
     * an exception.
     */
    public static byte[] decryptAes(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(2, keySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Mode 1 is Cipher.ENCRYPT_MODE; the same block-size and key rules and the same
     * null-on-failure behavior as decryptAes apply.
     */
    public static byte[] encryptAes(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(1, keySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns lowercase hex, two digits per byte, or null for null or empty input; masking with
     * 255 avoids sign extension, so byte -1 gives "ff" and byte 5 gives "5", padded to "05".
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = null;
        if (bytes != null && bytes.length > 0) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < bytes.length; ++i) {
                String part = Integer.toHexString(bytes[i] & 255);
                if (part.length() < 2) {
                    builder.append(0);
                }
                builder.append(part);
            }
            hex = builder.toString();
        }
        return hex;
    }


    /**
     * Only digits and uppercase letters are found; any other character gives -1, which is why
     * hexToBytes uppercases its input first.
     */
    public static byte hexCharToByte(char c) {
        return (byte)"0123456789ABCDEF".indexOf(c);
    }



    /*
    *
    * v1 当前版本号    v2 制定版本号
    * 比较版本号
    *@return true v1大于或等于v2
    * */
    public static boolean isVersionNewer(String v1, String v2) {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2) || !v1.contains(".") || !v2.contains("."))
        {
            return false;
        }
        String[] arrVersion = v1.split("\\.");
        String[] cVersion = v2.split("\\.");
        // Versions with a different number of segments are never compared, so "2.1" against
        // "2.1.7" returns false.
        if (arrVersion.length != cVersion.length) {
            return false;
        }

        // Segments compare numerically left to right and the first unequal pair decides, so
        // "2.2.0" against "2.1.7" is true at the second segment, and fully equal versions fall
        // through to true.
        for (int i = 0; i < arrVersion.length; i++) {
            int i1 = Integer.parseInt(arrVersion[i]);
            int i2 = Integer.parseInt(cVersion[i]);
            if (i1 > i2) {
                return true;
            } else if (i1 == i2) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public static int highNibble(byte b) {
        return (b & 240) >> 4;
    }

    public static int lowNibble(byte b) {
        return b & 15;
    }

    /**
     * Swaps the first two hex byte pairs before parsing, reading a little-endian 16-bit value:
     * "3412" becomes "1234", which is 4660; characters after the fourth are ignored and shorter
     * input gives 0.
     */
    public static int parseReversedHex(String hex) {
        if (!TextUtils.isEmpty(hex) && hex.length() >= 4) {
            String second = hex.substring(2, 4);
            String first = hex.substring(0, 2);
            return Integer.parseInt(second + first, 16);
        } else {
            return 0;
        }
    }


    public static byte[] hexToBytes(String hex) {
        if (hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            // An odd trailing character is dropped because the length is halved with integer
            // division.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            for(int i = 0; i < length; ++i) {
                int index = i * 2;
                // Example: "1A" gives 1 shifted left by 4, OR 10, which is 26.
                bytes[i] = (byte)(hexCharToByte(chars[index]) << 4 | hexCharToByte(chars[index + 1]) & 255);
            }
            return bytes;
        } else {
            return null;
        }
    }


    public static byte[] shortToBytes(int value) {
        // Big-endian, keeping only the low 16 bits: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte)(value >> 8 & 255), (byte)(value & 255)};
    }


    /**
     * Example: majorHex "02" and minorPatch 0x17 give "2.1.7".
     */
    public static String buildVersion(String majorHex, byte minorPatch) {
        int major = Integer.parseInt(majorHex, 16);
        return major + "." + highNibble(minorPatch) + "." + lowNibble(minorPatch);
    }



    public static boolean isLockVersionSupported(byte[] data) {
        if (data != null && data.length > 7) {
            Logger.logTagged("ble", "蓝牙锁类型 ------------------------------>" + data[0]);
            // Type byte 11 is accepted without any version check.
            if (data[0] == 11) {
                return true;
            } else {
                String hex = bytesToHex(data);
                if (!TextUtils.isEmpty(hex) && hex.length() >= 5) {
                    // Hex characters 2 and 3 encode data[1], so the major number comes from
                    // data[1] and minor and patch from the nibbles of data[2]; data[1]=0x02 and
                    // data[2]=0x17 build "2.1.7", which meets the minimum and returns true.
                    String version = buildVersion(hex.substring(2, 4), data[2]);
                    Logger.logTagged("ble", "蓝牙锁当前版本 ------------------------------>" + version);
                    return TextUtils.isEmpty(version) ? false : isVersionNewer(version, "2.1.7");
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}

/*
 * Static helpers for the BLE lock protocol: AES block encryption and decryption, big-endian
 * integer packing, hex conversion, unlock-payload assembly, and parsing and comparing firmware
 * versions. getUnlockByteArray is built from hexStringToBytes and the long, int and short packers.
 * motorResetFeature chains bytesToHexString, mergeVersion and compareVersions. The class keeps no
 * state; clearBleUnlockData only delegates to the LockInfoCache singleton. The crypto, hex and
 * payload helpers report bad input mostly by returning null, while the version parsers can throw
 * NumberFormatException.
 */
package com.ralredex.ebike.ble.zoli;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LockInfoCache;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能描述：蓝牙相关的工具类
 */
public class BleUtil {

    /***
     *  AES解密算法
     */
    public static byte[] Decrypt(byte[] content, byte[] token) {

        // ECB with NoPadding needs content to be a whole number of 16-byte blocks and token to be
        // 16, 24 or 32 bytes; otherwise the exception is swallowed and null is returned, so
        // callers must null-check.
        try {

            SecretKeySpec key = new SecretKeySpec(token, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }

    }

    /***
     * AES的加密算法
     * @param content  传入的数据包
     */
    public static byte[] Encrypt(byte[] content, byte[] token) {
        // The same limits as Decrypt apply: a 20-byte content is not block-aligned, so doFinal
        // throws and null comes back.
        try {
            SecretKeySpec key = new SecretKeySpec(token, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }

    }

    public static byte hexCharToByte(char hexChar) {
        // The index in the uppercase hex alphabet is the nibble value, e.g. 'B' gives 11;
        // lowercase or non-hex characters are not found and give -1, which is why hexStringToBytes
        // upper-cases its input first.
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param b byte[] b       字节数组
     */
    public static String bytesToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" instead of
                // "ffffffff"; single digits get a leading zero, so {0x0A,(byte)0xFF} becomes
                // "0aff" in lowercase.
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        // Null or empty input returns null, not an empty string.
        return null;
    }

    public static void clearBleUnlockData(Context context) {
        if (context == null) {
            return;
        }
        LockInfoCache.getInstance().clearBleLockInfo(context);
    }

    /**
     * 从long到byte【】
     */
    public static byte[] long2byte(long res) {
        byte[] buffer = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Big-endian order: i=0 shifts by 56, so the most significant byte comes first; 0x0102
            // ends in bytes 01 02.
            int offset = 64 - (i + 1) * 8;
            buffer[i] = (byte) ((res >> offset) & 0xff);
        }
        return buffer;
    }

    /**
     * 从short到byte[]
     */
    public static byte[] short2byte(short res) {
        byte[] buffer = new byte[2];
        for (int i = 0; i < 2; i++) {
            // Big-endian as well: the high byte (shift 8) goes to index 0 and the low byte to
            // index 1.
            int offset = 16 - (i + 1) * 8;
            buffer[i] = (byte) ((res >> offset) & 0xff);
        }
        return buffer;
    }

    /**
     * 随行智能通用密码开锁
     */
    public static byte[] getUnlockByteArray(int lockType, String dynPwdKey, long userId, int merchantIdInt, int nounce, short unKnowPara) {
        byte[] unlockDataArr = null;
        // Type 0 returns the key bytes unchanged, and any type other than 0 or 1 returns null.
        if (lockType == 0) {
            return hexStringToBytes(dynPwdKey);
        }
        //随行智能的通用密码锁
        else if (lockType == 1) {
            byte[] keyArr = hexStringToBytes(dynPwdKey);
            L.e("ble", "随行智能 -------------------------------> pwdBytes.length=" + keyArr.length);
            byte[] userIDArr = long2byte(userId);
            L.e("ble", "随行智能 -------------------------------> userIdBytes.length=" + userIDArr.length);
            byte[] partnerArr = intToByteArray(merchantIdInt);
            L.e("ble", "随行智能 -------------------------------> partnerIdBytes.length=" + partnerArr.length);

            byte[] nounceArr = intToByteArray(nounce);
            L.e("ble", "随行智能 -------------------------------> unlockTypeBytes.length=" + nounceArr.length);
            byte[] unKnowParaArr = short2byte(unKnowPara);
            L.e("ble", "随行智能 -------------------------------> unKnowParamBytes.length=" + unKnowParaArr.length);
            //凑齐字段  密码、用户id、商户id、开锁type、未知参数
            unlockDataArr = new byte[keyArr.length + userIDArr.length + partnerArr.length + nounceArr.length +unKnowParaArr.length];
            System.arraycopy(keyArr, 0, unlockDataArr, 0, keyArr.length);
            System.arraycopy(userIDArr, 0, unlockDataArr, keyArr.length, userIDArr.length);
            //商户id
            System.arraycopy(partnerArr, 0, unlockDataArr, keyArr.length + userIDArr.length, partnerArr.length);

            //开锁type
            System.arraycopy(nounceArr, 0, unlockDataArr, keyArr.length
                    + userIDArr.length + partnerArr.length, nounceArr.length);

            // Each destination offset is the sum of the earlier field lengths; with a 16-byte key,
            // this last field starts at 16+8+4+4 = 32.
            System.arraycopy(unKnowParaArr, 0, unlockDataArr, keyArr.length
                    + userIDArr.length + partnerArr.length + nounceArr.length,unKnowParaArr.length);
            return unlockDataArr;
        }
        else {
            return null;
        }
    }

    /**
     * introduce: intToByteArray
     * 0 1 2 3 byte[0] byte[1] byte[2]  byte[3]
     */
    public static byte[] intToByteArray(int i) {
        byte[] result;
        // Four bytes, most significant first: 0x12345678 gives 12 34 56 78.
        result = new byte[]{
                (byte) ((i >> 24) & 0xFF),
                (byte) ((i >> 16) & 0xFF),
                (byte) ((i >> 8) & 0xFF),
                (byte) (i & 0xFF)
        };
        return result;
    }

    public static byte[] intToByteArray2(int i) {
        byte[] result;
        // Only the low 16 bits are kept, so 0x12345678 gives 56 78.
        result = new byte[]{
                (byte) ((i >> 8) & 0xFF),
                (byte) (i & 0xFF)
        };
        return result;
    }

    /**
     * 从16进制字符串到byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Integer division drops the last character of an odd-length string, so "ABC" yields the
        // single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left 4 and ORed with the low nibble: "A5" gives 10<<4 | 5
            // = 0xA5.
            d[i] = (byte) ((hexCharToByte(hexChars[pos]) << 4) | (hexCharToByte(hexChars[pos + 1]) & 0xFF));
        }
        return d;
    }

    //获取电压值
    public static int getVoltage(String tempVoltageCmd) {
        int voltageInt = 0;
        if (!TextUtils.isEmpty(tempVoltageCmd) && tempVoltageCmd.length() >= 4) {
            // The first byte is treated as the low byte (little-endian): "3412" is rearranged to
            // "1234", which parses to 4660; only the first four characters are used.
            String tempStr = tempVoltageCmd.substring(2, 4) + tempVoltageCmd.substring(0, 2);
            voltageInt = Integer.parseInt(tempStr, 16);
        }
        return voltageInt;
    }

    public static int getLow4(byte target) {
        return target & 0x0F;
    }

    public static int getHeight4(byte target) {
        // Masking before the shift keeps the result in 0–15; 0x17 gives 1.
        byte height4 = (byte) ((target & 0xF0) >> 4);
        return height4;
    }

    public static String mergeVersion(String VersionHigh, byte VersionLow) {
        // Hex major plus the two nibbles of the low byte: "02" with 0x17 gives "2.1.7".
        String currentVersion = Integer.parseInt(VersionHigh, 16) + "." + BleUtil.getHeight4(VersionLow) + "." + BleUtil.getLow4(VersionLow);
        return currentVersion;
    }

    /**
     * 判断当前版本是否进行电机复位
     */
    public static boolean motorResetFeature(byte[] data) {
        // The data must be longer than 7 bytes, or the result is false.
        if (data != null && data.length > 7) {
            L.e("ble", "蓝牙锁类型 ------------------------------>" + data[0]);

            // A first byte of 0x0b qualifies at once, without any version check.
            if (data[0] == ((byte) 0x0b)) {
                return true;
            }

            String tempVerCmd = bytesToHexString(data);
            if (!TextUtils.isEmpty(tempVerCmd) && tempVerCmd.length() >= 5) {
                // Hex characters 2–3 come from data[1], so the major part is data[1] and the minor
                // and patch parts are the nibbles of data[2]; data[1]=0x02 and data[2]=0x18 give
                // "2.1.8", which is at least "2.1.7", so the result is true.
                String VersionHigh = tempVerCmd.substring(2, 4);
                String VersionLow = mergeVersion(VersionHigh, data[2]);
                L.e("ble", "蓝牙锁当前版本 ------------------------------>" + VersionLow);
                if (TextUtils.isEmpty(VersionLow)) {
                    return false;
                }
                return compareVersions(VersionLow, "2.1.7");
            }
        }
        return false;
    }

    /**
     * 比较两个“.”连接的版本大小,low >= height = true
     *
     * @param low    旧版本号
     * @param height 新版本号
     * @return false / true
     */
    public static boolean compareVersions(String low, String height) {
        if (!TextUtils.isEmpty(low) && !TextUtils.isEmpty(height)) {
            if(low.contains(".") && height.contains(".")) {
                String[] lows = low.split("\\.");
                String[] heights = height.split("\\.");
                // Versions with different component counts return false, e.g. "2.1" against
                // "2.1.7".
                if (lows.length == heights.length) {
                    for (int i = 0; i < lows.length; i++) {
                        // Components are compared as numbers, so "2.1.10" beats "2.1.7"; a
                        // non-numeric component throws NumberFormatException.
                        int l = Integer.parseInt(lows[i]);
                        int h = Integer.parseInt(heights[i]);
                        if (l > h) {
                            return true;
                        } else if (l == h) {

                        } else {
                            return false;
                        }
                    }
                    // If every component is equal the result is true, so equal versions count as
                    // low >= height.
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

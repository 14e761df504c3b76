/*
 * Encrypts strings or byte arrays with AES in ECB mode with PKCS5 padding under a 16-character key
 * and returns Base64 text, and decrypts such text back to a UTF-8 string. Each encrypt or decrypt
 * path returns null when the key is null or not 16 characters, and decryption also returns null on
 * any other failure. The remaining static helpers convert numbers to and from little-endian or
 * big-endian byte arrays and format bytes as hex text. No state is kept between calls.
 */
package com.ralredex.ebike.ble.kuickwheel;

import android.util.Base64;

import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Indexed by a 4-bit value from 0 to 15 to give its uppercase hex digit.
     */
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * The key checks print a message and return null rather than throwing; cipher or encoding
     * errors after them do propagate.
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        // The check counts chars but the key is taken as UTF-8 bytes, so a 16-char ASCII key gives
        // the 16-byte key that AES-128 uses.
        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // PKCS5 adds 1 to 16 bytes to reach a multiple of 16. A 14-byte input gives 16 bytes of
        // ciphertext and a 16-byte input gives 32, which Base64 without line breaks turns into 24
        // and 44 characters.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP); //此处使用BASE64做转码。
    }

    /**
     * Same as the string version, but encrypts the given bytes directly with no UTF-8 step.
     */
    public static String Encrypt(byte[] sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP); //此处使用BASE64做转码。
    }

    /**
     * Writes each byte as 0x plus two uppercase digits, joined by colons, so {0x01, (byte) 0xAB}
     * gives "0x01:0xAB". Formatter prints a negative byte as its unsigned value, and an empty
     * array gives an empty string.
     */
    public static String BytetohexString(byte[] data){
        String ret;
        final int len = data.length;
        final StringBuilder myBuilder = new StringBuilder(data.length * 3);
        final Formatter myFormatter = new Formatter(myBuilder);
        for (int i = 0; i < len; i++) {
            if (i < len - 1) {
                myFormatter.format("0x%02X:", data[i]);
            } else {
                myFormatter.format("0x%02X", data[i]);
            }
        }
        myFormatter.close();
        ret = myBuilder.toString();
        return ret;
    }


    /**
     * Every failure, including a bad key, bad Base64 or bad padding, is caught and returned as
     * null, so callers must check for null rather than wait for an exception.
     */
    public static String Decrypt(String sSrc, String sKey) throws Exception {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP); //先用base64解码

            try {
                byte[] original = cipher.doFinal(encrypted1);   //原始原文内容byte[]
                return new String(original,"utf-8");
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Reads two bytes little-endian, buf[pos] low and buf[pos + 1] high, so {0x34, 0x12} gives
     * 0x1234 = 4660. Values above 0x7FFF turn negative in the short cast, so {0xFF, 0xFF} gives
     * -1.
     */
    public static short bytes2Short(byte[] buf, int pos) {
        int value = 0;
        int s;
        s = buf[pos + 1];
        value = value | ((s << 8) & 0xFF00);
        s = buf[pos];
        value = value | (s & 0xFF);
        return (short) value;
    }

    // bytes2int(byte[] b)根据byte数组，返回int数
    public static int bytes2int(byte[] b, int index) {
        // Same byte order as bytes2Short but kept as an int, so the result stays unsigned from 0
        // to 65535; {0xFF, 0xFF} gives 65535.
        int ret;
        ret = ( b[index+0] & 0xFF );
        ret |= ( ( b[index+1] << 8 ) & 0xFF00 );
        return ret;
    }

    /**
     * Reads four bytes little-endian as an unsigned 32-bit value. The long mask 0xFF000000L stops
     * the top byte's sign from spreading, so {0, 0, 0, 0x80} gives 2147483648.
     */
    public static long bytesToLong(byte[] array, int index) {
        long tmp;
        tmp = ( array[index+0] & 0xFF ) ;
        tmp |= ( ( array[index+1] << 8 ) & 0xFF00 ) ;
        tmp |= ( ( array[index+2] << 16 ) & 0xFF0000 ) ;
        tmp |= ( ( array[index+3] << 24 ) & 0xFF000000L ) ;
        return tmp;
    }

    //int 转 byte[]，固定为4字节的byte
    public static byte[] intToByte4(int num) {
        // Big-endian, most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
        byte[] b = new byte[4];
        b[3] = ( byte )( num & 0xFF );
        b[2] = ( byte )( ( num >> 8 ) & 0xFF );
        b[1] = ( byte )( ( num >> 16 ) & 0xFF );
        b[0] = ( byte )( ( num >> 24 ) & 0xFF );
        return b;
    }

    //long 转 byte[]，固定为4字节的byte
    public static byte[] longToByte4(long num) {
        // Little-endian and only the low 32 bits: 0x01020304 gives {4, 3, 2, 1}.
        // bytesToLong(longToByte4(n), 0) returns n for any n from 0 to 4294967295.
        byte[] b = new byte[4];
        b[0] = ( byte )( num & 0xFF );
        b[1] = ( byte )( ( num >> 8 ) & 0xFF );
        b[2] = ( byte )( ( num >> 16 ) & 0xFF );
        b[3] = ( byte )( ( num >> 24 ) & 0xFF );
        return b;
    }

    // 主函数，测试
    public static void main(String[] args) throws Exception {
        // 需要加密的字串
        System.out.println("www.gowhere.so");
        // 加密
        String enString = AESUtils.Encrypt("www.gowhere.so", "1234567890123456");
        System.out.println("加密后的字串是：" + enString);
        // 解密
        String DeString = AESUtils.Decrypt(enString, "1234567890123456");
        System.out.println("解密后的字串是：" + DeString);
    }

    /**
     * Little-endian, the inverse of bytes2Short: 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] short2bytes(short num) {
        byte[] b = new byte[2];
        b[1] = ( byte )( ( num >>> 8 ) & 0xFF );
        b[0] = ( byte )( num & 0xFF );
        return b;
    }


    // 将bytes中从start开始的len个字节转为十六进制字符串
    public static String toHexString(byte[] bytes, int start, int len) {
        // Two uppercase hex chars per byte with no separators, so {0x0A, (byte) 0xF0} with start 0
        // and len 2 gives "0AF0". A len of 0 gives an empty string, and start + len must not pass
        // the end of the array.
        char[] buf = new char[len * 2];
        int index = 0;
        int head = start;

        for(int i = head; i < head + len; ++i) {
            byte b = bytes[i];
            // The byte is sign-extended to an int before >>>, but masking with 15 keeps only the
            // high nibble, so 0xF0 maps to index 15.
            buf[index++] = HEX_DIGITS[b >>> 4 & 15];
            buf[index++] = HEX_DIGITS[b & 15];
        }

        return new String(buf);
    }

}

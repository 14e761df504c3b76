/*
 * Encrypts and decrypts byte arrays with AES in ECB mode and PKCS5 padding through the standard
 * javax.crypto Cipher, and prints bytes as spaced uppercase hex. Both cipher methods accept only a
 * 16-byte key and return null instead of throwing on a bad key or any cipher failure, so callers
 * must check the result for null. ECB takes no IV, and neither cipher method reads DEFAULT_IV.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util5.Logger;

public class AesEcbCipher {
    public static String toHexUpper(byte[] bArr) {
        String u = "";
        int length = bArr.length;

        for(int i = 0; i < length; ++i) {
            // Masking with 255 maps negative bytes into 0 to 255, and single digits get a leading
            // zero, so {0x0A, (byte) 0xFF} gives "0A FF " with a trailing space, which
            // ByteArrayUtils.hexStringToBytes reads back.
            String h = Integer.toHexString(bArr[i] & 255);
            if (h.length() == 1) {
                u = u + "0" + h;
            } else {
                u = u + h;
            }

            u = u + " ";
        }

        return u.toUpperCase();
    }

    public static byte[] decryptAes(byte[] data, byte[] key) {
        try {
            if (key == null) {
                System.out.getClass();
                return null;
            }
            if (key.length != 16) {
                System.out.getClass();
                return null;
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher mCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or corrupt padding makes doFinal throw,
            // which turns into a null result.
            mCipher.init(2, secretKeySpec);
            try {
                return mCipher.doFinal(data);
            } catch (Exception e) {
                e.toString();
                System.out.getClass();
                return null;
            }
        } catch (Exception e) {
            e.toString();
            System.out.getClass();
            return null;
        }
    }

    public static byte[] encryptAes(byte[] data, byte[] key) {
        if (key == null) {
            System.out.getClass();
            return null;
        } else if (key.length != 16) {
            System.out.getClass();
            return null;
        } else {
            try {
                Logger.logTagged("AES", "加密字节数据的长度＝" + key.length);
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                Cipher mCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE; PKCS5 always adds padding, so the output is the
                // input rounded up to the next multiple of 16, and 16 input bytes become 32.
                mCipher.init(1, secretKeySpec);
                return mCipher.doFinal(data);
            } catch (Exception e) {
                Logger.logError("request_error", e.getMessage(), e);
                return null;
            }
        }
    }

    public static byte[] getDefaultIv() {
        // Returns the shared array itself, so a caller that writes into it changes it for every
        // later caller.
        return DEFAULT_IV;
    }

    public static final byte[] DEFAULT_KEY = new byte[]{

    };
    public static final byte[] DEFAULT_IV = new byte[]{

    };
}

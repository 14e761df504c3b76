/*
 * AES-128 helpers using ECB mode with PKCS5 padding, plus Base64 encoding without line breaks for
 * keys and ciphertext. Encryption and decryption accept only 16-byte keys and return null instead
 * of throwing on a bad key or cipher failure. generateAesKey produces a fresh key as Base64 text,
 * which base64Decode turns back into a key these methods accept.
 */
package app.net;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.util5.Logger;

public class AesUtil {
    public static final byte[] EMPTY_BYTES_A = {};
    public static final byte[] EMPTY_BYTES_B = {};

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String source) {
        return Base64.decode(source, Base64.NO_WRAP);
    }

    //aes根据key解密data
    public static byte[] aesDecrypt(byte[] data, byte[] key) {

        // A null or wrong-length key returns null without logging, so callers cannot tell it apart
        // from a decryption failure.
        if (key == null) {
            return null;
        }
        // 判断Key是否为16位
        if (key.length != 16) {
            return null;
        }
        try {
            SecretKeySpec key1 = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); //algorithm/mode/padding
            cipher.init(Cipher.DECRYPT_MODE, key1);
            try {
                // A wrong key, corrupted data or a length that is not a multiple of 16 makes
                // doFinal throw; the exception is logged and null is returned.
                return cipher.doFinal(data);
            } catch (Exception e) {
                Logger.logMessage(e.toString());
                return null;
            }
        } catch (Exception e) {
            Logger.logMessage(e.toString());
            return null;
        }
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key) {

        if (key == null) {
            return null;
        }
        if (key.length != 16) {
            return null;
        }
        try {
            Logger.logTagged("AES", "加密字节数据的长度＝" + key.length);
            SecretKeySpec key1 = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); //algorithm/mode/padding
            cipher.init(Cipher.ENCRYPT_MODE, key1);
            // PKCS5 always adds 1 to 16 bytes, so 20 bytes of data give 32 bytes of ciphertext,
            // and 16 bytes also give 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @SuppressLint("NewApi")
    public static String generateAesKey() {
        try {
            //生成秘钥
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] encoded = secretKey.getEncoded();
            // 128 bits is 16 bytes, which Base64 encodes as 24 characters.
            return base64Encode(encoded);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("");
    }
}

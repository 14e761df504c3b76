/*
 * RSA helpers for 1024-bit keys with PKCS#1 v1.5 padding in ECB mode. They parse Base64 keys into
 * Java key objects and split data that exceeds one RSA block into chunks. rsaEncrypt encodes a
 * string as UTF-8 and returns the raw concatenated ciphertext, while rsaDecrypt expects that
 * ciphertext Base64 encoded, so callers must Base64 encode between the two. Key parsing catches
 * its errors and returns null.
 */
package app.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
    /**
     * Sets only the encrypt chunk size; rsaDecrypt hard-codes the matching 128-byte block.
     */
    public static final Integer KEY_SIZE = 1024;

    //base64解码
    public static byte[] base64Decode(String source) {
        return Base64.decode(source, Base64.NO_WRAP);
    }

    //rsa encrypt android实现
    public static byte[] rsaEncrypt(String data, String pubKey) throws Exception {
        byte[] result;
        PublicKey rsaPublicKey = RsaUtil.parsePublicKey(pubKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        //初始化为加密模式的密码器
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        //将字符串拆分成 byte[]数组加密再合并
        int length = bytes.length;
        // PKCS#1 v1.5 padding costs 11 bytes per block, so 1024/8 - 11 = 117 plaintext bytes fit
        // in each 128-byte ciphertext block. A 300-byte string is encrypted as chunks of 117, 117
        // and 66 bytes, giving 384 bytes of output.
        int blockSize = KEY_SIZE / 8 - 11;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int offset = 0;
        int time = 0;
        int remainingLen = length - offset;
        // Empty input skips the loop and yields an empty array without calling the cipher.
        while (remainingLen > 0) {
            byte[] buffer;
            if (remainingLen > blockSize) {
                buffer = cipher.doFinal(bytes, offset, blockSize);
            } else {
                buffer = cipher.doFinal(bytes, offset, remainingLen);
            }
            bos.write(buffer, 0, buffer.length);
            time++;
            offset = time * blockSize;
            remainingLen = length - offset;
        }
        result = bos.toByteArray();
        bos.close();
        return result;
    }

    //rsa decrypt android实现
    public static byte[] rsaDecrypt(String data, String priKey) throws Exception {
        PrivateKey key = RsaUtil.parsePrivateKey(priKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] bytes = RsaUtil.base64Decode(data);
        int length = bytes.length;
        // Each ciphertext block of a 1024-bit key is 128 bytes, so 384 decoded bytes split into
        // three blocks, and each yields up to 117 plaintext bytes.
        int blockSize = 128;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int offset = 0;
        int time = 0;
        int remainingLen = length - offset;

        while (remainingLen > 0) {
            byte[] buffer;
            if (remainingLen > blockSize) {
                buffer = cipher.doFinal(bytes, offset, blockSize);
            } else {
                buffer = cipher.doFinal(bytes, offset, remainingLen);
            }
            bos.write(buffer);
            time++;
            offset = time * blockSize;
            remainingLen = length - offset;
        }
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }

    //解析base64编码的PKCS#8私钥
    public static PrivateKey parsePrivateKey(String priKey) {
        // Stays null when decoding or key generation fails; the exception is only printed.
        PrivateKey privateKey = null;
        try {
            byte[] keyBytes;
            keyBytes = RsaUtil.base64Decode(priKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            privateKey = factory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return privateKey;
    }

    //解析base64编码的X.509公钥字符串
    public static PublicKey parsePublicKey(String publicKeyStr) {
        try {
            byte[] keyBytes;
            keyBytes = RsaUtil.base64Decode(publicKeyStr);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null return surfaces later, when rsaEncrypt passes it to cipher.init and that call
        // throws.
        return null;
    }

}

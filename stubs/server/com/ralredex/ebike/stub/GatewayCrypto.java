/*
 * Stand-in, not app code: the gateway side of the app's request encryption and response
 * decryption (app/net/RequestEncryptor, network/retrofit/EncDecDataManager). The gateway makes two
 * RSA-1024 key pairs once per JVM: its own (the app wraps each request's AES key with the public
 * half) and the app's (the gateway wraps each answer's AES key with the public half). It publishes
 * the app-side halves as the settings that NativeKeyProvider reads when its native library is
 * absent: ebike.securenet.encodeKey and ebike.securenet.decodeKey.
 */
package com.ralredex.ebike.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class GatewayCrypto {

    public static final String ENCODE_KEY_SETTING = "ebike.securenet.encodeKey";
    public static final String DECODE_KEY_SETTING = "ebike.securenet.decodeKey";

    private static KeyPair gatewayPair;
    private static KeyPair appPair;

    private GatewayCrypto() {
    }

    /** Makes the key pairs on first call and (re)publishes the app-side keys. */
    public static synchronized void publishKeys() {
        if (gatewayPair == null) {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(1024);
                gatewayPair = gen.generateKeyPair();
                appPair = gen.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ENCODE_KEY_SETTING, b64(gatewayPair.getPublic().getEncoded()));
        System.setProperty(DECODE_KEY_SETTING, b64(appPair.getPrivate().getEncoded()));
    }

    public static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] unb64(String s) {
        return Base64.getDecoder().decode(s.trim());
    }

    public static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** A fresh 128-bit AES key in the Base64 form that travels inside the RSA block. */
    public static String newAesKey() throws Exception {
        KeyGenerator gen = KeyGenerator.getInstance("AES");
        gen.init(128);
        return b64(gen.generateKey().getEncoded());
    }

    /** RSA/PKCS#1 in 117-byte blocks, as RsaUtil.rsaEncrypt. */
    public static byte[] rsaEncrypt(byte[] data, PublicKey key) throws Exception {
        return rsaBlocks(Cipher.ENCRYPT_MODE, key, data, 117);
    }

    /** RSA/PKCS#1 in 128-byte blocks, as RsaUtil.rsaDecrypt. */
    public static byte[] rsaDecrypt(byte[] data, PrivateKey key) throws Exception {
        return rsaBlocks(Cipher.DECRYPT_MODE, key, data, 128);
    }

    private static byte[] rsaBlocks(int mode, java.security.Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }

    /** The AES key of one request, from its X-Atayun-Security header. */
    public static byte[] openRequestKey(String securityHeader) throws Exception {
        byte[] base64Key = rsaDecrypt(unb64(securityHeader), gatewayPair.getPrivate());
        return unb64(new String(base64Key, StandardCharsets.UTF_8));
    }

    public static String decryptText(String base64, byte[] key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, unb64(base64), key), StandardCharsets.UTF_8);
    }

    /** An answer as the app's decryptResponse reads it: {"k": wrapped AES key, "d": data}. */
    public static String sealResponse(String json) throws Exception {
        String aesKey = newAesKey();
        String k = b64(rsaEncrypt(aesKey.getBytes(StandardCharsets.UTF_8), appPair.getPublic()));
        String d = b64(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), unb64(aesKey)));
        return "{\"k\":\"" + k + "\",\"d\":\"" + d + "\"}";
    }
}

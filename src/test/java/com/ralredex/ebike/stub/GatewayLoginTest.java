package com.ralredex.ebike.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Cipher;

import org.junit.Test;

/**
 * A phone login against the gateway stand-in over plain HTTP, each request sealed and each answer
 * opened with the steps of app/net/RequestEncryptor and the keys that NativeKeyProvider reads.
 */
public class GatewayLoginTest {

    private final Gson gson = new Gson();

    @Test
    public void phoneCodeLoginGivesTokenThatUserDetailAccepts() throws Exception {
        GatewayServer.start();
        JsonObject sent = call("POST", "noAuth/login/captchaEx", Map.of("mobile", "81230001", "cc", "65", "type", 1), "");
        assertEquals(0, sent.get("code").getAsInt());

        JsonObject wrong = call("POST", "noAuth/login", Map.of("mobile", "81230001", "cc", "65", "code", "x"), "");
        assertEquals(-1, wrong.get("code").getAsInt());

        String code = GatewayServer.lastCode("81230001");
        JsonObject login = call("POST", "noAuth/login", Map.of("mobile", "81230001", "cc", "65", "code", code), "");
        assertEquals(0, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();
        assertFalse(token.isEmpty());

        JsonObject detail = call("GET", "user/detail", Map.of(), token);
        assertEquals("81230001", detail.getAsJsonObject("data").getAsJsonObject("info").get("mobile").getAsString());
        assertEquals(3, call("GET", "user/detail", Map.of(), "not-a-token").get("code").getAsInt());
    }

    private JsonObject call(String method, String path, Map<String, Object> params, String token) throws Exception {
        String aesKey = Base64.getEncoder().encodeToString(java.security.SecureRandom.getSeed(16));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode(System.getProperty("ebike.securenet.encodeKey")))));
        String security = Base64.getEncoder().encodeToString(rsa.doFinal(aesKey.getBytes(StandardCharsets.UTF_8)));
        String sealed = aes(Cipher.ENCRYPT_MODE, gson.toJson(params), aesKey);
        String url = System.getProperty("ebike.gateway") + "/" + path;
        HttpRequest.Builder b = HttpRequest.newBuilder()
                .header("X-Atayun-Security", security)
                .header("X-Atayun-td", aes(Cipher.ENCRYPT_MODE, token + ":device-1", aesKey))
                .header("Content-Type", "application/json");
        if (method.equals("GET")) {
            b.uri(URI.create(params.isEmpty() ? url : url + "?d=" + URLEncoder.encode(sealed, "utf-8"))).GET();
        } else {
            b.uri(URI.create(url)).POST(HttpRequest.BodyPublishers.ofString("{\"d\":\"" + sealed + "\"}"));
        }
        String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        JsonObject answer = gson.fromJson(body, JsonObject.class);
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(System.getProperty("ebike.securenet.decodeKey")))));
        String key = new String(rsa.doFinal(Base64.getDecoder().decode(answer.get("k").getAsString())), StandardCharsets.UTF_8);
        return gson.fromJson(aes(Cipher.DECRYPT_MODE, answer.get("d").getAsString(), key), JsonObject.class);
    }

    private static String aes(int mode, String text, String base64Key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new javax.crypto.spec.SecretKeySpec(Base64.getDecoder().decode(base64Key), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}

/*
 * Stand-in, not app code: the relying party's checks of WebAuthn answers for the gateway's passkey
 * routes (GatewayRoutes, "passkeys"). A registration is accepted when its client data is a
 * webauthn.create for the challenge issued, and its attestation object's authenticator data is
 * for this relying party's id, with the user present and a credential (id = the one the answer
 * names, and its COSE P-256 key). An assertion is accepted when its client data is a webauthn.get
 * for an issued challenge, its authenticator data is for this id with the user present, and the
 * credential's key verifies its signature over authenticator data || SHA-256(client data).
 */
package com.ralredex.ebike.stub;

import com.ralredex.ebike.stub.GatewayServer.ApiError;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Webauthn {

    static final String RP_ID = "rides.example";

    private Webauthn() {
    }

    /** The answer's credential id and COSE public key, once its checks pass. */
    static Object[] register(Map<String, Object> answer, String challenge) throws Exception {
        Map<String, Object> response = response(answer);
        clientData(response, "webauthn.create", challenge);
        Map<Object, Object> attestation = (Map<Object, Object>) new Cbor(b64(response.get("attestationObject"))).read();
        byte[] authData = (byte[]) attestation.get("authData");
        checkAuthData(authData);
        if ((authData[32] & 0x40) == 0) {
            throw new ApiError(-1, "The answer holds no credential.");
        }
        int idLength = ByteBuffer.wrap(authData, 53, 2).getShort() & 0xffff;
        byte[] id = Arrays.copyOfRange(authData, 55, 55 + idLength);
        if (!Arrays.equals(id, b64(answer.get("id")))) {
            throw new ApiError(-1, "The credential id doesn't match the attested one.");
        }
        Cbor key = new Cbor(Arrays.copyOfRange(authData, 55 + idLength, authData.length));
        Map<Object, Object> cose = (Map<Object, Object>) key.read();
        if (!Long.valueOf(-7).equals(cose.get(3L))) {
            throw new ApiError(-1, "Only ES256 keys are accepted.");
        }
        return new Object[]{answer.get("id"), Arrays.copyOfRange(authData, 55 + idLength, 55 + idLength + key.at)};
    }

    /** Whether the assertion is for this challenge and signed by the COSE key. */
    static void verify(Map<String, Object> answer, String challenge, byte[] coseKey) throws Exception {
        Map<String, Object> response = response(answer);
        byte[] clientData = clientData(response, "webauthn.get", challenge);
        byte[] authData = b64(response.get("authenticatorData"));
        checkAuthData(authData);
        Map<Object, Object> cose = (Map<Object, Object>) new Cbor(coseKey).read();
        AlgorithmParameters p256 = AlgorithmParameters.getInstance("EC");
        p256.init(new ECGenParameterSpec("secp256r1"));
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
                new ECPoint(new BigInteger(1, (byte[]) cose.get(-2L)), new BigInteger(1, (byte[]) cose.get(-3L))),
                p256.getParameterSpec(ECParameterSpec.class)));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update(authData);
        verifier.update(MessageDigest.getInstance("SHA-256").digest(clientData));
        if (!verifier.verify(b64(response.get("signature")))) {
            throw new ApiError(-1, "The passkey's signature is wrong.");
        }
    }

    /** The challenge that the client data answers (type checked), before it is matched to an issued one. */
    static String challengeOf(Map<String, Object> answer) {
        Map<String, Object> clientData = GatewayServer.jsonObject(
                new String(b64(response(answer).get("clientDataJSON")), StandardCharsets.UTF_8));
        return String.valueOf(clientData.get("challenge"));
    }

    /** A fresh random challenge, base64url. */
    static String challenge() {
        byte[] b = new byte[32];
        new java.security.SecureRandom().nextBytes(b);
        return b64(b);
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] b64(Object s) {
        if (s == null) {
            throw new ApiError(-1, "The passkey answer is incomplete.");
        }
        return Base64.getUrlDecoder().decode(String.valueOf(s).replace('+', '-').replace('/', '_').replace("=", ""));
    }

    private static Map<String, Object> response(Map<String, Object> answer) {
        if (!"public-key".equals(answer.get("type")) || !(answer.get("response") instanceof Map)) {
            throw new ApiError(-1, "Not a passkey answer.");
        }
        return (Map<String, Object>) answer.get("response");
    }

    private static byte[] clientData(Map<String, Object> response, String type, String challenge) {
        byte[] raw = b64(response.get("clientDataJSON"));
        Map<String, Object> clientData = GatewayServer.jsonObject(new String(raw, StandardCharsets.UTF_8));
        if (!type.equals(clientData.get("type")) || challenge == null || !challenge.equals(clientData.get("challenge"))) {
            throw new ApiError(-1, "The passkey answer is not for this request.");
        }
        return raw;
    }

    private static void checkAuthData(byte[] authData) throws Exception {
        byte[] rpHash = MessageDigest.getInstance("SHA-256").digest(RP_ID.getBytes(StandardCharsets.UTF_8));
        if (authData.length < 37 || !Arrays.equals(rpHash, Arrays.copyOf(authData, 32)) || (authData[32] & 0x01) == 0) {
            throw new ApiError(-1, "The passkey is not for this site or the user was not present.");
        }
    }

    /** Reads the CBOR items WebAuthn uses: integers, byte and text strings, arrays and maps. */
    private static final class Cbor {
        final byte[] in;
        int at;

        Cbor(byte[] in) {
            this.in = in;
        }

        Object read() {
            int first = in[at++] & 0xff;
            int major = first >> 5;
            long arg = first & 0x1f;
            if (arg >= 24) {
                int n = 1 << (arg - 24);
                arg = 0;
                for (int i = 0; i < n; i++) {
                    arg = arg << 8 | (in[at++] & 0xff);
                }
            }
            switch (major) {
                case 0:
                    return arg;
                case 1:
                    return -1 - arg;
                case 2:
                case 3:
                    byte[] b = Arrays.copyOfRange(in, at, at + (int) arg);
                    at += (int) arg;
                    return major == 2 ? b : new String(b, StandardCharsets.UTF_8);
                case 4:
                    Object[] items = new Object[(int) arg];
                    for (int i = 0; i < arg; i++) {
                        items[i] = read();
                    }
                    return Arrays.asList(items);
                case 5:
                    Map<Object, Object> m = new LinkedHashMap<>();
                    for (int i = 0; i < arg; i++) {
                        m.put(read(), read());
                    }
                    return m;
                default:
                    throw new ApiError(-1, "Unreadable passkey data.");
            }
        }
    }
}

/*
 * Stand-in for the device's passkey provider (the sign-in service behind androidx.credentials; the
 * real one is a platform or Play-services authenticator, which can't run here). The manifest names
 * it the way a provider library's manifest does (a service's meta-data
 * androidx.credentials.CREDENTIAL_PROVIDER_KEY); androidx.credentials takes it on a device without
 * the platform credential service. It plays a platform authenticator whose user accepts at once:
 *   create: a P-256 key pair and a random credential id for the request's rp.id, answered as a
 *     WebAuthn registration response: clientDataJSON {type webauthn.create, challenge, origin} and
 *     an attestation object (CBOR, fmt "none") whose authenticator data holds SHA-256(rp.id), the
 *     flags (user present, user verified, attested data), the credential id and its COSE key.
 *   get: an assertion by a credential it holds for the request's rpId: clientDataJSON {type
 *     webauthn.get, challenge, origin}, authenticator data (SHA-256(rpId), flags, counter) and the
 *     key's ES256 signature over authenticator data || SHA-256(clientDataJSON).
 * Credentials live in memory for the process.
 */
package com.ralredex.ebike.stub;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class StandInPasskeyProvider implements CredentialProvider {

    private static final int FLAGS_PRESENT_VERIFIED = 0x01 | 0x04;
    private static final int FLAG_ATTESTED = 0x40;

    private static final class Held {
        String rpId;
        byte[] id;
        byte[] userHandle;
        KeyPair keys;
        int counter;
    }

    private static final List<Held> HELD = new ArrayList<>();

    /** The manifest's service that carries the provider's name (androidx.credentials reads its meta-data). */
    public static final class MetadataHolder extends android.app.Service {
        @Override
        public android.os.IBinder onBind(android.content.Intent intent) {
            return null;
        }
    }

    private final Context context;

    public StandInPasskeyProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Always true in this stub, whereas a real provider reports whether its authenticator can
        // serve on the device.
        return true;
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancel,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        if (!(request instanceof CreatePublicKeyCredentialRequest)) {
            executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("passkeys only")));
            return;
        }
        try {
            // Only rp.id, user.id and the challenge are read from the request, and
            // pubKeyCredParams and excludeCredentials are ignored. So the key is always ES256, and
            // a new credential is made even where one is excluded. A WebAuthn authenticator
            // instead picks from the listed algorithms and refuses when it already holds an
            // excluded credential.
            JSONObject options = new JSONObject(((CreatePublicKeyCredentialRequest) request).getRequestJson());
            Held held = new Held();
            held.rpId = options.getJSONObject("rp").getString("id");
            held.id = random(16);
            held.userHandle = b64(options.getJSONObject("user").getString("id"));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            held.keys = generator.generateKeyPair();

            ByteArrayOutputStream authData = authData(held, FLAGS_PRESENT_VERIFIED | FLAG_ATTESTED);
            authData.write(new byte[16]);
            authData.write(ByteBuffer.allocate(2).putShort((short) held.id.length).array());
            authData.write(held.id);
            ECPublicKey key = (ECPublicKey) held.keys.getPublic();
            ByteArrayOutputStream cose = new ByteArrayOutputStream();
            head(cose, 5, 5);
            head(cose, 0, 1); head(cose, 0, 2);
            head(cose, 0, 3); head(cose, 1, 6);
            head(cose, 1, 0); head(cose, 0, 1);
            head(cose, 1, 1); bytes(cose, unsigned(key.getW().getAffineX()));
            head(cose, 1, 2); bytes(cose, unsigned(key.getW().getAffineY()));
            authData.write(cose.toByteArray());

            ByteArrayOutputStream attestation = new ByteArrayOutputStream();
            head(attestation, 5, 3);
            text(attestation, "fmt"); text(attestation, "none");
            text(attestation, "attStmt"); head(attestation, 5, 0);
            text(attestation, "authData"); bytes(attestation, authData.toByteArray());

            JSONObject response = new JSONObject()
                    .put("clientDataJSON", b64(clientData("webauthn.create", options.getString("challenge"))))
                    .put("attestationObject", b64(attestation.toByteArray()));
            String json = credential(held, response).toString();
            synchronized (HELD) {
                HELD.add(held);
            }
            executor.execute(() -> callback.onResult(new CreatePublicKeyCredentialResponse(json)));
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException(e.toString())));
        }
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancel,
                                Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        try {
            for (CredentialOption option : request.getCredentialOptions()) {
                if (!(option instanceof GetPublicKeyCredentialOption)) continue;
                JSONObject options = new JSONObject(((GetPublicKeyCredentialOption) option).getRequestJson());
                Held held = null;
                synchronized (HELD) {
                    for (Held h : HELD) {
                        // The last credential held for the rpId wins, with no account picker and
                        // with allowCredentials ignored. A real provider instead offers the user
                        // the matching passkeys, limited to those the request allows.
                        if (h.rpId.equals(options.getString("rpId"))) held = h;
                    }
                }
                if (held == null) continue;
                held.counter++;
                byte[] authData = authData(held, FLAGS_PRESENT_VERIFIED).toByteArray();
                byte[] clientData = clientData("webauthn.get", options.getString("challenge"));
                Signature signer = Signature.getInstance("SHA256withECDSA");
                signer.initSign(held.keys.getPrivate());
                signer.update(authData);
                signer.update(MessageDigest.getInstance("SHA-256").digest(clientData));
                JSONObject response = new JSONObject()
                        .put("clientDataJSON", b64(clientData))
                        .put("authenticatorData", b64(authData))
                        .put("signature", b64(signer.sign()))
                        .put("userHandle", b64(held.userHandle));
                String json = credential(held, response).toString();
                executor.execute(() -> callback.onResult(new GetCredentialResponse(new PublicKeyCredential(json))));
                return;
            }
            executor.execute(() -> callback.onError(new NoCredentialException("no passkey for this site")));
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new NoCredentialException(e.toString())));
        }
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancel, Executor executor,
                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    private byte[] clientData(String type, String challenge) throws Exception {
        // This build is unsigned: the package name's hash stands where the signing certificate's would.
        String origin = "android:apk-key-hash:" + b64(MessageDigest.getInstance("SHA-256")
                .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("type", type).put("challenge", challenge).put("origin", origin)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static ByteArrayOutputStream authData(Held held, int flags) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MessageDigest.getInstance("SHA-256").digest(held.rpId.getBytes(StandardCharsets.UTF_8)));
        out.write(flags);
        out.write(ByteBuffer.allocate(4).putInt(held.counter).array());
        return out;
    }

    private static JSONObject credential(Held held, JSONObject response) throws Exception {
        return new JSONObject().put("id", b64(held.id)).put("rawId", b64(held.id)).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response);
    }

    /** A CBOR item head: major type and argument. */
    private static void head(ByteArrayOutputStream out, int major, long value) {
        if (value < 24) {
            out.write(major << 5 | (int) value);
        } else if (value < 256) {
            out.write(major << 5 | 24);
            out.write((int) value);
        } else {
            out.write(major << 5 | 25);
            out.write((int) (value >> 8));
            out.write((int) value);
        }
    }

    private static void bytes(ByteArrayOutputStream out, byte[] b) {
        head(out, 2, b.length);
        out.write(b, 0, b.length);
    }

    private static void text(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        head(out, 3, b.length);
        out.write(b, 0, b.length);
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        byte[] out = new byte[32];
        int len = Math.min(b.length, 32);
        System.arraycopy(b, b.length - len, out, 32 - len, len);
        return out;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] b64(String s) {
        return Base64.decode(s, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

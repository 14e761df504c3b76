/*
 * Supplies one AES key for encrypting logs, stored on disk only in RSA-encrypted form.
 * getOrCreateKey first makes sure an RSA key pair exists in the Android KeyStore. It then either
 * decrypts the saved key file with the private key, or generates a new 256-bit AES key, wraps it
 * through wrapKey with the public key and writes it out. The result is cached in memory.
 */
package io.privonor.foundation

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.io.File
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * A [KeyProvider] implementation for securing logs.
 *
 * This provider generates a symmetric AES key once and encrypts it using an asymmetric RSA key stored in the Android KeyStore. The encrypted AES key is stored locally and reused across sessions, while decryption only occurs at runtime in memory — ensuring the symmetric key is not exposed in plaintext on disk.
 */
class LogKeyProvider(
    private val appContext: Context
) : KeyProvider {

    /**
     * Loaded with no parameter, which the AndroidKeyStore needs before its aliases can be read.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /**
     * Volatile so the unlocked read in getOrCreateKey sees a key set by another thread.
     */
    @Volatile
    private var cachedKey: SecretKey? = null

    /**
     * Double-checked: the fast path skips the lock, and the second check inside it keeps two
     * threads from each generating and writing a different key.
     */
    override fun getOrCreateKey(): SecretKey = cachedKey ?: synchronized(this) {
        cachedKey ?: run {
            ensureRsaKeyPair()

            val keyFile = File(appContext.filesDir, "privonor_log_key.enc")
            val symmetricKey = if (keyFile.exists()) {
                val encryptedKey = keyFile.readBytes()
                val entry = keyStore.getEntry("privonor_log_rsa_wrapper", null) as KeyStore.PrivateKeyEntry
                val privateKey = entry.privateKey
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                    init(Cipher.DECRYPT_MODE, privateKey)
                }
                // The decrypted bytes are the raw AES key, 32 bytes for the 256-bit key generated
                // below.
                SecretKeySpec(cipher.doFinal(encryptedKey), "AES")
            } else {
                val newKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
                // Only the wrapped bytes reach disk; the plain key stays in memory.
                keyFile.writeBytes(wrapKey(newKey))
                newKey
            }

            cachedKey = symmetricKey
            symmetricKey
        }
    }

    fun wrapKey(key: SecretKey): ByteArray {
        val publicKey = keyStore.getCertificate("privonor_log_rsa_wrapper").publicKey
        // Rebuilds the public key from its X.509 encoding with a KeyFactory, so the cipher gets a
        // freshly built key object.
        val keySpec = X509EncodedKeySpec(publicKey.encoded)
        val kf = KeyFactory.getInstance(publicKey.algorithm)
        val pubKey = kf.generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, pubKey)
        }
        return cipher.doFinal(key.encoded)
    }

    fun ensureRsaKeyPair() {
        // The pair is created only when the alias is missing, then reused; its certificate runs 25
        // years from now.
        if (!keyStore.containsAlias("privonor_log_rsa_wrapper")) {
            val start: Calendar = Calendar.getInstance()
            val end: Calendar = Calendar.getInstance()
            end.add(Calendar.YEAR, 25)

            val spec = KeyPairGeneratorSpec.Builder(appContext)
                .setAlias("privonor_log_rsa_wrapper")
                .setSubject(X500Principal("CN=privonor_log_rsa_wrapper"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .setKeySize(2048)
                .build()

            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
                initialize(spec)
                generateKeyPair()
            }
        }
    }
}

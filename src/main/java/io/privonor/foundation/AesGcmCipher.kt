/*
 * Encrypts strings with AES-GCM under the key from KeyProvider, and decrypts them again. encrypt
 * puts the IV the cipher picked in front of the ciphertext and Base64-encodes the result; decrypt
 * splits the IV back off and checks the 128-bit tag. Both depend on getOrCreateKey returning the
 * same key.
 */
package io.privonor.foundation

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class AesGcmCipher(private val keyProvider: KeyProvider) {
    fun encrypt(plaintext: String): String {
        val key = keyProvider.getOrCreateKey()

        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed in, so the provider creates one for each call and it is read back from
        // the cipher.
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val iv = cipher.iv // 12 bytes
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        // The output holds the IV and then the ciphertext with its tag; a 5-byte plaintext gives
        // 12 + 5 + 16 = 33 bytes.
        val combined = ByteArray(iv.size + ciphertext.size)

        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(ciphertext, 0, combined, iv.size, ciphertext.size)

        return Base64.encodeToString(combined, Base64.NO_WRAP)
    }

    fun decrypt(encoded: String): String {
        val key = keyProvider.getOrCreateKey()

        val decoded = Base64.decode(encoded, Base64.NO_WRAP)
        // Input that holds only an IV, or less, fails here with IllegalArgumentException before
        // any cipher work.
        require(decoded.size > IV_LENGTH) {
            "" // too short
        }

        val iv = decoded.copyOfRange(0, IV_LENGTH)
        val ciphertext = decoded.copyOfRange(IV_LENGTH, decoded.size)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        val spec = GCMParameterSpec(TAG_LENGTH, iv)
        // doFinal then checks the tag and throws if the data or the key does not match.
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        val plain = cipher.doFinal(ciphertext)
        return String(plain, Charsets.UTF_8)
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_LENGTH = 12 // bytes
        private const val TAG_LENGTH = 128 // bits
    }
}

/*
 * Holds log bytes with an algorithm label, and renders them as Base64 unless the label is
 * "unencrypted".
 */
package io.privonor.foundation

import android.util.Base64

data class LogEncryptionResult(
    val data: ByteArray,
    val algorithm: String = "RSA-OAEP-256+AES-256-GCM",
) {
    fun toEncodedString(): String =
        if (algorithm == "unencrypted") {
            String(data)
        } else {
            Base64.encodeToString(data, Base64.NO_WRAP)
        }
}

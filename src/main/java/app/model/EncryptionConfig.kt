/*
 * Holds encryption settings (enabled flag, key, key version); createDefault builds one with
 * encryption switched off.
 */
package app.model

import kotlin.jvm.JvmStatic

class EncryptionConfig(
    val isEncryptionEnabled: Boolean,
    val decodedEncryptionKey: String,
    val keyVersion: String
) {

    companion object {
        @JvmStatic
        fun createDefault(): EncryptionConfig {
            return EncryptionConfig(
                isEncryptionEnabled = false,
                decodedEncryptionKey = "",
                keyVersion = ""
            )
        }
    }
}

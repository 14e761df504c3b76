/*
 * A serializable wrapper around a single storage encryption flag, with a fixed serial name.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
class StorageEncryptionConfig(
    val isEncryptionEnabled: Boolean,
) {

    override fun toString(): String {
        return "(isStorageEncryptionEnabled=$isEncryptionEnabled)"
    }

    companion object {
        /**
         * Encryption is off by default.
         */
        fun createDefault(): StorageEncryptionConfig {
            return StorageEncryptionConfig(
                isEncryptionEnabled = false,
            )
        }
    }
}

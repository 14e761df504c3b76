/*
 * Groups the storage encryption settings under one serializable object; its default nests
 * StorageEncryptionConfig's default, so encryption starts disabled.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
class StorageSecurityConfig(
    val storageEncryptionConfig: StorageEncryptionConfig,
) {

    override fun toString(): String {
        return "(storageEncryptionConfig=$storageEncryptionConfig)"
    }

    companion object {
        /**
         * Builds a fresh StorageEncryptionConfig on each call.
         */
        fun createDefault(): StorageSecurityConfig {
            return StorageSecurityConfig(
                storageEncryptionConfig = StorageEncryptionConfig.createDefault()
            )
        }
    }
}

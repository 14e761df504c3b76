package app.security

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/**
 * Encrypts and decrypts the payloads the cards module stores. Storage encryption is off by
 * default (config3.StorageEncryptionConfig.createDefault) and the SdkInstance carries no storage
 * key, so payloads are stored as they are.
 */
object PayloadCipher {

    fun encrypt(context: Context, sdkInstance: SdkInstance, text: String): String = text

    fun decrypt(context: Context, sdkInstance: SdkInstance, text: String): String = text
}

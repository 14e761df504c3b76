package io.privonor.foundation

import javax.crypto.SecretKey

/** Gives the symmetric key that the SDK's logs are encrypted with, creating it on first use. */
interface KeyProvider {
    fun getOrCreateKey(): SecretKey
}

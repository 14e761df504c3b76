/*
 * Loads the PasskeyData stored under "rcp" once at construction; later assignments are not written
 * back to storage.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyData
import io.privonor.storage.Storage

internal class PasskeyHolder(internal val storage: Storage) {
    var passkeyData: PasskeyData? = storage.getObject("rcp", PasskeyData::class.java, false)
}

/*
 * Keeps an in-memory authentication flag, initialised from stored "iua", default false.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class AuthenticationStateHolder(internal val storage: Storage) {
    var authenticated: Boolean =
        storage.get("iua", false)
}

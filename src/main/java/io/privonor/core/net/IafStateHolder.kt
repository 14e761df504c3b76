/*
 * Reads the "iaf" flag once at construction, defaulting to false; later assignments stay in
 * memory.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class IafStateHolder(internal val storage: Storage) {
    var iafState: Boolean = storage.get("iaf", false)
}

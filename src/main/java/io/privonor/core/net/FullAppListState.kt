/*
 * Holds a flag, loaded from storage at construction with a default of false, for whether the full
 * app list was sent.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

class FullAppListState(private val storage: Storage) {
    var fullAppListSent: Boolean = storage.get("full-app-list-sent_state", false)
}

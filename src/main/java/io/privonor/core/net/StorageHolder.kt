/*
 * Wraps a Storage instance so it can be passed around as one holder.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder(val storage: Storage)

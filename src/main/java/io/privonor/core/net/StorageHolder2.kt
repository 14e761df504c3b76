/*
 * Keeps a Storage instance in a private property and declares no members of its own.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder2(private val storage: Storage)

/*
 * Holds a Storage instance in a read-only property, with no behavior of its own.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

class StorageHolder4(val storage: Storage)

package io.privonor.core.net

/**
 * Each call builds a new StorageHolder over the SDK's storage.
 */
internal object ConfigStateHolderFactory : () -> StorageHolder {
    override fun invoke()= StorageHolder(AppContextHolder.storage.value)
}

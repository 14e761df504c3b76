package io.privonor.core.net

internal object StorageRepositoryFactory : () -> StorageHolder {

    /**
     * Builds a new StorageHolder on every call, wrapping the shared storage value.
     */
    override fun invoke(): StorageHolder {
        return StorageHolder(AppContextHolder.storage.value)
    }

}

package io.privonor.core.net

internal object StorageRepositoryFactory : () -> StorageHolder3 {

    /**
     * Builds a new StorageHolder3 on every call, wrapping the shared storage value.
     */
    override fun invoke(): StorageHolder3 {
        return StorageHolder3(RemoteConfig.storage.value)
    }

}

/*
 * Returns the single SharedPreferenceRepository, creating it on first use. The unlocked check
 * serves later calls, and the recheck under the lock stops two concurrent first callers from each
 * creating and storing one.
 */
package io.privonor.core.net

internal object SharedPreferenceRepositoryProvider : () -> SharedPreferenceRepository {

    override fun invoke(): SharedPreferenceRepository {
        val storage = AppContextHolder.storage.value
        return (SharedPreferenceRepository.getInstance() ?: synchronized(SharedPreferenceRepository.lock) {
                SharedPreferenceRepository.getInstance() ?: SharedPreferenceRepository(
                    storage
                ).also { SharedPreferenceRepository.setInstance(it) }
            })
    }
}

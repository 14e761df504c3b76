/*
 * Hands out one time-limited lease kept in shared preferences. Under a process-wide lock,
 * acquireSemaphore refuses while the stored expiry is still in the future. Otherwise it writes a
 * new expiry one minute ahead, together with the lease's id.
 */
package io.privonor.core.net

internal object SemaphoreManager {
    internal val LOCK = Any()

    private val TAG = LogTags.semaphore

    /**
     * Tries to acquire a semaphore, if it fails to acquire the semaphore it will return null;
     */
    fun acquireSemaphore(sharedPref: SharedPreferenceRepository): PrivonorSemaphore? {
        synchronized(LOCK) {
            val semOwnerUserId = "bf"
            val previousOwner = sharedPref.storage.get("semto_$semOwnerUserId", 0L)
            // An expiry in the future means a live lease, so the caller gets null. An expired
            // lease is simply taken over.
            if (previousOwner > System.currentTimeMillis()) {
                return null
            }
            // A nonzero expiry in the past means the previous lease ran out without being reset to
            // 0. It is logged with a fresh stack trace.
            if (previousOwner != 0L) {
                LoggerHolder.logger.value
                    .warn("SemaphoreManager#getSemOrNull: Previous owner did not release sem.")
                    .withTag(TAG)
                    .withError(Exception())
                    .log()
            }
            // Expiry is now plus 60000 ms; for example, a lease taken at 1000 ms expires at 61000
            // ms.
            val sem = PrivonorSemaphore(System.currentTimeMillis() + 60000L)
            sharedPref.setValue("semto_$semOwnerUserId", sem.expiryTime)
            sharedPref.setValue("sem_$semOwnerUserId", sem.semUuid)
            return sem
        }
    }
}

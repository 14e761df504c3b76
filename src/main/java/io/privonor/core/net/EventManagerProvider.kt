/*
 * Lazily creates the shared PlaytimeEventDispatcher from RemoteConfig.apiClient and stores it in
 * PlaytimeEventDispatcher.instance for later callers.
 */
package io.privonor.core.net

internal object EventManagerProvider : () -> PlaytimeEventDispatcher  {

    override fun invoke(): PlaytimeEventDispatcher {
        val backend = RemoteConfig.apiClient
        val current = PlaytimeEventDispatcher.instance
        if (current == null) {
            synchronized(PlaytimeEventDispatcher) {
                // Re-checked under the lock so a thread that lost the creation race returns the
                // existing instance.
                PlaytimeEventDispatcher.instance?.let { return it }
                val created = PlaytimeEventDispatcher(backend)
                PlaytimeEventDispatcher.instance = created
                return created
            }
        }
        return current
    }

}

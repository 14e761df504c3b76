/*
 * Hands out one DatabaseHolder per process, creating it on the first request and keeping it in
 * DatabaseHolder.instance.
 */
package io.privonor.core.net

import android.content.Context

internal class CacheInstanceProvider {
    // Lazily creates the shared instance using double-checked locking
    fun getCacheInstance(context: Context): DatabaseHolder {
        val instance = DatabaseHolder.instance
        if (instance == null) {
            synchronized(this) {
                var created = DatabaseHolder.instance
                if (created == null) {
                    // Only the first caller's context is used; later callers get the stored
                    // instance whatever context they pass.
                    created = DatabaseHolder(context)
                    DatabaseHolder.instance = created
                }
                return created
            }
        }
        return instance
    }
}

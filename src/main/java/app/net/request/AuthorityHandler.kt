/*
 * Tracks which authority URLs are blocked, keeping an in-memory list that is loaded lazily from
 * the repository and saved back after each change. Every read and write of the list happens under
 * one lock, and each public method first makes sure initializeAuthorities has filled the list.
 * Callers mark a URL blocked, ask whether a URL is blocked, or ask for the first unblocked URL.
 * When no URL is unblocked, the handler asks the repository for authorities at most once per sync
 * interval and appends only the URLs it does not already hold.
 */
package app.net.request

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.core.sdk.SdkManager
import app.json.getCurrentTimeMillis
import com.moengage.core.internal.model.SdkInstance
import network.model.Authority

@WorkerThread
class AuthorityHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    private val tag: String = "Core_AuthorityHandler"

    /**
     * Guards authorities. JVM monitors are reentrant, so a method already holding this lock can
     * still call initializeAuthorities, which takes it again.
     */
    private val lock = Any()

    /**
     * Assigned only in initializeAuthorities, and its isInitialized check is how each method
     * detects first use.
     */
    private lateinit var authorities: MutableList<Authority>

    fun isAuthorityBlocked(authorityUrl: String): Boolean {
        try {
            sdkInstance.logger.log { "$tag isAuthorityBlocked(): " }
            // The same check is repeated under the lock inside initializeAuthorities, so
            // concurrent first calls load the list only once.
            if (!::authorities.isInitialized) {
                initializeAuthorities()
            }
            val authorityList = synchronized(lock) {
                authorities.filter {
                    it.url == authorityUrl
                }
            }
            // Only the first entry with this URL decides the result. A URL missing from the list
            // counts as unblocked, and any exception also yields false.
            val isAuthorityBlocked = authorityList.isNotEmpty() && authorityList[0].isBlocked
            sdkInstance.logger.log { "$tag isAuthorityBlocked(): $isAuthorityBlocked" }
            return isAuthorityBlocked
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag isAuthorityBlocked(): "
            }
        }
        return false
    }

    fun markAuthorityBlocked(authorityUrl: String) {
        try {
            synchronized(lock) {
                sdkInstance.logger.log { "$tag markAuthorityBlocked(): $authorityUrl" }
                if (!::authorities.isInitialized) {
                    initializeAuthorities()
                }
                val availableAuthorities = authorities.map { it.url }
                // A known URL has every matching entry flagged. An unknown URL is appended already
                // blocked, so later lookups see it.
                if (availableAuthorities.contains(authorityUrl)) {
                    sdkInstance.logger.log { "$tag markAuthorityBlocked(): changing authority state" }
                    authorities.forEach { it ->
                        if (it.url == authorityUrl) it.isBlocked = true
                    }
                } else {
                    sdkInstance.logger.log {
                        "$tag markAuthorityBlocked(): adding authority in blacklisted authorities"
                    }
                    authorities.add(Authority(authorityUrl, true))
                }

                // The whole list is saved on every call, even when the entry was already blocked.
                SdkManager.getRepository(context, sdkInstance).saveAuthorities(authorities)
            }

        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag markAuthorityBlocked(): "
            }
        }
    }

    @VisibleForTesting
    fun shouldSync(lastSyncTime: Long, currentTime: Long): Boolean {
        // A value of -1 forces a sync; otherwise at least 3600000 must have passed. For example,
        // last 1000 with now 3601000 gives true, but now 3600999 gives false.
        return lastSyncTime == -1L || lastSyncTime + 3600000 <= currentTime
    }

    @VisibleForTesting
    fun syncAuthoritiesFromServer(): Boolean {
        var isChanged = false
        sdkInstance.logger.log { "$tag updateAuthorityFromServer(): " }
        // The lock is held through the repository fetch, so other handler calls wait for the sync
        // to finish. authorities is read without an initialization check, so this relies on
        // getNonBlockedAuthority having loaded it first.
        synchronized(lock) {
            val storageProvider = SdkManager.getRepository(context, sdkInstance)
            val shouldCallNetwork =
                shouldSync(storageProvider.getLastAuthoritySyncTime(), getCurrentTimeMillis())
            if (!shouldCallNetwork) return@synchronized
            val lastSyncTime = getCurrentTimeMillis()
            // Only the blocked URLs are sent as the existing authorities.
            val blacklistedAuthorities = authorities.filter {
                it.isBlocked
            }.map { it.url }

            val updatedAuthorities = storageProvider.fetchAuthorities(
                lastSyncTime = lastSyncTime,
                existingAuthorities = blacklistedAuthorities
            ).toMutableList()
            //save new authorities
            sdkInstance.logger.log { "$tag updateAuthorityFromServer(): new authorities $updatedAuthorities" }

            val authorityStringList = authorities.map { it.url }

            // Only URLs not already held are appended. Returned entries for known URLs are
            // ignored, so a blocked URL stays blocked.
            updatedAuthorities.forEach {
                if (!authorityStringList.contains(it.url)) {
                    authorities.add(it)
                    isChanged = true
                }
            }

            sdkInstance.logger.log { "$tag updateAuthorityFromServer(): updated authorities $authorities" }
            // Storage is written only when something was appended, and the same flag is the return
            // value.
            if (isChanged) {
                sdkInstance.logger.log { "$tag updateAuthorityFromServer(): updating authorities in local db" }
                storageProvider.saveAuthorities(authorities)
            }
        }
        return isChanged
    }

    fun getNonBlockedAuthority(): String? {
        try {
            sdkInstance.logger.log { "$tag getNonBlockedAuthority(): " }

            //Make sure the authority has been initialized, or else initialize
            if (!::authorities.isInitialized) {
                initializeAuthorities()
            }

            //Sync authorities from server if we don't have any non blocked authorities
            var nonBlockedAuthorities = synchronized(lock) {
                authorities.filter {
                    !it.isBlocked
                }
            }

            // The repository is consulted only when nothing is unblocked. The list is filtered
            // again only if the sync appended entries; a sync skipped by shouldSync returns false.
            if (nonBlockedAuthorities.isEmpty() && syncAuthoritiesFromServer()) {
                nonBlockedAuthorities = synchronized(lock) {
                    authorities.filter {
                        !it.isBlocked
                    }
                }
            }

            //If we have non blocked authority, return the first one
            if (nonBlockedAuthorities.isNotEmpty()) {
                sdkInstance.logger.log {
                    "$tag getNonBlockedAuthority(): ${nonBlockedAuthorities[0].url}"
                }
                // The first unblocked entry in list order wins.
                return nonBlockedAuthorities[0].url
            }

            sdkInstance.logger.log { "$tag getNonBlockedAuthority(): no authority available" }

        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag getNonBlockedAuthority(): "
            }
        }
        // Null means no unblocked authority was found or an exception occurred.
        return null
    }

    @VisibleForTesting
    fun initializeAuthorities() {
        sdkInstance.logger.log { "$tag initializeAuthorityFromLocalStorage(): " }
        synchronized(lock) {
            if (!::authorities.isInitialized) {
                // Copied into a mutable list so that later appends can modify it.
                authorities = SdkManager.getRepository(context, sdkInstance).getAuthorities().toMutableList()
                sdkInstance.logger.log { "$tag initializeAuthorityFromLocalStorage(): $authorities" }
            } else {
                sdkInstance.logger.log { "$tag initializeAuthorityFromLocalStorage(): already initialized" }
            }
        }
    }
}

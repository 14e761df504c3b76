package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.storage.Storage
import io.privonor.utils.days

/**
 * The user's clicks on campaigns by target package, kept under "rcc" so that the campaign's app
 * can ask (through the discovery receiver) whether the user came from here.
 */
internal class ClickInfoRepository(
    val storage: Storage,
    val authenticationState: AuthenticationStateHolder
) {
    /** Loaded once; replaced whole after each write to storage. */
    var clickInfoCache: Map<String, ApplicationClickInfo> =
        storage.getObjectMap("rcc", ApplicationClickInfo::class.java) ?: emptyMap()

    companion object {
        /** How long a click counts, and is kept. */
        val CACHE_TTL = days(7)
    }
}

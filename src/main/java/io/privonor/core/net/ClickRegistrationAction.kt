/*
 * Records the time of a user click per target package, but only when the user is authenticated,
 * keeping one entry per package in both the repository's in-memory cache and its storage.
 * Unauthenticated clicks are logged and dropped without touching either.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.utils.now

/**
 * Registers a user click for the given package and saves it in the click cache and storage.
 */
internal class ClickRegistrationAction(
    private val owner: ClickInfoRepository
) : Function1<ClickInfo, Unit> {
    override fun invoke(clickInfo: ClickInfo) {
        loggerOrTelemetry().debug("New user click received")
            .withTag(LogTags.CLICKS, LogTags.USER)
            .withData("PackageName" to clickInfo.targetAppPackageName)
            .log()
        if (!owner.authenticationState.authenticated) {
            loggerOrTelemetry().debug("User not authenticated, rejecting click registration")
                .withTag(LogTags.CLICKS, LogTags.USER)
                .withData("PackageName" to clickInfo.targetAppPackageName)
                .log()
            return
        }

        // The cache is copied rather than edited in place; a later click for the same package
        // replaces the earlier entry.
        val clickInfoMap = owner.clickInfoCache.toMutableMap()

        // Put the new click info for the given package
        clickInfoMap.put(
            clickInfo.targetAppPackageName,
            ApplicationClickInfo(
                now()
            )
        )
        val savedClickInfoMap = clickInfoMap.toMap()
        // Storage is written before the cache is replaced, so if the write throws, the cache keeps
        // its previous map.
        owner.storage.setObjectMap(
            "rcc",
            savedClickInfoMap,
            ApplicationClickInfo::class.java
        )
        owner.clickInfoCache = savedClickInfoMap
        loggerOrTelemetry().debug("User click registered")
            .withTag(LogTags.CLICKS, LogTags.USER)
            .withData("PackageName" to clickInfo.targetAppPackageName)
            .log()
    }
}

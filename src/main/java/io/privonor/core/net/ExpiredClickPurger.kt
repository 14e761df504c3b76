/*
 * Drops cached click entries older than ClickInfoRepository.CACHE_TTL. It then always schedules
 * click registration on the cpu executor, wrapped in a RegisterCallback, whether or not anything
 * was purged.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.utils.now

internal object ExpiredClickPurger : () -> Unit {



    override fun invoke() {
        val repo = AppContextHolder.clickInfoRepository.value
        val currentCache = repo.clickInfoCache
        // Age is now() minus clickTime, so an entry whose age equals CACHE_TTL exactly is kept.
        val validEntries = currentCache.filter { now() - it.value.clickTime <= ClickInfoRepository.CACHE_TTL }

        // Storage and cache are rewritten only when at least one entry was removed, with storage
        // written first.
        if (validEntries.size != currentCache.size) {
            LoggerHolder.logger.value.trace("Purged expired click(s)")
                .withTag(LogTags.CLICK_PURGE)
                .withData(
                    "kept" to validEntries.size,
                    "removed" to (currentCache.size - validEntries.size)
                )
                .log()

            repo.storage.setObjectMap(
                "rcc",
                validEntries,
                ApplicationClickInfo::class.java
            )
            repo.clickInfoCache = validEntries
        }

        val task = ClickRegistrationAction(repo)
        ExecutorProvider.executorScope.value.cpu(RegisterCallback(task))
    }
}

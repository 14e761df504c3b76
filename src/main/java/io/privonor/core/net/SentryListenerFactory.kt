/*
 * Creates a new SentryLogHolder on each call from AppContextHolder's sentry source. A value that
 * is not a SentryLogSource throws ClassCastException.
 */
package io.privonor.core.net

import kotlin.jvm.internal.Lambda

// compiler-generated
internal object SentryListenerFactory : Lambda<SentryLogHolder>(0), () -> SentryLogHolder {
    override fun invoke(): SentryLogHolder {
        return SentryLogHolder(AppContextHolder.sentrySource.value as SentryLogSource)
    }
}

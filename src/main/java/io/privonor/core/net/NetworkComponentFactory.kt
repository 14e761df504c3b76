/*
 * Builds a new LoggerInitializer on every call from module-level holders, such as the Moshi
 * instance, the HTTP client, the executor scope and the config providers. It reads each holder's
 * value at call time, and passes appContext as it is.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import com.squareup.moshi.Moshi
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.utils.ActivityTracker

internal object NetworkComponentFactory : () -> LoggerInitializer {
    override fun invoke(): LoggerInitializer = LoggerInitializer(
        moshi = moshi.value,
        joHttp = joHttp.value,
        appContext = appContext,
        appStateNotifier = appStateNotifier.value,
        executor = executorScope.value,
        remoteConfigProvider = remoteConfigProvider.value,
        metadataProvider = metadataProvider.value,
        activityTracker = activityTracker.value,
        sentryLogHolder = sentryLogHolder.value,
    )
}

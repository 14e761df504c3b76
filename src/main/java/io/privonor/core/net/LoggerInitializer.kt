/*
 * Sets up remote SDK logging. initLogging builds an SDKLoggingService from the injected
 * dependencies and a LogConfig that pairs the shared logger with the logging tag, then wraps it in
 * SDKLogging. It then registers a custom listener, with DebugLogFilter.instance, on the shared
 * logger. Each item that listener receives goes first to the Sentry log holder and then to
 * SDKLogging.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import com.squareup.moshi.Moshi
import io.privonor.logger.LogConfig
import io.privonor.logger.withCustomListener
import io.privonor.logging.SDKLogging
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.logging.SDKLoggingService
import io.privonor.utils.ActivityTracker

internal class LoggerInitializer(
	private val moshi: Moshi,
	private val joHttp: JoHttp,
	private val appContext: Context,
	private val appStateNotifier: AppStateNotifier,
	private val executorScope: JoExecutorScope,
	private val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
	private val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
	private val activityTracker: ActivityTracker,
	internal val sentryLogContextListener: SentryLogHolder,
) {
	fun initLogging() {
		val config = LogConfig(
			LoggerHolder.logger.value, LogTags.logging
		)
		SDKLoggingService(
			moshi,
			this.joHttp,
			this.appContext,
			this.executorScope,
			this.appStateNotifier,
			this.sdkLoggingRemoteConfigProvider,
			this.sdkLoggingMetadataProvider,
			config,
			this.activityTracker
		).let {
			val logging = SDKLogging(it)
			LoggerHolder.logger.value.withCustomListener(DebugLogFilter.instance) { logItem ->
				(logItem as Item).let {
					sentryLogContextListener.newLogItem(it)
					logging.add(it)
				}
			}
		}
	}
}

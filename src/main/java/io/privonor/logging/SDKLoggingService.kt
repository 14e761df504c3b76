/*
 * Runs the SDK's log pipeline: each part is built lazily, on first use, from an initializer object
 * that receives this service, and construction registers an app-state handler. Each recorded item
 * is posted to the disk writer's IO executor, and starting or stopping scheduling is posted to the
 * service's IO executor, so every public call returns without doing the work itself.
 */
package io.privonor.logging

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.AesGcmCipher
import io.privonor.foundation.AppStateSchedulingHandler
import io.privonor.foundation.BackendSenderInitializer
import io.privonor.foundation.ClipboardHelper
import io.privonor.foundation.DiskWriterInitializer
import io.privonor.foundation.EscalationLogCheck
import io.privonor.foundation.EscalationWatcherInitializer
import io.privonor.foundation.FileRotatorInitializer
import io.privonor.foundation.FileStoreInitializer
import io.privonor.foundation.LogBackendSender
import io.privonor.foundation.LogDiskWriter
import io.privonor.foundation.LogEscalationWatcher
import io.privonor.foundation.LogExporterInitializer
import io.privonor.foundation.LogFileExporter
import io.privonor.foundation.LogFileRotator
import io.privonor.foundation.LogFileStore
import io.privonor.foundation.CredentialGatewayFactory
import io.privonor.foundation.LogRepository
import io.privonor.foundation.LogWriteTask
import io.privonor.foundation.RepositoryInitializer
import io.privonor.foundation.StartSchedulingTask
import io.privonor.foundation.StopSchedulingTask
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import com.squareup.moshi.Moshi
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogConfig
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ShakeDetector

/**
 * logConfig defaults to null but comes before activityTracker, which has no default, so leaving it
 * out requires named arguments.
 */
internal class SDKLoggingService(
    val moshi: Moshi,
    val joHttp: JoHttp,
    val appContext: Context,
    val executorScope: JoExecutorScope,
    val appStateNotifier: AppStateNotifier,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    val logConfig: LogConfig? = null,
    val activityTracker: ActivityTracker,
) {
    @Volatile
    private var logEncryptor: AesGcmCipher? = null

    /**
     * Kotlin's lazy(initializer) locks by default, so each part is built once, on whichever thread
     * touches it first.
     */
    private val fileRotator: LogFileRotator by lazy(FileRotatorInitializer(this))
    private val fileStore: LogFileStore by lazy(FileStoreInitializer(this))
    private val diskWriter: LogDiskWriter by lazy(DiskWriterInitializer(this))
    private val repository: LogRepository by lazy(RepositoryInitializer(this))
    private val backendSender: @JvmSuppressWildcards LogBackendSender by lazy(
        BackendSenderInitializer(
            this
        )
    )
    private val fileExporter: @JvmSuppressWildcards LogFileExporter by lazy(ClipboardHelper(this))
    private val escalationWatcher: @JvmSuppressWildcards LogEscalationWatcher by lazy(
        EscalationWatcherInitializer(
            this
        )
    )
    private val shakeDetector: @JvmSuppressWildcards ShakeDetector by lazy(LogExporterInitializer(this))

    init {
        // Runs during construction, so the handler is registered before any caller can use the
        // service.
        appStateNotifier.onStateChange(AppStateSchedulingHandler(this))
    }

    // Creates the encryptor once, and only while software logging is enabled.
    private fun resolveLogEncryptor(): AesGcmCipher? {
        // A cached cipher is returned even if the flag has since been turned off; the flag only
        // gates creation.
        logEncryptor?.let { return it }
        if (!sdkLoggingRemoteConfigProvider.enableSoftwareLogging) {
            return null
        }
        // Checks again under the lock so two threads that both miss the fast path create only one
        // cipher.
        return synchronized(this) {
            logEncryptor ?: AesGcmCipher(CredentialGatewayFactory.create(appContext)).also { logEncryptor = it }
        }
    }

    internal fun startScheduling() {
        // Returns at once; the start task runs later on the IO executor.
        executorScope.io(StartSchedulingTask(this))
    }

    internal fun stopScheduling() {
        executorScope.io(StopSchedulingTask(this))
    }

    fun recordLog(logItem: JoeLogger.LogItem) {
        // The first call builds diskWriter lazily on the caller's thread; later calls reuse it,
        // and every item gets its own EscalationLogCheck bound to this service.
        val writer = diskWriter
        // The write runs on the disk writer's IO executor.
        writer.executorScope.io(LogWriteTask(writer, logItem, EscalationLogCheck(this)))
    }
}

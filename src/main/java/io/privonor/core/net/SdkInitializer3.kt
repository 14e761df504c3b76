/*
 * Coordinates SDK initialisation so that only one init runs at a time; extra requests are queued
 * and replayed one by one. initPlaytime and initWithCallbacks both lead to doInit, which claims
 * the InitState.initializing flag. A call that loses the race is stored in pendingInits with its
 * timer, and runNextPendingInit polls and reruns one. The winning call sets up the app context and
 * package names, and stops early outside the main process. Otherwise it registers its listener,
 * installs the SDK crash handler and hands the rest of the work to background executors.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import io.privonor.internal.InitType
import io.privonor.logger.LogTag
import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.DeviceStatusService
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

internal object SdkInitializer3 {
    val logTag: LogTag = LogTags.initialisation

    /**
     * Thread-safe FIFO of init calls that arrived while another was running. Each entry carries
     * its own timer, so its metric still measures from the original call.
     */
    val pendingInits = ConcurrentLinkedQueue<PendingInitRequest>()

    @Volatile
    var deviceStatusConnection: DeviceStatusConnection? = null

    /**
     * Unbinding and stopping are independent steps. A failed unbind is only logged, and the field
     * is cleared in finally either way. The service stop is then still attempted, and a failure
     * there is reported.
     */
    fun unbindDeviceStatusService(context: Context) {
        try {
            deviceStatusConnection?.let {
                context.applicationContext.unbindService(it)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Failed to unbind DeviceStatusService")
                .withTag(LogTags.deviceStatus)
                .withError(e)
                .log()
        } finally {
            deviceStatusConnection = null
        }

        try {
            context.stopService(Intent(context, DeviceStatusService::class.java))
        } catch (e: Exception) {
            ErrorReporter.report(
                LoggerHolder.logger.value
                    .warn("Failed to stop DeviceStatusService"),
                arrayOf(LogTags.deviceStatus),
                e
            )
        }
    }

    /**
     * Polls at most one request per call, and an empty queue does nothing. The replay goes through
     * doInit, so it must win the initializing flag itself or be queued again.
     */
    fun runNextPendingInit() {
        pendingInits.poll()?.let {
            doInit(
                context = AppContextHolder.appContext,
                sdkHashFromInitCall = it.sdkHash,
                options = it.options,
                initType = it.initType,
                listener = it.listener,
                providedTimer = it.initMetric
            )
        }
    }

    /**
     * Passes no timer, so each direct call starts a fresh one in doInit.
     */
    fun initPlaytime(context: Context,
                     sdkHash: String?,
                     options: PlaytimeOptions? = PlaytimeOptions(),
                     initType: InitType,
                     listener: PlaytimeInitialisationListener? = null) {
        doInit(context, sdkHash, options, initType, listener, providedTimer = null)
    }

    @JvmSynthetic
    fun initWithCallbacks(
        options: PlaytimeOptions?,
        initType: InitType,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val context = AppContextHolder.appContext

        // An sdkHash on options takes precedence, else the value stored under "h" is used; if both
        // are missing, sdkHash reaches doInit as null.
        val sdkHash = options?.sdkHash
            ?: (AppContextHolder.sharedPreferenceRepository.value.getValue<String>(
                "h",
                String::class.java,
                null
            ))
        val wrapperName = AppContextHolder.manifestHolder.value.manifestParser.wrapperName

        // With null options the wrapper name is read but not recorded.
        options?.setWrapper(wrapperName)

        // Wraps the callbacks as an init listener
        val safeCallbackListener = CallbackListener(onSuccess, onFailure)

        initPlaytime(
            context = context,
            sdkHash = sdkHash,
            options = options,
            initType = initType,
            listener = safeCallbackListener
        )
    }

    fun doInit(
        context: Context,
        sdkHashFromInitCall: String?,
        options: PlaytimeOptions?,
        initType: InitType,
        listener: PlaytimeInitialisationListener?,
        providedTimer: AsyncTimer?
    ) {
        // The notifier is registered before the initializing check, so a call that ends up queued
        // still registers it.
        val appState = AppContextHolder.appStateNotifier.value
        if (appState is ActivityAppStateNotifier) {
            appState.register()
        }

        // A replayed request reuses the timer its first call started. A new call starts one whose
        // metric depends on whether initType is AUTO.
        val inittimer = if (providedTimer != null) {
            providedTimer
        } else {
            if (initType == InitType.AUTO) {
                AppContextHolder.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_AUTO_INIT)
            } else {
                AppContextHolder.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_INIT)
            }
        }

        // compareAndSet claims the flag atomically: of two concurrent calls exactly one proceeds
        // and the other is queued.
        if (!InitState.initializing.compareAndSet(false, true)) {
            LoggerHolder.logger.value
                .debug("Already initializing. Queueing init request.")
                .withTag(logTag)
                .log()

            pendingInits.add(
                PendingInitRequest(
                    sdkHashFromInitCall,
                    options,
                    listener,
                    initType,
                    inittimer
                )
            )
            // The running init may have finished and drained the queue before this request was
            // added, so start it here if nothing is running any more.
            if (!InitState.initializing.get()) {
                runNextPendingInit()
            }
            return
        }

        AppContextHolder.init(context)

        val packageName = context.packageName
        MainProcessChecker.run {
            try {
                // mainPackage is set only when ClickValidator rejects the name, and currentPackage
                // follows it. If isValid throws, neither is set and the error is only reported.
                if (!ClickValidator.isValid(packageName)) {
                    mainPackage.set(packageName)
                }
                currentPackage.set(context.packageName)
            } catch (e: Exception) {
                ErrorReporter.report(
                    LoggerHolder.logger.value
                        .warn("Exception while setting up package name"),
                    arrayOf(MainProcessChecker.logTag),
                    e
                )
            }
        }

        // The order matters outside the main process. The listener is failed, the flag released,
        // waiting listeners cleared and the timer cancelled, then the next queued request runs. It
        // can claim the flag because the flag was released first.
        if (!MainProcessChecker.isMainProcess()) {
            LoggerHolder.logger.value
                .info("Init() Method should only run on the main process")
                .withTag(LogTags.initialisation)
                .log()

            listener?.onInitialisationError(PlaytimeException.Errors.INIT_NOT_RUN_IN_MAIN.throwable)
            InitState.initializing.set(false)
            InitState.pendingListeners.clear()
            inittimer.cancel()
            runNextPendingInit()
            return
        }

        // The wrapper is added to pendingListeners even when listener is null, so every call
        // reaching this point adds one entry.
        val lateListener = InitListenerWrapper(listener)
        val initialized = InitState.initialized
        initialized.also { InitState.pendingListeners.add(lateListener) }

        val prefRepo = AppContextHolder.sharedPreferenceRepository.value

        SdkInitializer2(
            context = context,
            prefsRepository = prefRepo,
            initType = initType,
            inittimer
        ).also {
            val isAutoInit = initType == InitType.AUTO
            // nanoTime is monotonic, so elapsed init time is not skewed by wall-clock changes.
            it.startTimeNanos = System.nanoTime()
            // A fresh random UUID is stored under "aj" only while analyticsIdSet is false.
            if (!InitState.analyticsIdSet.get()) {
                prefRepo.setValue("aj", UUID.randomUUID().toString())
            }

            // Put the SDK's crash handler in front of the current default handler
            try {
                // The type check stops repeated inits from installing a second SDK handler. The
                // previous default handler, possibly null, is passed to the new one.
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                if (defaultHandler !is SdkUncaughtExceptionHandler) {
                    val handler = SdkUncaughtExceptionHandler(defaultHandler)
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                    SdkUncaughtExceptionHandler.instance = handler
                }
            } catch (e: Exception) {
                ErrorReporter.report(
                    LoggerHolder.logger.value
                        .warn("Error in setupReporting"),
                    arrayOf(LogTags.errorReporting),
                    e
                )
            }

            // Three tasks are handed off without waiting: the click purge goes to the CPU
            // executor, and the app set id fetch and SdkInitializer go to the IO executor. Their
            // relative order is not fixed here. doInit returns before they finish and does not
            // clear the initializing flag on this path.
            val executor = ExecutorProvider.executorScope
            executor.value.cpu(ExpiredClickPurger)
            executor.value.io(AppSetIdFetcher(it))
            executor.value.io(
                SdkInitializer(
                    it,
                    isAutoInit = isAutoInit,
                    options = options,
                    sdkHash = sdkHashFromInitCall
                )
            )
        }
    }
}

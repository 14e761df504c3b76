package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag
import io.privonor.logger.withLogCatLogging
import java.util.concurrent.Executors

/**
 * The SDK's shared logger, made on first use. It is a [Lazy], and it also
 * starts a log line itself, so callers write either `logger.value.info(..)` or `logger.info(..)`.
 */
internal class SharedLogger(provider: () -> JoeLogger) : Lazy<JoeLogger> by lazy(provider) {
    fun critical(message: String): JoeLogger.Log = value.critical(message)
    fun debug(message: String): JoeLogger.Log = value.debug(message)
    fun error(message: String): JoeLogger.Log = value.error(message)
    fun info(message: String): JoeLogger.Log = value.info(message)
    fun trace(message: String): JoeLogger.Log = value.trace(message)
    fun warn(message: String): JoeLogger.Log = value.warn(message)
}

internal object LoggerHolder {
    val logger: SharedLogger = SharedLogger {
        // Its own single thread delivers the log items, so logging never waits on the SDK's pools.
        JoeLogger(executor = Executors.newSingleThreadExecutor()).apply {
            withLogCatLogging("Privonor", CoreLogcatFilter)
        }
    }

    @JvmStatic
    fun getLogger(): JoeLogger = logger.value
}

/** The same shared logger under the name the teardown code uses. */
internal object LoggerProvider {
    val logger: SharedLogger get() = LoggerHolder.logger
}

/** The file-level logger of the core classes. */
internal val logger: SharedLogger get() = LoggerHolder.logger

internal val CoreLogcatFilter: (JoeLogger.LogItem) -> Boolean = DebugLogFilter.instance

/** Log tags of the core, one per area; each is a child of the core tag. */
internal object LogTags {
    val core = LogTag("core")
    val API = LogTag("API", core)
    val APP_STATE = LogTag("APP_STATE", core)
    @get:JvmName("getAppTagOfApp")
    val AppTag = LogTag("AppTag", core)
    val CAMPAIGNS = LogTag("CAMPAIGNS", core)
    val CLICKS = LogTag("CLICKS", core)
    val CLICK_PURGE = LogTag("CLICK_PURGE", core)
    val ENGAGEMENT = LogTag("ENGAGEMENT", core)
    val EngageNotifications = LogTag("EngageNotifications", core)
    val LOGIN = LogTag("LOGIN", core)
    val PASSKEY = LogTag("PASSKEY", core)
    val PENDING_INSTALLS = LogTag("PENDING_INSTALLS", core)
    val RECONCILIATION = LogTag("RECONCILIATION", core)
    val REGISTRATION = LogTag("REGISTRATION", core)
    val REWARD_NOTIFICATION = LogTag("REWARD_NOTIFICATION", core)
    val SDK = LogTag("SDK", core)
    val SDK_INIT = LogTag("SDK_INIT", core)
    val TAG = LogTag("TAG", core)
    val TAG_LOGIN = LogTag("TAG_LOGIN", core)
    val TAG_NAME = LogTag("TAG_NAME", core)
    val TAG_PASSKEY = LogTag("TAG_PASSKEY", core)
    val TAG_REGISTRATION = LogTag("TAG_REGISTRATION", core)
    val TAG_VALUE = LogTag("TAG_VALUE", core)
    val USAGE_TRACKING = LogTag("USAGE_TRACKING", core)
    val USER = LogTag("USER", core)
    val appTag = LogTag("appTag", core)
    val campaigns = LogTag("campaigns", core)
    val catalog = LogTag("catalog", core)
    val deviceStatus = LogTag("deviceStatus", core)
    val errorReporting = LogTag("errorReporting", core)
    val events = LogTag("events", core)
    val foreground = LogTag("foreground", core)
    val initialisation = LogTag("initialisation", core)
    val installedApps = LogTag("installedApps", core)
    val logging = LogTag("logging", core)
    val login = LogTag("login", core)
    val main = LogTag("main", core)
    val pendingCampaigns = LogTag("pendingCampaigns", core)
    val pendingInstalls = LogTag("pendingInstalls", core)
    val pendingInstallsReconciliation = LogTag("pendingInstallsReconciliation", core)
    val playtime = LogTag("playtime", core)
    val rewardToast = LogTag("rewardToast", core)
    val rewardsConnect = LogTag("rewardsConnect", core)
    val semaphore = LogTag("semaphore", core)
    val startup = LogTag("startup", core)
    val storage = LogTag("storage", core)
    val usage = LogTag("usage", core)
    val usagePermission = LogTag("usagePermission", core)
    val workCancellation = LogTag("workCancellation", core)
    val workManager = LogTag("workManager", core)
}

internal object CoreLogTags {
    val coreTag = LogTags.core
    val PLAYTIME_INIT = LogTag("PLAYTIME_INIT", LogTags.core)
    val PLAYTIME_DEEPLINK = LogTag("PLAYTIME_DEEPLINK", LogTags.core)
    val appTracking = LogTag("appTracking", LogTags.core)
}

internal object AppLogTags {
    val core = LogTags.core
    val lifecycle = LogTag("lifecycle", LogTags.core)
    val loginNotification = LogTag("loginNotification", LogTags.core)
    val rewardsConnect = LogTags.rewardsConnect
    val viewTracking = LogTag("viewTracking", LogTags.core)
}

/** The shared logger, as the work scheduling and click code name it. */
internal val joeLogger: JoeLogger get() = LoggerHolder.logger.value

/** The shared logger, which also feeds the SDK's monitoring. */
internal fun loggerOrTelemetry(): JoeLogger = LoggerHolder.logger.value

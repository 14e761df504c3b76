package io.privonor.sdk.internal

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import io.privonor.logger.LogTag
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeParams
import org.json.JSONArray
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Device, app and context helpers shared by the SDK. Values it keeps live in the SDK's
 * "privonor" preferences, the same file that [io.privonor.storage.Storage] reads.
 */
object DeviceInfoUtils {
    @JvmField
    val TAG = LogTag("device-info")

    @JvmField
    val logTag = TAG

    private const val PREFS = "privonor"
    private const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // <editor-fold desc="Contexts">
    /** The activity behind [context], unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun tryGetActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun getApplicationContext(context: Context?): Context? = context?.applicationContext

    @JvmStatic
    fun getContext(context: Context?): Context? = context?.applicationContext ?: context

    @JvmStatic
    fun resolveContext(context: Context?): Context? = getContext(context)

    @JvmStatic
    fun toValidContext(context: Context?): Context? = getContext(context)
    // </editor-fold>

    // <editor-fold desc="Formatting">
    @JvmStatic
    fun formatTimestamp(millis: Long): String = SimpleDateFormat(ISO_FORMAT, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(millis))

    @JvmStatic
    fun formatTime(millis: Long): String = formatTimestamp(millis)

    /** Reads an ISO date or date-time; null for an empty or unreadable value. */
    @JvmStatic
    fun parseDate(value: String?): Date? {
        if (value.isNullOrEmpty()) return null
        for (pattern in listOf(ISO_FORMAT, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)
            } catch (e: Exception) {
                // try the next pattern
            }
        }
        return null
    }

    /** Alternating keys and values as a map: ["a", 1, "b", 2] gives {a=1, b=2}. */
    @JvmStatic
    fun toDataMap(pairs: Array<Any>): Map<String, Any?> =
        pairs.toList().chunked(2).associate { it[0].toString() to it.getOrNull(1) }

    /** True for a non-empty value other than "null". */
    @JvmStatic
    fun isValid(value: Any?): Boolean = value != null && value.toString().isNotEmpty() && value.toString() != "null"
    // </editor-fold>

    // <editor-fold desc="Device">
    @JvmStatic
    fun checkTimezone(): String = TimeZone.getDefault().id

    @JvmStatic
    fun manufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getDeviceType(context: Context): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val size = Point(metrics.widthPixels, metrics.heightPixels)
        @Suppress("DEPRECATION")
        wm?.defaultDisplay?.getRealSize(size)
        return size
    }

    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0] ?: Locale.getDefault()

    @JvmStatic
    fun getAppLocale(context: Context): String = getLocale(context).toString()

    @JvmStatic
    fun getNetworkCountryCode(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso.orEmpty()

    @JvmStatic
    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive ?: false

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The WebView package's version name, or "" when no WebView is installed. */
    @JvmStatic
    fun getChromeVersion(context: Context): String = try {
        context.packageManager.getPackageInfo("com.google.android.webview", 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getAppSetId(context: Context, callback: (AppSetIdInfo) -> Unit) {
        AppSet.getClient(context).appSetIdInfo.addOnSuccessListener { callback(it) }
    }
    // </editor-fold>

    // <editor-fold desc="The host app">
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getAppVersionCode(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: Exception) {
        0L
    }

    @JvmStatic
    fun getTargetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    /** SHA-256 of the package's first signing certificate, or "error_reading". */
    @JvmStatic
    fun getAppSignature(packageManager: PackageManager, packageName: String?): String = try {
        @Suppress("DEPRECATION")
        val info = packageManager.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val cert = info.signatures!!.first().toByteArray()
        MessageDigest.getInstance("SHA-256").digest(cert).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        "error_reading"
    }

    @JvmStatic
    fun openStorePage(context: Context, packageName: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    // </editor-fold>

    // <editor-fold desc="Usage access">
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        @Suppress("DEPRECATION")
        val mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun hasUsagePermission(context: Context): Boolean = hasUsageStatsPermission(context)

    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean = hasUsageStatsPermission(context)

    /** The user accepted usage tracking in the SDK ("ua") and the system grants usage access. */
    @JvmStatic
    fun isUsagePermissionGranted(context: Context): Boolean =
        prefs(context).getBoolean("ua", false) && hasUsageStatsPermission(context)

    @JvmStatic
    fun isUsageCollectionAllowed(context: Context): Boolean =
        prefs(context).getBoolean("t", false) && isUsagePermissionGranted(context)

    /** A device the backend marked as fraud ("m" = 1) is blocked. */
    @JvmStatic
    fun isDeviceBlocked(context: Context): Boolean = prefs(context).getInt("m", 0) == 1

    /** Custom integration is allowed once the backend's config enables it. */
    @JvmStatic
    fun isCustomIntegrationAllowed(context: Context?): Boolean =
        context != null && prefs(context).getBoolean("config_AllowCustomIntegration", false)

    /** Records the terms of service as accepted ("t") with the params they came with. */
    @JvmStatic
    fun acceptTos(context: Context?, params: PlaytimeParams?, listener: PlaytimeInitialisationListener?) {
        if (context == null) {
            listener?.onInitialisationError(io.privonor.sdk.PlaytimeException.Errors.CONTEXT_IS_NULL.throwable)
            return
        }
        prefs(context).edit().putBoolean("t", true).apply()
        params?.placement?.let { prefs(context).edit().putString("aop", it).apply() }
        listener?.onInitialisationFinished()
    }

    /** Records the usage permission as accepted ("ua") by the user. */
    @JvmStatic
    fun acceptUsagePermission(context: Context?, listener: PlaytimeInitialisationListener?) {
        if (context == null) {
            listener?.onInitialisationError(io.privonor.sdk.PlaytimeException.Errors.CONTEXT_IS_NULL.throwable)
            return
        }
        if (hasUsageStatsPermission(context) && prefs(context).getBoolean("ua", false)) {
            listener?.onInitialisationError(io.privonor.sdk.PlaytimeException.Errors.USAGE_PERMISSION_ALREADY_GIVEN.throwable)
            return
        }
        prefs(context).edit().putBoolean("ua", true).apply()
        listener?.onInitialisationFinished()
    }
    // </editor-fold>

    // <editor-fold desc="SDK state">
    /** Starts the SDK with the options stored from the last init. */
    @JvmStatic
    fun initializeSdk(context: Context, listener: io.privonor.sdk.PlaytimeOptionsListener?) {
        io.privonor.sdk.Playtime.reinitialize(context, listener)
    }

    @JvmStatic
    fun saveAutoInit(context: Context, autoInit: Boolean) {
        prefs(context).edit().putBoolean("i", true).putBoolean("AutoInit", autoInit).apply()
    }

    /** Session data is the campaigns list the last session stored. */
    @JvmStatic
    fun hasSessionData(context: Context): Boolean = prefs(context).contains("campaigns")

    @JvmStatic
    fun resetState(context: Context) {
        prefs(context).edit().remove("campaigns").remove("bl").apply()
    }

    /** Stores the device facts that requests send: locale, timezone and screen size. */
    @JvmStatic
    fun refresh(context: Context) {
        val size = getScreenSize(context)
        prefs(context).edit()
            .putString("locale", getAppLocale(context))
            .putString("timezone", checkTimezone())
            .putString("screen", "${size.x}x${size.y}")
            .apply()
    }

    @JvmStatic
    fun storeCampaigns(context: Context, campaigns: JSONArray) {
        prefs(context).edit().putString("campaigns", campaigns.toString()).putBoolean("ba", campaigns.length() > 0).apply()
    }
    // </editor-fold>
}

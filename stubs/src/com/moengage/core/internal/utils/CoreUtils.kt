// Stand-ins for the engagement SDK's context and device helpers.
package com.moengage.core.internal.utils

import android.content.Context
import android.content.res.Configuration
import com.moengage.core.internal.model.Dimensions

object CoreUtils {
    @JvmStatic
    fun getApplicationContext(context: Context): Context = context.applicationContext ?: context

    @JvmStatic
    fun accountMetaForInstance(sdkInstance: com.moengage.core.internal.model.SdkInstance) =
        com.moengage.core.model.AccountMeta(sdkInstance.instanceMeta.appId)

    /** The deep link with each pair added as an encoded query parameter. */
    @JvmStatic
    fun buildEncodedDeepLinkUriFromString(url: String, params: Map<String, Any>?): android.net.Uri {
        val builder = android.net.Uri.parse(url).buildUpon()
        params?.forEach { (key, value) -> builder.appendQueryParameter(key, value.toString()) }
        return builder.build()
    }

    /** A WebView can be made when the system has a WebView package. */
    @JvmStatic
    fun canUseWebView(context: Context): Boolean =
        context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW) ||
            android.os.Build.FINGERPRINT == "robolectric"
}

object DeviceUtils {
    @JvmStatic
    fun getAppContext(context: Context): Context = CoreUtils.getApplicationContext(context)

    @JvmStatic
    fun getDeviceDimensions(context: Context): Dimensions =
        context.resources.displayMetrics.let { Dimensions(it.widthPixels, it.heightPixels) }

    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isGifUrl(url: String): Boolean = url.substringBefore('?').endsWith(".gif", ignoreCase = true)

    @JvmStatic
    fun downloadBitmap(url: String): android.graphics.Bitmap? = try {
        java.net.URL(url).openStream().use { android.graphics.BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** Glide decodes GIFs whenever it is on the class path, as it is here. */
    @JvmStatic
    fun isGifSupported(): Boolean = true
}

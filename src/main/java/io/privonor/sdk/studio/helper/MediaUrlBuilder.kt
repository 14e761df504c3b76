/*
 * Turns a media link into a full request URL. A string that java.net.URL parses with a host is
 * handed back untouched. Anything else is resolved against the fixed backend base and given query
 * parameters describing the app, the SDK, the device, locale and screen size, plus values read
 * from the shared preference repository under short keys. The app context and preference
 * repository come from AppContextHolder, so it must be set up before normalize is called, and any
 * failure along the way gives null rather than an exception.
 */
package io.privonor.sdk.studio.helper

import android.net.Uri
import android.os.Build
import io.privonor.core.net.AppContextHolder
import io.privonor.sdk.Playtime
import io.privonor.sdk.internal.DeviceInfoUtils
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

object MediaUrlBuilder {
    private const val BASE_URL = "https://prod.backend.example/"

    fun normalize(url: String?): String? {
        return try {
            url ?: return null
            try {
                // java.net.URL throws when the string has no scheme or an unknown one, so a
                // relative path lands in the catch. An absolute link goes back without any
                // parameters added.
                if (URL(url).host != null) {
                    return url
                }
            } catch (e: MalformedURLException) {
                // Not an absolute URL: it is resolved against the base URL below
            }

            val base = URI(BASE_URL)
            val uri = base.resolve(url)
            val context = AppContextHolder.appContext
            val sharedPreferenceRepository = AppContextHolder.sharedPreferenceRepository.value

            // Parameters are appended after any query the resolved URL already has.
            // Privonor-AppLocale keeps only the text before the first "_" (for example, "en_US" gives
            // "en"), while Privonor-Locale sends the full value.
            var uriBuilder = Uri.parse(uri.toString())
                .buildUpon()
                .appendQueryParameter("Privonor-AppID", context.packageName)
                .appendQueryParameter(
                    "Privonor-SDKVersion",
                    Playtime.getVersion().toString()
                )
                .appendQueryParameter("Privonor-SDKSemVersion", Playtime.getVersionName())
                .appendQueryParameter("Privonor-DeviceModelIdentifier", Build.MODEL)
                .appendQueryParameter("Privonor-DeviceModel", Build.MODEL)
                .appendQueryParameter(
                    "Privonor-ExternalUserID",
                    sharedPreferenceRepository.getValue("g", String::class.java, null) as String?
                )
                .appendQueryParameter("Privonor-OSVersion", Build.VERSION.RELEASE)
                .appendQueryParameter("Privonor-OS", "Android")
                .appendQueryParameter(
                    "Privonor-AppLocale",
                    DeviceInfoUtils.getAppLocale(context).split("_").firstOrNull().orEmpty()
                )
                .appendQueryParameter(
                    "Privonor-Locale",
                    DeviceInfoUtils.getAppLocale(context)
                )
                .appendQueryParameter("Privonor-DeviceName", Build.DEVICE)
                .appendQueryParameter(
                    "Privonor-Deviceid",
                    sharedPreferenceRepository.getValue("c", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "Privonor-AppVersion",
                    DeviceInfoUtils.getAppVersionCode(context).toString()
                )
                .appendQueryParameter(
                    "Privonor-BrowserUserAgent",
                    sharedPreferenceRepository.getValue("AJDOE_BROWSER_USER_AGENT", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "Privonor-NetworkCountry",
                    DeviceInfoUtils.getNetworkCountryCode(context)
                )
                .appendQueryParameter(
                    "ua_network",
                    sharedPreferenceRepository.getValue("ah", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "ua_channel",
                    sharedPreferenceRepository.getValue("ai", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "ua_subpublisher_cleartext",
                    sharedPreferenceRepository.getValue("auspc", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "ua_subpublisher_encrypted",
                    sharedPreferenceRepository.getValue("auspe", String::class.java, null) as String?
                )
                .appendQueryParameter(
                    "placement",
                    sharedPreferenceRepository.getValue("aop", String::class.java, null) as String?
                )

            val screenSize = DeviceInfoUtils.getScreenSize(context)
            // Width and height are joined with an upper-case X, so a 1080 by 2340 screen gives
            // "1080X2340".
            uriBuilder = uriBuilder.appendQueryParameter(
                "display_resolution",
                "${screenSize.x}X${screenSize.y}"
            )

            // The integration type is fixed to "studio" and is always the last parameter in the
            // query.
            uriBuilder
                .appendQueryParameter(
                    "Privonor-IntegrationType",
                    "studio"
                )
                .build()
                .toString()
        } catch (e: Exception) {
            // Every exception ends here, including failures in URI parsing, locale lookup or
            // preference reads, so callers only have to handle a null result.
            null
        }
    }
}

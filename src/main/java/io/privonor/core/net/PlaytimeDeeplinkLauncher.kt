/*
 * Opens the SDK's offerwall, campaign details and legal chatbot screens by building a bundle path
 * plus a query map and handing both to launchBundle. launchBundle either turns them into a URL for
 * an ACTION_VIEW intent, or checks for a context and a local or hosted bundle and then starts
 * PrivonorActivity with them as extras. Before that activity starts, it begins app activity
 * tracking and copies the stored playtime options onto the backend. Failures surface as
 * PlaytimeException, and the config holder only decides which route the chatbot takes.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Intent

import androidx.core.net.toUri

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.studio.PlaytimeCampaign

import java.io.File
import java.util.HashMap
import java.util.Locale

internal class PlaytimeDeeplinkLauncher(
    private val backend: ApiBackend,
    private val configStateHolder: StorageHolder,
    private val viewExecutionTracker: ViewedCampaignsTracker,
    private val sharedPreferenceRepository: SharedPreferenceRepository
) {

    /**
     * Launches user into Offerwall within studio mode
     *
     * @param activity android activity
     */
    internal fun openOfferwall(activity: Activity) {
        // The offerwall always opens the my-campaigns view. With no webview URL and the default
        // flag, launchBundle takes the PrivonorActivity branch.
        val additionalData = HashMap<String, String?>().apply {
            put("use_deep_link", "true")
            put("to_my_campaigns", "true")
            put("integration-type", "studio-deeplink")
        }
        launchBundle(activity, "offerwall", additionalData)
    }

    /**
     * Launches user into app details screen
     *
     * @param activity android activity
     * @param campaign the campaign to display
     */
    internal fun openCampaign(activity: Activity, campaign: PlaytimeCampaign) {
        val path: String
        val appId = campaign.appID
        val additionalData = HashMap<String, String?>()
        // view_sent is added only when the tracker reports the app as recently viewed; otherwise
        // the key is absent rather than false.
        val viewedCampaignWasTracked = viewExecutionTracker.isRecentlyViewed(appId)
        additionalData["use_deep_link"] = "true"
        additionalData["integration-type"] = "studio-deeplink"
        if (viewedCampaignWasTracked) {
            additionalData["view_sent"] = "true"
        }
        // installedAt picks the route: for appID 42, a non-null installedAt gives
        // details/installed-campaign/42 and a null one gives details/campaign/42.
        path = campaign.installedAt?.run {
            "details/installed-campaign/${campaign.appID}"
        } ?: "details/campaign/${campaign.appID}"
        launchBundle(activity, path, additionalData)
    }

    /**
     * When inAppWebView is true, this sends an ACTION_VIEW intent for a built URL. When it is
     * false, it starts PrivonorActivity, which needs a context and an available bundle.
     */
    private fun launchBundle(
        activity: Activity,
        pathToBundleData: String,
        additionalData: HashMap<String, String?>,
        webviewUrl: String? = null,
        inAppWebView: Boolean = false // View in WebView as default
    ) {
        if (inAppWebView) {
            // Builds key=value pairs joined by &, counting keys so that no & trails the last pair.
            // For example, {a=1, b=2} gives a=1&b=2 in the map's iteration order, and an empty map
            // leaves nothing after the ?.
            var additionalDataString = ""
            var i = 0
            for (key in additionalData.keys) {
                additionalDataString += key + "=" + additionalData[key]
                if (++i != additionalData.size) {
                    additionalDataString += "&"
                }
            }
            val uri = "${webviewUrl}${pathToBundleData}?${additionalDataString}".toUri()
            val webClientIntent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(webClientIntent)
        } else {
            // A null context is logged and thrown as CONTEXT_IS_NULL outside the try below, so it
            // is not rewrapped in a new PlaytimeException.
            val context = DeviceInfoUtils.getContext(activity) ?: run {
                LoggerProvider.logger.value.info("Cannot deeplink because the context is null.")
                    .withTag(CoreLogTags.PLAYTIME_DEEPLINK).log()
                throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
            }
            val isBundleAvailable = sharedPreferenceRepository.storage.get("ba", false)
            val isHostedBundleSettingEnabled = sharedPreferenceRepository.storage.get("config_UseHostedBundle", false)
            // The bundle is usable if its index file exists or either preference flag is set
            if (!File("${context.filesDir.absolutePath}/privonor/ow/index.html").exists() &&
                !isBundleAvailable && !isHostedBundleSettingEnabled
            ) {
                LoggerProvider.logger.value.info("Cannot deeplink because the bundle is not available.")
                    .withTag(CoreLogTags.PLAYTIME_DEEPLINK).log()
                throw PlaytimeException.Errors.BUNDLE_NOT_AVAILABLE.throwable
            } else {
                try {
                    AppTracking.startAppActivityTracking(context)
                    // Copies the stored playtime options onto the backend on every launch, before
                    // the activity starts.
                    backend.playtimeOptions =
                        sharedPreferenceRepository.getPlaytimeOptions()
                    val privonorDeeplinkActivity = Intent(context, PrivonorActivity::class.java)
                    privonorDeeplinkActivity.putExtra(
                        "bundle_path",
                        pathToBundleData
                    )
                    // The HashMap goes in as a Serializable extra. webview_url is added only when
                    // a URL was passed, which the offerwall and campaign paths never do.
                    privonorDeeplinkActivity.putExtra("bundle_query_map", additionalData)
                    if (webviewUrl != null) {
                        privonorDeeplinkActivity.putExtra("webview_url", webviewUrl)
                    }
                    activity.startActivity(privonorDeeplinkActivity)
                } catch (e: Exception) {
                    LoggerProvider.logger.value.warn("Error creating deeplink intent")
                        .withTag(CoreLogTags.PLAYTIME_DEEPLINK).withError(e).log()
                    LoggerProvider.logger.value.info("Could not create deeplink Intent.")
                        .withTag(CoreLogTags.PLAYTIME_DEEPLINK).log()
                    // Any failure while starting tracking, copying options or starting the
                    // activity is logged twice and rethrown wrapped in PlaytimeException.
                    throw PlaytimeException(e)
                }
            }
        }
    }

    /**
     * Launches user into Legal Chatbot whithin studio mode
     *
     * @param activity android activity
     * @param campaign the campaign to send the app_id when opening the chatbot
     */
    internal fun openLegalChatbot(activity: Activity, campaign: PlaytimeCampaign?) {
        // Each value defaults to an empty string when its key is not stored, so the query map
        // holds these keys even for an unset user.
        val userId = sharedPreferenceRepository.storage.get("f", "")
        val userPrivonorId = sharedPreferenceRepository.storage.get("g", "")
        val clientUserId = sharedPreferenceRepository.storage.get("h", "")
        val gaid = sharedPreferenceRepository.storage.get("c", "")
        val aId = sharedPreferenceRepository.storage.get("aj", "")
        // Only supported languages are passed on, anything else falls back to English
        val language = when (val code = Locale.getDefault().language) {
            "de", "en", "es", "fr", "in", "it", "ja", "ko", "pl", "pt", "tr" -> code
            else -> "en"
        }
        val queryParamsAndHeaders = HashMap<String, String?>().apply {
            put("SDKHash", clientUserId)
            put("language", language)
            put("userUUID", userId)
            put("user_id", userPrivonorId)
            put("gaid", gaid)
            put("platform", "android")
            put("session_id", aId)
            // app_id is added only when both the campaign and its appID are non-null.
            campaign?.appID?.let {
                put("app_id", it)
            }
        }
        // The flag is negated. When EnableInAppWebViewChatbot is set, the chatbot opens in
        // PrivonorActivity with webview_url. Otherwise it opens through an ACTION_VIEW intent.
        launchBundle(
            activity,
            "legal/cb/index.html",
            queryParamsAndHeaders,
            "https://prod.sdk.example/",
            !configStateHolder.storage.get("config_EnableInAppWebViewChatbot", false)
        )
    }
}

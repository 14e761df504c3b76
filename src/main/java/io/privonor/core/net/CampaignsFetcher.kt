/*
 * Fetches campaign details for a list of tokens and hands the response to
 * CampaignsResponseHandler. It first makes sure the API client is initialized, then builds
 * tracking parameters, headers and a POST request whose JSON body lists the tokens. An
 * initialization failure or an empty token list is reported to the listener instead, and no
 * request is sent.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.studio.PlaytimeStudioException
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

internal class CampaignsFetcher(
    private val tokens: List<String>,
    private val options: PlaytimeOptions,
    private val callback: CampaignsListener
) : () -> Unit {
    override fun invoke() {
        val apiClient = AppContextHolder.getApiClient()
        val trackingIds = options.params
        val listener = callback

        val context = AppContextHolder.appContext

        try {
            // Must succeed before any other apiClient call. On PlaytimeErrorException the listener
            // gets the error and the method returns.
            apiClient.ensureInitialized(context)
        } catch (e: PlaytimeErrorException) {
            listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(e))
            return
        }

        val usageStatsPermissionGranted = DeviceInfoUtils.hasUsageStatsPermission(context)
        // An empty token list never reaches the network; it is reported as the MISSING_TOKEN
        // error.
        if (tokens.isEmpty()) {
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeStudioException.Errors.MISSING_TOKEN.throwable
                )
            )
        } else {
            // Passing the live usage-stats check here lets the request parameters reflect the
            // current permission state.
            val trackingParams = apiClient.buildRequestParams(
                trackingIds = trackingIds,
                digitalWellbeingPermissionGranted = usageStatsPermissionGranted,
                privonorIdsOnly = false
            )
            // The path carries the client's SDK id and the device's default language code, e.g.
            // "en" for an English locale.
            val url = "https://prod.backend.example/" + String.format(
                "v1/studio-sdk/sdk/%s/language/%s/campaign-details", apiClient.sdkId, Locale.getDefault().language)
            // The body keeps token order; tokens a and b give {"Tokens":["a","b"]}.
            val body = JSONObject().apply {
                put("Tokens", JSONArray().apply {
                    tokens.forEach { put(it) }
                })
            }
            val headers = apiClient.buildHeaders(context, null)

            val request = HttpRequest(
                "POST", url, headers, requestParams = trackingParams,
            ).apply { content = body.toString() }

            apiClient.sendRequest(
                request = request,
                encryptRequestAllowed = true,
                responseHandler = CampaignsResponseHandler(listener, context)
            )
        }
    }
}

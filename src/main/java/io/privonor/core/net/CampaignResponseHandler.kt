/*
 * Turns the server's reply to a campaign fetch into calls on a PlaytimeCampaignListener. Of the
 * three reply shapes handled here, only a JSON object can succeed; a raw string or a JSON array is
 * logged and reported as an error. For an object, the campaigns are parsed into partner apps,
 * stored and their icons preloaded, and an optional promo event is derived before
 * onCampaignsReceived fires. Network failures that the base handler's onError raises as
 * HttpException are mapped to a listener error.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.internal.PartnerAppParser
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CampaignResponseHandler(
    private val context: Context,
    private val campaignListener: PlaytimeCampaignListener
) : JsonResponseHandler(0) {

    override fun onStringResponse(response: String) {
        LoggerHolder.logger.warn("Received raw string response where a JSON object was expected").withTag(LogTags.appTag)
            .withData("response", response).log()
        LoggerHolder.logger.info("An error occurred while fetching the campaigns (2).").withTag(LogTags.appTag)
            .log()
        campaignListener.onCampaignsReceivedError(PlaytimeCampaignResponseError(ErrorCode.UNEXPECTED_STRING.toException()))
    }

    override fun onArrayResponse(response: JSONArray) {
        LoggerHolder.logger.warn("Received JSON array response where a JSON object was expected")
            .withTag(LogTags.appTag)
            .withData("response", response)
            .log()
        LoggerHolder.logger.info("An error occurred while fetching the campaigns (3).").withTag(LogTags.appTag)
            .log()
        campaignListener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                ErrorCode.UNEXPECTED_JSON_ARRAY.toException()
            )
        )
    }

    /**
     * Every step runs inside one try, so a JSONException from any of the getJSONArray, getBoolean
     * or getJSONObject calls ends in UNEXPECTED_SERVER_RESPONSE and skips the success callback.
     */
    override fun onObjectResponse(response: JSONObject) {
        LoggerHolder.logger.trace("Got campaigns").withData("response" to response).withTag(LogTags.appTag)
            .log()
        val campaignsRawJsonArray: JSONArray
        val playtimePromoEvent: PlaytimePromoEvent?
        try {
            campaignsRawJsonArray = response.getJSONArray("Campaigns")
            // getBoolean throws when the key is missing, so a reply without VpnUsageDetected
            // counts as malformed rather than as false.
            val vpnUsageDetected = response.getBoolean("VpnUsageDetected")
            // The flag is checked before any parsing, so when it is true nothing is stored, no
            // icons are preloaded and only the VPN error reaches the listener.
            if (vpnUsageDetected) {
                campaignListener.onCampaignsReceivedError(
                    PlaytimeCampaignResponseError(
                        ErrorCode.VPN_USAGE_DETECTED.toException()
                    )
                )
                return
            }
            val playtimePartnerApps = ArrayList<PlaytimePartnerApp>(campaignsRawJsonArray.length())
            val iconURLsByPackageNames = HashMap<String, String>()
            for (i in 0 until campaignsRawJsonArray.length()) {
                val playtimePartnerApp = PartnerAppParser.parse(campaignsRawJsonArray.getJSONObject(i))
                playtimePartnerApps.add(playtimePartnerApp)
                val iconURL = playtimePartnerApp.iconURL
                val packageName2 = playtimePartnerApp.packageName
                // An app with an empty icon URL stays in the result list but is left out of the
                // preload map, and a later app with the same package name replaces an earlier map
                // entry.
                if (iconURL!!.isNotEmpty()) {
                    iconURLsByPackageNames[packageName2!!] = iconURL
                }
            }
            // The raw server array is stored as received, not the parsed app objects.
            DeviceInfoUtils.storeCampaigns(context, campaignsRawJsonArray)
            BitmapLoader.preload(context, iconURLsByPackageNames)
            // The 1.0 default means a reply without EventBoostFactor can never produce a promo
            // event.
            val eventBoostFactor = response.optDouble("EventBoostFactor", 1.0)
            val eventBoostStartDate =
                DeviceInfoUtils.parseDate(response.optString("EventBoostStartDate", null))
            val eventBoostStopDate =
                DeviceInfoUtils.parseDate(response.optString("EventBoostStopDate", null))
            // The factor must be strictly above 1.0 and both dates must parse: 1.5 with both dates
            // gives an event, while 1.0, or 2.0 with a missing stop date, gives null.
            if (eventBoostFactor > 1.0 && eventBoostStartDate != null && eventBoostStopDate != null) {
                playtimePromoEvent = PlaytimePromoEvent(
                    eventBoostFactor,
                    eventBoostStartDate,
                    eventBoostStopDate
                )
            } else {
                playtimePromoEvent = null
            }
            LoggerHolder.logger.info("Successfully fetched campaigns.").withTag(LogTags.appTag).log()
            campaignListener.onCampaignsReceived(
                PlaytimeCampaignResponse(
                    playtimePartnerApps,
                    playtimePromoEvent
                )
            )
        } catch (e: JSONException) {
            LoggerHolder.logger.warn("Error parsing campaigns").withTag(LogTags.appTag).withError(e)
                .log()
            LoggerHolder.logger.info("An error occurred while fetching the campaigns (1).").withTag(LogTags.appTag)
                .log()
            campaignListener.onCampaignsReceivedError(PlaytimeCampaignResponseError(ErrorCode.UNEXPECTED_SERVER_RESPONSE.toExceptionWithCause(e)))
            return
        }
    }

    /**
     * The base handler runs first; only an HttpException it throws reaches the listener, other
     * exceptions propagate, and if none is thrown the listener is not called here.
     */
    override fun onError(error: NetworkError) {
        try {
            super.onError(error)
        } catch (e: HttpException) {
            LoggerHolder.logger.info("An error occurred while fetching the campaigns (5).").withTag(LogTags.appTag)
                .log()
            campaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    ErrorMapper.mapToPlaytimeException(e)
                )
            )
        }
    }
}

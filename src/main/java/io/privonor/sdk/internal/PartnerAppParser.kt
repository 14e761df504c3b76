/*
 * Turns one campaigns entry into a PlaytimePartnerApp whose tracking fields keep their defaults.
 */
package io.privonor.sdk.internal

import org.json.JSONObject

/** Reads one entry of the campaigns answer's "Campaigns" array. */
object PartnerAppParser {
    /**
     * A missing AppID throws JSONException; click, view and redirect values become null when
     * absent or empty.
     */
    @JvmStatic
    fun parse(json: JSONObject): PlaytimePartnerApp = PlaytimePartnerApp(
        packageName = json.getString("AppID"),
        appName = json.optString("AppName", ""),
        iconURL = json.optString("IconURL", ""),
        clickUuid = json.optString("ClickUUID").takeIf { it.isNotEmpty() },
        viewUuid = json.optString("ViewUUID").takeIf { it.isNotEmpty() },
        clickRedirectWebURL = json.optString("ClickRedirectWebURL").takeIf { it.isNotEmpty() },
    )
}

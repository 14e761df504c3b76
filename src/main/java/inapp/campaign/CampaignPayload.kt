/*
 * Wraps a raw campaign JSON object together with its id and extracted attributes.
 * toCampaignPayload reads the id from the "cid" key, throwing JSONException when that key is
 * missing, and leaves attribute extraction to DeviceUtils. Equality compares only the id and the
 * attributes and ignores the raw JSON, while toString prints that raw JSON.
 */
package inapp.campaign

import app.json.DeviceUtils
import org.json.JSONException
import org.json.JSONObject

class CampaignPayload(
    val formattedCampaignId: String,
    val payload: JSONObject,
    val attributes: Map<String, Any>
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun toCampaignPayload(payload: JSONObject): CampaignPayload {
            return CampaignPayload(
                payload.getString("cid"),
                payload,
                DeviceUtils.extractRequiredAttributes(payload)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CampaignPayload) {
            return false
        }
        return formattedCampaignId == other.formattedCampaignId && attributes == other.attributes
    }

    override fun toString(): String {
        return payload.toString()
    }
}

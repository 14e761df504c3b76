/*
 * Builds the JSON request bodies that ApiManager sends, mostly with JsonBuilder over org.json
 * objects. Private helpers build the meta, preference and per-log-item parts of the device-add and
 * log bodies. The authority and in-session bodies are encoded with kotlinx serialization and
 * parsed back into a JSONObject. The class keeps no state apart from a log tag, so the new
 * instance ApiManager makes for each request behaves the same as a shared one would.
 */
package api

import app.json.JsonBuilder
import app.json.RequestUtils
import app.model.InSessionAttributes
import app.model.Preferences
import com.moengage.core.internal.model.SdkInstance
import kotlinx.serialization.json.Json
import logging.LogItem
import meta.BleStringEncoder
import network.model.AuthorityRequest
import network.model.DeviceAddRequest
import network.model.IntegrationsRequest
import network.model.RemoteLogsRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PayloadBuilder {

    private val logTag = "Core__PayloadBuilder"

    /**
     * Starts from the request's own addPayload object and adds the meta and query_params keys to
     * it.
     */
    fun deviceAddPayload(request: DeviceAddRequest): JSONObject {
        val requestObject = request.payload.addPayload
        return JsonBuilder(requestObject)
            .putObject("meta", metaPayload(request.payload.meta))
            .putObject("query_params", request.payload.params)
            .json
    }

    /**
     * query_params is always present. meta, holding an integrations array, is added only when the
     * list is non-empty, so an empty list leaves meta out entirely.
     */
    fun configPayload(request: IntegrationsRequest): JSONObject {
        return JsonBuilder().putObject(
            "query_params", request.baseRequest.defaultParams.getDefaultParamsJson()
        ).apply {
            if (!request.integrations.isEmpty()) {
                putObject(
                    "meta",
                    JsonBuilder().putArray(
                        "integrations",
                        RequestUtils.metaListToJson(request.integrations)
                    ).json
                )
            }
        }.json
    }

    /**
     * Produces {"data": x}, where x is what RequestUtils.encryptPayload returns for an object
     * holding only app_key.
     */
    fun appPayload(appId: String): JSONObject {
        return JSONObject().put("data", RequestUtils.encryptPayload(payload = appKeyPayload(appId)))
    }

    private fun appKeyPayload(appId: String): JSONObject {
        return JsonBuilder().putString("app_key", appId).json
    }

    private fun preferencesPayload(preferences: Preferences): JSONObject {
        // e_t_p is the inverse of the opt-out flag: opted out gives false, and not opted out gives
        // true.
        return JsonBuilder().putBoolean("e_t_p", !preferences.isTrackingOptOut).json
    }

    /**
     * session-id is put into the default-params object itself before it becomes query_params, and
     * only when sessionId is non-null. A log item is left out of the logs array when its
     * conversion returns null or an empty object.
     */
    fun logPayload(sdkInstance: SdkInstance, logRequest: RemoteLogsRequest): JSONObject {
        return JsonBuilder().putObject("query_params", logRequest.defaultParams.getDefaultParamsJson(
        ).apply {
            logRequest.sessionId?.let {
                put("session-id", it)
            }
        }).putArray("logs", JSONArray().apply {
            logRequest.remoteLogs.forEach {
                logItemPayload(sdkInstance, it)?.let { logObject ->
                    if (logObject.length() != 0) put(logObject)
                }
            }
        }).json
    }

    private fun logItemPayload(sdkInstance: SdkInstance, log: LogItem): JSONObject? {
        try {
            val lakeFieldJson = JsonBuilder().apply {
                putString("msg", log.entry.logMessage)
                val jsonArray = JSONArray()
                // Each value is tried as a JSON object, then as a JSON array, then stored as a
                // plain string. For example, {"a":1} becomes an object, [1,2] becomes an array,
                // and abc becomes a string after the failed array parse is logged.
                log.entry.logData.forEach {
                    try {
                        jsonArray.put(JSONObject().put(it.name, JSONObject(it.value)))
                    } catch (e: JSONException) {
                        try {
                            jsonArray.put(JSONObject().put(it.name, JSONArray(it.value)))
                        } catch (e1: JSONException) {
                            sdkInstance.logger.log(1, e1) { "$logTag remoteLogToJson() : " }
                            jsonArray.put(JSONObject().put(it.name, it.value))
                        }
                    }
                }
                // object_data is omitted when there were no entries, and trace is added only when
                // the stack trace is non-blank.
                if (jsonArray.length() != 0) {
                    putArray("object_data", jsonArray)
                }

                log.entry.stacktrace?.takeIf { it.isNotBlank() }?.let {
                    putString("trace", log.entry.stacktrace)
                }
            }

            return JsonBuilder().apply {
                putString("log_type", log.logType).putString("sent_time", log.sentTime)
                putObject("lake_fields", lakeFieldJson.json)
            }.json
        } catch (e: Throwable) {
            // Any other failure drops only this log item: null is returned, and logPayload skips
            // it.
            sdkInstance.logger.log(1, e) { "$logTag remoteLogToJson() : " }
        }
        return null
    }

    private fun metaPayload(meta: BleStringEncoder): JSONObject {
        return JsonBuilder().putString("bid", meta.batchId).putString("request_time", meta.requestTime)
            .putObject("dev_pref", preferencesPayload(meta.devicePreferences)).apply {
                if (!meta.integrations.isEmpty()) {
                    putArray("integrations", RequestUtils.metaListToJson(meta.integrations))
                }
            }.json
    }

    fun fetchAuthoritiesPayload(authorityRequest: AuthorityRequest): JSONObject {
        // The JSON keys are whatever AuthorityRequest's serializer emits under the default Json
        // configuration.
        return JSONObject(Json.encodeToString(AuthorityRequest.serializer(), authorityRequest))
    }

    fun inSessionAttributesPayload(inSessionAttributes: InSessionAttributes): JSONObject {
        return JSONObject(
            Json.encodeToString(
                InSessionAttributes.serializer(),
                inSessionAttributes
            )
        )
    }
}

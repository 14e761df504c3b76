package io.privonor.core.net

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives the answer of one request. [dispatch] reads the body as a JSON object, a JSON array or
 * plain text; each hook hands on to the next by default (object → onSuccess → handleResponse →
 * handleInitResponse), so a subclass overrides the level it needs. A failure reaches [onError],
 * which by default throws it as an [HttpException].
 */
abstract class JsonResponseHandler(@JvmField val requestCode: Int = 0) {

    fun dispatch(body: String?) {
        val text = body?.trim().orEmpty()
        try {
            when {
                text.startsWith("{") -> onResponse(JSONObject(text))
                text.startsWith("[") -> onArrayResponse(JSONArray(text))
                else -> onStringResponse(text)
            }
        } catch (e: JSONException) {
            onError(NetworkError(e.message, 805, text, e))
        }
    }

    open fun onResponse(json: JSONObject) {
        onObjectResponse(json)
    }

    open fun onObjectResponse(response: JSONObject) {
        onSuccess(response)
    }

    open fun onArrayResponse(response: JSONArray) {
        onSuccess(null)
    }

    open fun onStringResponse(response: String) {
        onSuccess(null)
    }

    open fun onSuccess(json: JSONObject?) {
        if (json != null) {
            handleResponse(json)
        }
    }

    open fun handleResponse(response: JSONObject) {
        handleInitResponse(response)
    }

    open fun handleInitResponse(responseObject: JSONObject) {}

    open fun onError(error: NetworkError) {
        onResponseError(error)
    }

    open fun onResponseError(error: NetworkError): Nothing {
        throw HttpException(error.statusCode, error.message, error)
    }
}

/*
 * Turns server-to-server tracking responses into listener calls. A usable JSON body becomes an
 * S2sTrackingResponse, while parse failures and network errors go to the listener's onError. A 400
 * whose body names the error "invalid campaign click request" is reported as a new HttpException
 * carrying that text.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class S2sTrackingResponseHandler(
    private val s2STrackingListener: S2sTrackingListener,
    private val creativeSetUuid: String
) : JsonResponseHandler(0) {

    override fun onResponse(json: JSONObject) {
        super.onResponse(json)
        // If S2sTrackingResponse cannot accept the body, an s2s_tracking error report is sent with
        // the creative set UUID and raw JSON, and then the exception goes to the listener.
        try {
            val response = S2sTrackingResponse(json)
            s2STrackingListener.onResponse(response)
        } catch (e: Exception) {
            val errorReport = ErrorReport("s2s_tracking")
            errorReport.message = "bad Response"
            errorReport.params.put("creativeSetUUID", creativeSetUuid)
            errorReport.params.put("response", json.toString())
            errorReport.send()
            s2STrackingListener.onError(e)
        }
    }

    override fun onError(error: NetworkError) {
        try {
            super.onError(error)
            throw NullPointerException()
        } catch (exception: HttpException) {
            if (exception.statusCode == 400) {
                var errorResponse: ErrorResponse? = null
                try {
                    // A parse failure is swallowed, leaving errorResponse null so the generic
                    // branch below handles it.
                    errorResponse = JsonErrorParser.parseError(error.responseBody.toByteArray())
                } catch (ignored: Exception) {
                }
                if (errorResponse != null
                    && errorResponse.error == "invalid campaign click request"
                ) {
                    s2STrackingListener.onError(
                        HttpException(
                            exception.statusCode,
                            errorResponse.error,
                            error.cause
                        )
                    )
                    return
                }
            }
            // Reached for any status other than 400, and for a 400 whose body does not match.
            s2STrackingListener.onError(exception)
        } catch (e: Exception) {
            // Any other exception from this path is forwarded to the listener as it is.
            s2STrackingListener.onError(e)
        }
    }
}

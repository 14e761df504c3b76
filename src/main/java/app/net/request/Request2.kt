/*
 * Holds everything needed to send one network request as an immutable value: method, headers,
 * optional JSON body, content type, target Uri, timeout, logging flag, interceptors, encryption
 * settings, and connection and authentication flags.
 */
package app.net.request

import android.net.Uri
import app.model.EncryptionConfig
import network2.Interceptor2
import kotlinx.serialization.json.JsonObject

public data class Request2(
    val requestType: RequestType,
    val headers: Map<String, String>,
    val requestBody: JsonObject?,
    val contentType: String,
    val uri: Uri,
    val timeOut: Int,
    val shouldLogRequest: Boolean,
    val interceptors: List<Interceptor2>,
    val networkDataEncryptionKey: EncryptionConfig,
    val shouldCloseConnectionAfterRequest: Boolean,
    val shouldAuthenticateRequest: Boolean,
) {
    /**
     * Replaces the data class default so the printed name is "Request" instead of "Request2";
     * every property is still printed in declaration order.
     */
    override fun toString(): String =
        "Request(requestType=$requestType, headers=$headers, requestBody=$requestBody, " +
            "contentType=$contentType, uri=$uri, timeOut=$timeOut, shouldLogRequest=$shouldLogRequest, " +
            "interceptors=$interceptors, networkDataEncryptionKey=$networkDataEncryptionKey, " +
            "shouldCloseConnectionAfterRequest=$shouldCloseConnectionAfterRequest, " +
            "shouldAuthenticateRequest=$shouldAuthenticateRequest)"
}

/** The name RestClient and RequestResponse give Request2. */
typealias Request = Request2

/*
 * OkHttp interceptor that decrypts successful response bodies for requests to the configured API
 * domain. Requests to other hosts, unsuccessful responses and responses without a body pass
 * through unchanged. The body is buffered, read in its declared charset (UTF-8 by default), handed
 * to RequestEncryptor.decryptResponse, trimmed, and rebuilt with the original media type. Any
 * exception during that work returns the original response.
 */
package app.net

import app.util5.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.nio.charset.Charset

class DecryptResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestHook = chain.request()
        val url = requestHook.url
        val apiPath =
            (url.scheme + "://" + url.host + ":" + url.port + url.encodedPath).trim()
        Logger.logTagged("request_intercept", "response --------------------------> apiPath =$apiPath")
        val totalUrl = (url.scheme + "://" + url.host + "/").trim()
        val domainBaseUrl = ApiConfig.getInstance().domain
        // The base URL is built from scheme and host plus a slash, with no port, and is checked
        // with contains against the configured domain. EncryptRequestInterceptor gates its
        // requests the same way.
        if (!totalUrl.contains(domainBaseUrl)) {
            return chain.proceed(requestHook)
        }
        val response = chain.proceed(requestHook)
        Logger.logTagged(
            "request_intercept",
            "response  --------------------------> " + response.isSuccessful
        )
        Logger.logTagged(
            "request_intercept",
            "response  --------------------------> " + response.code
        )
        var charset: Charset? = Charset.forName("UTF-8")
        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody == null) {
                Logger.logTagged(
                    "request_intercept",
                    "response  -------------------------->响应体为空"
                )
                return response
            } else {
                try {
                    val source = responseBody.source()
                    source.request(Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer

                    val mediaType = responseBody.contentType()
                    if (mediaType != null) {
                        charset = mediaType.charset(charset)
                    }
                    // Reading from a clone leaves the original buffer intact, so the catch below
                    // can still return the untouched response with its body readable.
                    val bufferClone = buffer.clone()
                    var responseBodyStr: String? = bufferClone.readString(charset!!)

                    responseBodyStr = RequestEncryptor.getInstance().decryptResponse(responseBodyStr)

                    // A null result from decryptResponse throws at the non-null assertion and
                    // lands in the catch, which returns the response without decryption.
                    val newBody = responseBodyStr!!.trim().toResponseBody(mediaType)
                    return response.newBuilder().body(newBody).build()
                } catch (e: Exception) {
                    Logger.logError(
                        "request_intercept",
                        "response  -------------------------->111=$e",
                        e
                    )
                    return response
                }
            }
        } else {
            return response
        }
    }

}

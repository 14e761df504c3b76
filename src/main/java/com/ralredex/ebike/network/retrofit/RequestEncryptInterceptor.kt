/*
 * OkHttp interceptor that encrypts requests bound for the configured service domain and passes all
 * others through. Requests other than GET and DELETE with a non-multipart body get that body
 * replaced by encrypted text. GET and DELETE requests get their query replaced by a single
 * encrypted "d" parameter. In both cases a header map is filled through EncDecDataManager, copied
 * onto the request, and the token and device-id headers are removed. Any exception sends the
 * original request unchanged.
 */
package com.ralredex.ebike.network.retrofit

import android.text.TextUtils
import com.ralredex.ebike.utils.L
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class RequestEncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var charset: Charset? = Charset.forName("UTF-8")
        val method: String = request.method.lowercase().trim()
        val url: HttpUrl = request.url
        val requestUrl: String =
            (url.scheme + "://" + url.host + ":" + url.port + url.encodedPath).trim()
        L.e(
            "request_intercept",
            "request --------------------------> apiPath =$requestUrl")

        // Scheme, host and any non-default port, matched with the configured domain by prefix.
        // Requests to any other host pass through untouched.
        val ossUrl: String = url.resolve("/").toString()
        val domain = RetrofitManager.getInstance().domain
        // 只加密发往本服务域名的请求
        if (!ossUrl.startsWith(domain)) {
            return chain.proceed(request)
        }
        if (method != "get" && method != "delete") {
            val body = request.body
            if (body != null) {
                val mediaType: MediaType? = body.contentType()
                if (mediaType != null) {
                    // Falls back to UTF-8 when the content type names no charset.
                    charset =
                        mediaType.charset(charset)

                    val lowerCase = mediaType.type.lowercase(Locale.ROOT)
                    if (lowerCase == "multipart") {
                        // 上传图片之类的接口，不加密处理
                        return chain.proceed(request)
                    }
                }

                // request is only reassigned after every step succeeds, so the catch below
                // forwards the untouched request, including when encJson is null.
                try {
                    val headersMap: HashMap<String, String> = HashMap<String, String>()
                    val aesKeyByBase64ToString =
                        EncDecDataManager.getInstance().getAesKeyByBase64ToString(headersMap)
                    // Both this call and the key call receive headersMap, and its entries become
                    // request headers below.
                    EncDecDataManager.getInstance().encryptionTd(
                        headersMap, request
                            .header("X-Atayun-Token"), request.header("X-Atayun-DeviceId"),
                        aesKeyByBase64ToString
                    )
                    // Writes the body to a buffer and reads it as trimmed text in the body's
                    // charset.
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val jsonString =
                        buffer.readString(charset!!).trim()
                    val encJson: String? =
                        EncDecDataManager.getInstance().encryptionPostData(jsonString, aesKeyByBase64ToString)
                    // 请求体
                    val mBody = encJson!!.toRequestBody(mediaType)
                    val builder = request.newBuilder()
                    L.e("request_intercept", "request --------------------------> headers size =" + headersMap.size)
                    // addHeader appends rather than replaces, so names already on the request end
                    // up with two values.
                    for ((key, value) in headersMap) {
                        builder.addHeader(key,value)
                    }
                    // This runs after the map is copied, so any same-named entries from the map
                    // are removed as well.
                    builder.removeHeader("X-Atayun-Token")
                    builder.removeHeader("X-Atayun-DeviceId")
                    // Only POST and PUT receive the encrypted body; other methods keep their
                    // original body under the new headers.
                    if (method == "post") {
                        builder.post(mBody)
                    } else if (method == "put") {
                        builder.put(mBody)
                    }
                    request = builder.build()
                } catch (e: Exception) {
                    return chain.proceed(request)
                }
            }
        } else {
            // GET and DELETE are handled here, whether or not they carry a body.
            try {
                val headersMap: HashMap<String, String> = HashMap<String, String>()
                val aesKeyByBase64ToString =
                    EncDecDataManager.getInstance().getAesKeyByBase64ToString(headersMap)
                L.e(
                    "request_intercept",
                    "request --------------------------> get queryparamNames =" + request.url.encodedQuery
                )
                EncDecDataManager.getInstance().encryptionTd(
                    headersMap, request
                        .header("X-Atayun-Token"), request.header("X-Atayun-DeviceId"),
                    aesKeyByBase64ToString
                )

                val getURL: String? =
                    EncDecDataManager.getInstance().encryptionGetData(url, aesKeyByBase64ToString)
                var newUrl = requestUrl
                // When the encrypted text is null or empty, the original query is dropped and no
                // "d" parameter is added.
                if (!TextUtils.isEmpty(getURL)) {
                    newUrl += "?d=" + URLEncoder.encode(getURL, "utf-8")
                }
                L.e("request_intercept", "request --------------------------> headers size =" + headersMap.size)

                val builder = request.newBuilder()
                for ((key, value) in headersMap) {
                    builder.addHeader(key, value)
                }
                builder.removeHeader("X-Atayun-Token")
                builder.removeHeader("X-Atayun-DeviceId")

                request = builder.url(newUrl).build()
                L.e("request_intercept", "request --------------------------> 解析请求楼")
            } catch (e: Exception) {
                L.e("request_intercept", "request --------------------------> get fail = $e",e)
                return chain.proceed(request)
            }
        }
        // Also reached when a non-GET request has no body, which is sent unchanged.
        return chain.proceed(request)
    }
}

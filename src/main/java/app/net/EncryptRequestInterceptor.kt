/*
 * OkHttp interceptor that encrypts outgoing requests to the configured API domain and rewrites
 * their headers. GET and DELETE requests have their query encrypted into a single d parameter.
 * Other methods that carry a non-multipart body have the body encrypted instead. On both paths,
 * RequestEncryptor first fills a header map and returns a key, then addTdHeader receives the
 * X-Atayun-Token and X-Atayun-DeviceId values with that key, and afterwards those two original
 * headers are removed. If an exception occurs, the original request is sent unchanged.
 */
package app.net

import android.text.TextUtils
import app.util5.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale

class EncryptRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestHook = chain.request()
        var charset: Charset? = Charset.forName("UTF-8")
        var method = requestHook.method
        // Lowercasing lets "GET" and "get" take the same branch below.
        method = method.lowercase(Locale.ROOT).trim()
        val url = requestHook.url
        val apiPath =
            (url.scheme + "://" + url.host + ":" + url.port + url.encodedPath).trim()
        Logger.logTagged("request_intercept", "request --------------------------> apiPath =$apiPath")

        val totalUrl = (url.scheme + "://" + url.host + "/").trim()
        val domainBaseUrl = ApiConfig.getInstance().domain
        // Requests whose scheme-and-host base does not contain the configured domain skip all
        // encryption and header changes.
        if (!totalUrl.contains(domainBaseUrl)) {
            return chain.proceed(requestHook)
        }

        if (method == "get" || method == "delete") {
            val build: Request
            try {
                val headers = HashMap<String, String>()
                // The returned key is reused for the token header and for encrypting the query, so
                // all three steps share it.
                val securityKey = RequestEncryptor.getInstance().addSecurityHeaders(headers)
                val queryparamNames = requestHook.url.encodedQuery
                Logger.logTagged(
                    "request_intercept",
                    "request --------------------------> get queryparamNames =$queryparamNames"
                )
                val token = requestHook.header("X-Atayun-Token")
                val deviceId = requestHook.header("X-Atayun-DeviceId")
                RequestEncryptor.getInstance().addTdHeader(headers, token, deviceId, securityKey)
                val encryptParam = RequestEncryptor.getInstance()
                    .encryptQueryParams(requestHook.url, securityKey)

                var currentApiPath = apiPath
                if (!TextUtils.isEmpty(encryptParam)) {
                    // The new URL keeps scheme, host, port and path but drops the original query.
                    // For example, .../list?page=2 becomes .../list?d= followed by the URL-encoded
                    // encrypted string, and an empty encryption result leaves no query at all.
                    currentApiPath = apiPath + "?d=" + URLEncoder.encode(encryptParam, "utf-8")
                }
                Logger.logTagged(
                    "request_intercept",
                    "request --------------------------> headers size =" + headers.size
                )
                val builder = requestHook.newBuilder()
                // addHeader appends rather than replaces, so a header already on the request with
                // the same name stays alongside the new one.
                for ((key, value) in headers) {
                    builder.addHeader(key, value)
                }
                // The token and device id are removed only after their values have been passed to
                // addTdHeader above.
                builder.removeHeader("X-Atayun-Token")
                builder.removeHeader("X-Atayun-DeviceId")
                build = builder.url(currentApiPath).build()
                Logger.logTagged(
                    "request_intercept",
                    "request --------------------------> 解析请求楼"
                )
            } catch (e: Exception) {
                Logger.logError(
                    "request_intercept",
                    "request --------------------------> get fail = $e", e
                )
                return chain.proceed(requestHook)
            }
            return chain.proceed(build)
        } else {
            // A request of another method that has no body, such as HEAD, goes out untouched.
            val bodyHook = requestHook.body ?: return chain.proceed(requestHook)

            val mediaType = bodyHook.contentType()
            if (mediaType != null) {
                // The declared charset, or UTF-8 when none is declared, is used to read the body
                // below.
                charset = mediaType.charset(charset)
                val typeName: String
                typeName = mediaType.type.lowercase(Locale.ROOT)
                //文件上传类型，不处理
                if ("multipart" == typeName) {
                    return chain.proceed(requestHook)
                }
            }
            val build: Request
            try {
                val headers = HashMap<String, String>()
                val securityKey = RequestEncryptor.getInstance().addSecurityHeaders(headers)
                val token = requestHook.header("X-Atayun-Token")
                val deviceId = requestHook.header("X-Atayun-DeviceId")
                RequestEncryptor.getInstance().addTdHeader(headers, token, deviceId, securityKey)
                val buffer = Buffer()
                bodyHook.writeTo(buffer)
                // The whole body is serialised into memory and trimmed before encryption. A null
                // encryption result throws at the non-null assertion below, and the catch then
                // sends the original request.
                val body = buffer.readString(charset!!).trim()
                val encryptBody = RequestEncryptor.getInstance().encryptPostBody(body, securityKey)

                val newBody = encryptBody!!.toRequestBody(mediaType)
                val builder = requestHook.newBuilder()
                Logger.logTagged(
                    "request_intercept",
                    "request --------------------------> headers size =" + headers.size
                )
                for ((key, value) in headers) {
                    builder.addHeader(key, value)
                }
                builder.removeHeader("X-Atayun-Token")
                builder.removeHeader("X-Atayun-DeviceId")
                // Only post and put are rebuilt here with the encrypted body. The builder
                // otherwise keeps the method and body it copied from the original request.
                if (method == "post") {
                    builder.post(newBody)
                } else if (method == "put") {
                    builder.put(newBody)
                }
                build = builder.build()
            } catch (e: Exception) {
                return chain.proceed(requestHook)
            }
            return chain.proceed(build)
        }
    }

}

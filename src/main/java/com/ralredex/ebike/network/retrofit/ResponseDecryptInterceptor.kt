package com.ralredex.ebike.network.retrofit

import com.ralredex.ebike.utils.L
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.nio.charset.Charset

/**
 * The response side of RequestEncryptInterceptor: decrypts successful responses from the service
 * domain with EncDecDataManager. Other hosts, non-2xx codes and empty bodies pass unchanged; a body
 * that fails to decrypt is handed on as received.
 */
class ResponseDecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val domain = RetrofitManager.getInstance().domain
        val response = chain.proceed(request)
        if (!url.resolve("/").toString().startsWith(domain) || !response.isSuccessful) {
            return response
        }
        val body = response.body ?: return response
        return try {
            val source = body.source()
            source.request(Long.MAX_VALUE)
            val mediaType = body.contentType()
            val charset = mediaType?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val plain = EncDecDataManager.getInstance().decryptParams(source.buffer.clone().readString(charset))
            response.newBuilder().body(plain!!.trim().toResponseBody(mediaType)).build()
        } catch (e: Exception) {
            L.e("request_intercept", "response decrypt failed: $e", e)
            response
        }
    }
}

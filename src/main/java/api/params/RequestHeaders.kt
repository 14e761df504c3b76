/*
 * Builds HTTP header maps for the Authorization and X-Atayun-Token headers. The two build methods
 * differ only in value type, String or Any. Both skip any null or empty argument, so two nulls
 * give an empty map. LinkedHashMap keeps Authorization before the token header when both are
 * present. The single-header helpers do no such check and wrap their argument as given.
 */
package api.params

import android.text.TextUtils
import java.util.LinkedHashMap

object RequestHeaders {

    /** The object itself, for Java callers that read RequestHeaders.instance. */
    @JvmField
    val instance: RequestHeaders = this

    /**
     * Example: auth "" and token "t" give the one-entry map {X-Atayun-Token=t}.
     */
    fun buildHeaders(auth: String?, token: String?): kotlin.collections.Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        val authValue = auth ?: ""
        if (!TextUtils.isEmpty(authValue)) {
            map["Authorization"] = authValue
        }
        val tokenValue = token ?: ""
        if (!TextUtils.isEmpty(tokenValue)) {
            map["X-Atayun-Token"] = tokenValue
        }
        return map
    }

    fun buildHeadersAsObjects(auth: String?, token: String?): kotlin.collections.Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        val authValue = auth ?: ""
        if (!TextUtils.isEmpty(authValue)) {
            map["Authorization"] = authValue
        }
        val tokenValue = token ?: ""
        if (!TextUtils.isEmpty(tokenValue)) {
            map["X-Atayun-Token"] = tokenValue
        }
        return map
    }

    /**
     * Unlike buildHeaders, an empty string here still yields a header with an empty value.
     */
    fun authorizationHeader(auth: String): kotlin.collections.Map<String, Any> = mapOf("Authorization" to auth)

    fun tokenHeader(token: String): kotlin.collections.Map<String, Any> = mapOf("X-Atayun-Token" to token)

    fun contentTypeHeader(contentType: String): kotlin.collections.Map<String, Any> = mapOf("Content-Type" to contentType)
}

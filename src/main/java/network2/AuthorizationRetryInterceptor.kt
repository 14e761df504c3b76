/*
 * Sends the request first. When the result is a ResponseFailure with code 401, it asks the
 * AuthorizationHandler to refresh authorization, passing the token taken from the request's
 * Authorization header. With a new token, it resends the request with the Bearer header replaced
 * and attaches the 401 failure as the prior response. Without a new token, or for any other
 * outcome, it returns the first response.
 */
package network2

import app.authorization.AuthorizationHandler
import app.net.request.NetworkRequest2
import app.net.request.RequestResponse
import app.net.request.ResponseFailure
import app.net.request.ResponseHolder
import java.security.InvalidKeyException

internal class AuthorizationRetryInterceptor(private val authorizationHandler: AuthorizationHandler) : Interceptor2 {
    private val tag = "Core_RestClient_AuthorizationRetryInterceptor"

    @Throws(InvalidKeyException::class)
    override fun intercept(chain: Chain): ResponseHolder {
        chain.debugLog(tag, "intercept(): Will Retry to authorize request if required ")

        val request = chain.request
        val responseHolder = chain.proceed(request)
        val response = responseHolder.response

        // Strips the Bearer prefix so the handler receives the bare token; the value is null when
        // the header is absent.
        val authToken = request.request.headers["Authorization"]?.removePrefix("Bearer ")

        if (response is ResponseFailure) {
            if (response.errorCode == 401) {
                chain.debugLog(
                    tag,
                    "intercept(): API Unauthorised response, try to authorize device"
                )
                val authorizationToken: String =
                    authorizationHandler.refreshAuthorization(authToken)
                        ?: return ResponseHolder(response)
                val networkRequestBuilder = NetworkRequest2(request.request).addHeader(
                    "Authorization",
                    "Bearer $authorizationToken"
                )
                return chain.proceed(
                    RequestResponse(
                        request = networkRequestBuilder.build(),
                        response = response
                    )
                )
            }
        }
        // Successes and non-401 failures reach this line and go back unchanged.
        return ResponseHolder(response)
    }
}

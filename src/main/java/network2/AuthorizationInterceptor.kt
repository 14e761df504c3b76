/*
 * Rejects the request with a 401 ResponseFailure when the handler reports the device as
 * unauthorized. Otherwise it copies the request into a NetworkRequest2 builder. For requests
 * flagged shouldAuthenticateRequest, it adds an auth-version header and a Bearer token before
 * passing the request on with chain.proceed.
 */
package network2

import app.authorization.AuthorizationHandler
import app.net.request.NetworkRequest2
import app.net.request.RequestResponse
import app.net.request.ResponseFailure
import app.net.request.ResponseHolder
import java.security.InvalidKeyException

internal class AuthorizationInterceptor(private val authorizationHandler: AuthorizationHandler) :
    Interceptor2 {
    private val tag = "Core_RestClient_AuthorizationInterceptor"

    @Throws(InvalidKeyException::class)
    override fun intercept(chain: Chain): ResponseHolder {
        chain.debugLog(tag, "intercept(): Will try to authorize request ")
        // This is checked first, so an unauthorized device gets a 401 even for requests that need
        // no token.
        if (!authorizationHandler.isDeviceAuthorized()) {
            chain.errorLog(tag, "intercept(): Device authorization failed in current session ")
            return ResponseHolder(ResponseFailure(401, "Device authorization failed in current session"))
        }
        val request = chain.request
        val networkRequestBuilder = NetworkRequest2(request.request)
        chain.debugLog(tag, "intercept(): authentication required? = ${request.request.shouldAuthenticateRequest}")
        if (request.request.shouldAuthenticateRequest) {
            // A null token ends the chain here with a 401 failure, and the request is never sent.
            val authToken = authorizationHandler.authorizationToken()
                ?: return ResponseHolder(ResponseFailure(401, "Authorization Token can't be null"))

            networkRequestBuilder
                .addHeader("MOENGAGE-AUTH-VERSION", "v1")
                .addHeader("Authorization", "Bearer $authToken")
        }
        return chain.proceed(RequestResponse(networkRequestBuilder.build()))
    }
}

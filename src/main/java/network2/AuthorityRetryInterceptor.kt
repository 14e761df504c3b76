/*
 * Sends a request down the chain while steering it away from authorities that the AuthorityHandler
 * reports as blocked. Each attempt rewrites the authority of the request URI with
 * RequestUtils.replaceAuthority. A ResponseFailure with error code -1200 marks the authority just
 * used as blocked, and the loop then retries with the handler's next non-blocked authority. Any
 * other response ends the loop and is returned as it is.
 */
package network2

import app.json.RequestUtils
import app.net.request.AuthorityHandler
import app.net.request.RequestResponse
import app.net.request.ResponseFailure
import app.net.request.ResponseHolder
import java.security.InvalidKeyException

internal class AuthorityRetryInterceptor(private val authorityHandler: AuthorityHandler) :
    Interceptor2 {

    private val tag = "Core_RestClient_AuthorityRetryInterceptor"

    @Throws(InvalidKeyException::class)
    override fun intercept(chain: Chain): ResponseHolder {
        chain.debugLog(tag, "intercept(): ")
        // The loop runs only if the original URI has an authority; a URI without one goes straight
        // to previousResponse().
        var selectedAuthority = chain.request.request.uri.authority

        while (selectedAuthority != null) {
            if (authorityHandler.isAuthorityBlocked2(selectedAuthority)) {
                chain.debugLog(tag, "intercept(): $selectedAuthority is blocked")
                // This may become null when every authority is blocked; the unchanged original
                // request is then sent below.
                selectedAuthority = authorityHandler.nonBlockedAuthority2
            }

            val requestResponse: RequestResponse = if (selectedAuthority == null) {
                chain.debugLog(tag, "intercept(): authority is null, proceeding with default request")
                chain.request
            } else {
                chain.debugLog(tag, "intercept(): switching authority to $selectedAuthority")
                RequestResponse(
                    request = chain.request.request.copy(
                        uri = RequestUtils.replaceAuthority(
                            chain.request.request.uri,
                            selectedAuthority
                        )
                    )
                )
            }

            val responseHolder = chain.proceed(requestResponse)

            // -1200: the authority is blocked, mark it and retry with another one
            if (responseHolder.response is ResponseFailure && responseHolder.response.errorCode == -1200) {
                // The guard is needed because a null authority means the original request was
                // sent, so there is no authority to mark.
                if (selectedAuthority != null) authorityHandler.markAuthorityBlocked2(selectedAuthority)
                selectedAuthority = authorityHandler.nonBlockedAuthority2
                if (selectedAuthority == null) {
                    chain.debugLog(tag, "intercept(): no other non blocked authority available")
                    // When no alternative remains, the -1200 failure itself is returned rather
                    // than previousResponse().
                    return responseHolder
                }
            } else return responseHolder
        }

        // Reached only when the URI had no authority at the start, since each pass either returns
        // or continues with a non-null authority.
        return chain.previousResponse()
    }
}

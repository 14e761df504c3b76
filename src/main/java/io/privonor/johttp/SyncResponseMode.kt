/*
 * Response mode that wraps a synchronous interceptor.
 */
package io.privonor.johttp

data class SyncResponseMode(val interceptor: ResponseInterceptor) : ResponseMode() {
    override fun toString(): String = "Sync(interceptor=$interceptor)"
}

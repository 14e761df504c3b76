/*
 * Request mode that wraps a synchronous interceptor.
 */
package io.privonor.johttp

data class SyncRequestMode(val interceptor: RequestInterceptor) : RequestMode() {
    override fun toString(): String = "Sync(interceptor=$interceptor)"
}

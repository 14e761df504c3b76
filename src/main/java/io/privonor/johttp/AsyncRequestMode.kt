/*
 * Request mode that pairs an async interceptor with a timeout and prints both as Async(...).
 */
package io.privonor.johttp

import io.privonor.utils.Time

data class AsyncRequestMode(val timeout: Time, val interceptor: AsyncRequestInterceptor) : RequestMode() {
    override fun toString(): String = "Async(interceptor=$interceptor, timeout=$timeout)"
}

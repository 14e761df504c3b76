/*
 * Adapts a no-argument success callback into a response handler; the response content is ignored.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

class ResponseSuccessAdapter(private val onSuccess: () -> Unit) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        onSuccess.invoke()
    }
}

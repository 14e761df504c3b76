/*
 * Adapts an HTTP error callback by wrapping each error in a FailureResult before forwarding it.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class HttpErrorForwarder(private val onFailure: (FailureResult) -> Unit) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        onFailure(FailureResult(e))
    }
}

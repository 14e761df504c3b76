/*
 * Wraps each HTTP error in a FailureResult and hands it to the log batch failure handler.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class HttpErrorRelay(
    private val onFailure: LogBatchFailureHandler,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        onFailure(FailureResult(e))
    }
}

package io.privonor.foundation

import io.privonor.johttp.HttpError

class HttpErrorForwarder(private val onFailure: PhoneInputValidator) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        // The error is wrapped in a FailureResult before it reaches the validator.
        onFailure(FailureResult(e))
    }
}

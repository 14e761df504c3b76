package io.privonor.johttp

// Retries timeouts, network and unknown errors, and HTTP 5xx responses.
internal object RetryableErrorPredicate : (Int, HttpError) -> Boolean {
    override fun invoke(attempt: Int, e: HttpError): Boolean {
        return e is HttpError.Timeout ||
                e is HttpError.Network ||
                e is HttpError.Unknown ||
                (e is HttpError.Http && e.code in 500..599)
    }
}

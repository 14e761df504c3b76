/*
 * Retry settings: an attempt count, a predicate that picks which HttpError to retry, and a backoff
 * per attempt.
 */
package io.privonor.johttp

import io.privonor.utils.Time

public data class RetryPolicy(
    val maxAttempts: Int = 1,
    val shouldRetry: (attempt: Int, error: HttpError) -> Boolean = RetryableErrorPredicate,
    val backoff: (attempt: Int) -> Time = DefaultBackoff,
) {
    public companion object Companion {
        public val None: RetryPolicy = RetryPolicy(maxAttempts = 1)
        /**
         * Sets only maxAttempts and keeps the default predicate and backoff.
         */
        public fun exponential(maxAttempts: Int): RetryPolicy = RetryPolicy(maxAttempts = maxAttempts)
    }
}

package io.privonor.utils

/**
 * Maps the exception of this [Result].
 *
 * If this is already [Result.isSuccess], it returns itself.
 */
internal fun <T> Result<T>.mapThrowable(transform: (Throwable) -> Throwable): Result<T> = fold(
    onSuccess = { Result.success(it) },
    onFailure = { Result.failure(transform(it)) },
)

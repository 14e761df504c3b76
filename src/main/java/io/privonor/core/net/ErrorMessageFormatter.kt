package io.privonor.core.net

import io.privonor.sdk.PrivonorError
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Formats error messages with consistent patterns for different error types.
 */
object ErrorMessageFormatter {

    /**
     * Formats user-safe error message with error code.
     */
    internal fun PrivonorError.formatErrorMessage(className: String, throwable: Throwable?): String {
        val errorCode = buildErrorCode(className)

        return when {
            // A non-empty message takes precedence over the HTTP status text.
            message?.isNotEmpty() == true -> "$errorCode: $message"
            throwable is HttpException -> "$errorCode: A server error occurred (HTTP ${throwable.statusCode})"
            else -> errorCode
        }
    }

    /**
     * Builds an error code from the first 8 hex digits of the SHA-256 hash of the class name
     * followed by the error's ordinal.
     */
    internal fun PrivonorError.buildErrorCode(className: String): String {
        val simpleClassName = className
        val md5 = MessageDigest.getInstance("SHA-256")
        val hashBytes = md5.digest(simpleClassName.toByteArray())
        val hash = BigInteger(1, hashBytes).toString(16).padStart(64, '0')
        val shortHash = hash.take(8).uppercase()

        // For example, a short hash 1A2B3C4D with ordinal 3 gives "1A2B3C4D-3". The same class
        // name always yields the same prefix.
        return "$shortHash-$ordinal"
    }
}

package io.privonor.core.net

/**
 * A failed request: the HTTP status (or one of the SDK's 7xx/8xx codes for failures before an
 * answer or in reading it) and the answer's body, if any.
 */
class NetworkError(
    message: String?,
    @JvmField val statusCode: Int,
    @JvmField val body: String?,
    cause: Throwable?,
) : Exception(message, cause) {
    /** A request that failed before any answer came (code 702). */
    constructor(cause: Exception) : this(cause.message, 702, null, cause)

    constructor(message: String, statusCode: Int) : this(message, statusCode, null, null)

    val responseBody: String get() = body.orEmpty()
}

/** A failed request as the response handlers report it, by its status code. */
class HttpException(
    @JvmField val statusCode: Int,
    message: String?,
    cause: Throwable?,
) : Exception(message, cause) {
    val code: Int get() = statusCode

    fun isCausedBy(causeType: Class<*>): Boolean = CauseChecker.isCausedBy(this, causeType)
}

/*
 * A PlaytimeException subclass whose two constructors only forward to the base class; the short
 * one reorders its arguments to message, then cause.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

internal class PlaytimeErrorException2 : PlaytimeException {

    constructor(cause: Exception?, message: String?) : super(message, cause)

    constructor(
        message: String?,
        throwable: Exception?,
        errorType: PlaytimeException.ErrorType,
        isRetriable: Boolean,
        code: String
    ) : super(message, throwable, errorType, isRetriable, code)

    companion object {
        const val DEFAULT_CODE = 0
    }
}

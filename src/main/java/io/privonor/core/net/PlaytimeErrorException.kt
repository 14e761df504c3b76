/*
 * Exception type that forwards its constructor arguments to PlaytimeException; the first
 * constructor takes the cause before the message, the reverse of the super call's order.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

class PlaytimeErrorException : PlaytimeException {

    constructor(
            e: java.lang.Exception?,
            message: String?,
    ) : super(message, e)

    constructor(
        message: String?,
        transactionIdException: java.lang.Exception?,
        errorType: PlaytimeException.ErrorType,
        silent: Boolean,
        code: String
    ) : super(message, transactionIdException, errorType, silent, code)

    companion object {
        const val defaultCode = 0
    }
}

/*
 * Exception type whose constructors forward a message, a cause or both unchanged to Exception.
 */
package app.errors

class ValidationException : Exception {

    constructor(detailMessage: String) : super(detailMessage)
    constructor(throwable: Throwable) : super(throwable)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
}

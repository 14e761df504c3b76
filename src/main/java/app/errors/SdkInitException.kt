/*
 * Exception type whose three constructors forward a message, a cause or both to Exception.
 */
package app.errors

@Suppress("unused")
class SdkInitException : Exception {
    constructor(detailMessage: String) : super(detailMessage)
    constructor(throwable: Throwable) : super(throwable)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
}

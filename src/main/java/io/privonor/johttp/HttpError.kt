/*
 * Sealed exception family for request failures, so a when over HttpError covers every case; Http
 * puts its status code and body into the message.
 */
package io.privonor.johttp

sealed class HttpError(message: String, cause: Throwable? = null) : Exception(message, cause) {
  class Http(
    val code: Int,
    val body: String
  ) : HttpError("HTTP $code: $body")

  class Network(
    cause: Throwable
  ) : HttpError("Network error", cause)

  class Parse(
    cause: Throwable
  ) : HttpError("Parse error", cause)

  class Timeout(
    cause: Throwable? = null
  ) : HttpError("Timeout", cause)

  class Cancelled(
    cause: Throwable? = null
  ) : HttpError("Cancelled", cause)

  class Unknown(cause: Throwable) : HttpError("Unknown error", cause)
}

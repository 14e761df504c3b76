/*
 * Holds a response's status code, multi-valued headers and undecoded body text.
 */
package io.privonor.johttp

data class RawResponse(
  val code: Int,
  val headers: Map<String, List<String>>,
  val rawBody: String
)

package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset

/**
 * Request is sealed and copy is per subtype, so any new subtype needs a branch in every helper
 * here.
 */
fun Request.withHeader(name: String, value: String): Request =
  when (this) {
    is Request.Get -> copy(headers = headers + (name to value))
    is Request.Post -> copy(headers = headers + (name to value))
    is Request.Put -> copy(headers = headers + (name to value))
    is Request.Delete -> copy(headers = headers + (name to value))
  }

fun Request.withHeaders(vararg pairs: Pair<String, String>): Request =
  when (this) {
    is Request.Get -> copy(headers = headers + pairs)
    is Request.Post -> copy(headers = headers + pairs)
    is Request.Put -> copy(headers = headers + pairs)
    is Request.Delete -> copy(headers = headers + pairs)
  }

/**
 * Each timeout defaults to its current value, so changing one keeps the other. Passing null
 * explicitly clears it.
 */
fun Request.withTimeouts(
  connect: Time? = connectTimeout,
  read: Time? = readTimeout
): Request =
  when (this) {
    is Request.Get -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Post -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Put -> copy(connectTimeout = connect, readTimeout = read)
    is Request.Delete -> copy(connectTimeout = connect, readTimeout = read)
  }

fun Request.withCharset(charset: Charset): Request =
  when (this) {
    is Request.Get -> copy(charset = charset)
    is Request.Post -> copy(charset = charset)
    is Request.Put -> copy(charset = charset)
    is Request.Delete -> copy(charset = charset)
  }

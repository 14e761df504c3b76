/*
 * Holds a finished response's status code, multi-valued headers and body decoded as T.
 */
package io.privonor.johttp

data class Response<T>(
    val code: Int,
    val headers: Map<String, List<String>>,
    val body: T
)

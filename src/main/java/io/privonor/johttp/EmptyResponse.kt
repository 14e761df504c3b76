package io.privonor.johttp

import io.privonor.joshi.JsonClass

/** An answer whose body carries nothing the caller reads; [EmptyResponseJsonAdapter] reads it. */
@JsonClass(generateAdapter = true)
class EmptyResponse {
    override fun toString(): String = "EmptyResponse()"
}

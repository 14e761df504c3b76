package io.privonor.johttp

import com.squareup.moshi.JsonClass

/** An answer whose body carries nothing the caller reads; [EmptyResponseJsonAdapter] reads it. */
@JsonClass(generateAdapter = true)
class EmptyResponse {
    override fun toString(): String = "EmptyResponse()"
}

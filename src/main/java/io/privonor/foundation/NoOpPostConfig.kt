/*
 * Post configuration that leaves the builder unchanged, for requests that need no extra settings.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

object NoOpPostConfig : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {}
}

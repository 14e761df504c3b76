/*
 * A post-builder action that leaves the builder untouched, for posts that need no extra setup.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

object EmptyPostBuilderAction : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
    }
}

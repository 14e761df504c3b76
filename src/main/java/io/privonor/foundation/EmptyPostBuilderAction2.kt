package io.privonor.foundation

import io.privonor.johttp.Request

/** Post builder configuration that adds nothing. */
object EmptyPostBuilderAction2 : (Request.PostBuilder) -> Unit {
    /**
     * Leaves the builder unchanged. It is for places that need a post configurer.
     */
    override fun invoke(PostBuilder: Request.PostBuilder) { }
}

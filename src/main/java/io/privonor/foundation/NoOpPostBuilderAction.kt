package io.privonor.foundation

import io.privonor.johttp.Request

// No-op configuration for a POST request builder.
internal object NoOpPostBuilderAction : (Request.PostBuilder) -> Unit {
    /**
     * Leaves the builder unchanged, for places that require a builder action.
     */
    override fun invoke(builder: Request.PostBuilder) {
        // no-op
    }
}

/*
 * Post configuration for sending batch logs. It sets the JSON body from the request, then applies
 * the passed-in post configuration to the same builder.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

internal class BatchLogsPostConfig(
    private val postConfig: EmptyPostBuilderAction,
    private val request: BatchSDKLogsRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        // The body is set before postConfig runs, so that configuration sees a builder that
        // already has the body.
        builder.body(BatchLogsBodyBuilder(request))
        postConfig(builder)
    }

}

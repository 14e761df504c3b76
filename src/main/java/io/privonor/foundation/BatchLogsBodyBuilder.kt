/*
 * Body step for a POST that serializes the batch logs request as JSON, passing its class
 * explicitly to the builder.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

internal class BatchLogsBodyBuilder(
    private val request: BatchSDKLogsRequest
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, BatchSDKLogsRequest::class.java)
    }

}

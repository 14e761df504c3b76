/*
 * Writes the batch metric request as the JSON body, serialized with BatchSDKMetricRequest as its
 * declared type.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricBodyWriter(private val request: BatchSDKMetricRequest) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, BatchSDKMetricRequest::class.java)
    }
}

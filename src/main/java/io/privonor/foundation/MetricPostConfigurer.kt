/*
 * Configures a metrics POST. It installs a MetricBodyWriter for the request as the body, then runs
 * the extra configurer. Because that configurer is typed as EmptyPostBuilderAction, it changes
 * nothing.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricPostConfigurer(
    noOpConfigurer: EmptyPostBuilderAction,
    request: BatchSDKMetricRequest,
) : (Request.PostBuilder) -> Unit {
    private val request = request
    private val noOpConfigurer = noOpConfigurer
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(MetricBodyWriter(request))
        noOpConfigurer(builder)
    }
}

/*
 * Holds an HTTP client and a monitoring metadata holder, with no methods of its own.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp

internal class SdkLabelService(
    internal val joHttp: JoHttp,
    internal val labelFactory: MonitoringMetadataHolder,
) {
}

package io.privonor.foundation

import io.privonor.johttp.JoHttp

class SdkLabelService(
    private val joHttp: JoHttp,
    internal val labelFactory: MonitoringMetadataHolder,
) {
}

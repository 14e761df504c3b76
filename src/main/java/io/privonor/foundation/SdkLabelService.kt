package io.privonor.foundation

import io.privonor.johttp.JoHttp

class SdkLabelService(
    private val joHttp: JoHttp,
    private val labelFactory: MonitoringMetadataHolder,
) {
}

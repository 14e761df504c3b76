package io.privonor.foundation

import io.privonor.monitoring.SDKMonitoringMetadataProvider

/** Where the metrics reporter reads the labels each metric is sent with. */
internal class MonitoringMetadataHolder(val sdkInfoProvider: SDKMonitoringMetadataProvider)

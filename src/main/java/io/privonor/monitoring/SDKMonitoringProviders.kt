package io.privonor.monitoring

/** Whether the SDK sends its metrics, as the remote config says. */
interface SDKMonitoringRemoteConfigProvider {
    val enableSDKMetrics: Boolean
}

/** What the sent metrics say about the SDK and the device. */
interface SDKMonitoringMetadataProvider {
    fun getSDKVersion(): String
    fun getWrapper(): String
    fun getOSVersion(): String
    fun getPlatform(): String
    fun getSDKHash(): String?
}

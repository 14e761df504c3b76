package io.privonor.logging

/** The settings of the SDK's own log upload, as the remote config gives them. */
interface SDKLoggingRemoteConfigProvider {
    val enableSDKLogs: Boolean
    val logsPublicKey: String?
    val stackTraceMaxDepth: Int
    val enableForceSendLogsEscalation: Boolean
    val minimalLogsLevel: String?
    val minimalEscalationLogsLevel: String?
    val enableSoftwareLogging: Boolean
}

/** Who the uploaded logs come from: app, device, user and SDK. */
interface SDKLoggingMetadataProvider {
    fun getAppID(): String
    fun getDeviceID(): String?
    fun getDeviceModel(): String
    fun getExternalUserUUID(): String?
    fun getOSVersion(): String
    fun getPlatform(): String
    fun getRewardsConnectUUID(): String?
    fun getSDKHash(): String?
    fun getSDKVersion(): String
    fun getUserUUID(): String?
    fun getWrapper(): String
}

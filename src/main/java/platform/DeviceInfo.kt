package platform

/** The platform a request reports: its type (for example "ANDROID" or "TV") and the OS type when known. */
data class DeviceInfo(val platformType: String, val osType: String?)

package app.model

/**
 * Class represents the status of the SDK.
 * @param isEnabled `true` if the SDK is enabled; `false` otherwise.
 */
data class SdkStatus(
    val isEnabled: Boolean
)

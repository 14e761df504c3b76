/*
 * Device authorization result: success flag, nullable token and response code.
 */
package network.model

internal data class DeviceAuthorizationResponse(val isSuccess: Boolean, val token: String?,
    val responseCode: Int)

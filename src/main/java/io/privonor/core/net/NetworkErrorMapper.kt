/*
 * Picks an ErrorCode from an HTTP status or one of the network codes 700 to 705, then wraps the
 * original exception with it.
 */
package io.privonor.core.net

import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

object NetworkErrorMapper {

    /**
     * Maps HTTP status codes and network error codes to their corresponding error codes.
     * Returns a [PlaytimeErrorException] with the appropriate error code.
     */
    @JvmStatic
    fun mapToError(code: Int, ex: Exception): PlaytimeErrorException =
        when (code) {
            700 -> ErrorCode.ERROR_NETWORK_NO_HOST_FOR_URL
            701 -> ErrorCode.ERROR_NETWORK_DOWNLOADING_REQUEST
            702 -> {
                val isVpnActive = AppContextHolder.vpnDetector.value.isVpnActive()
                // A 702 counts as caused by a VPN only when a VPN is active and the cause is an
                // unknown host or a failed SSL handshake.
                if (isVpnActive && (ex.cause is UnknownHostException || ex.cause is SSLHandshakeException)) {
                    ErrorCode.ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN
                } else {
                    ErrorCode.ERROR_NETWORK_REQUEST_FAILED
                }
            }

            703 -> ErrorCode.ERROR_NETWORK_INVALID_URL
            704 -> ErrorCode.ERROR_NETWORK_DOWNLOADING_ICON
            705 -> ErrorCode.ERROR_NETWORK_IMG_DATA_INACCESSIBLE
            403 -> {
                // The match is on message text, so a 403 whose message lacks this exact phrase
                // maps to FORBIDDEN.
                if (ex.message?.contains("Mismatched App ID and SDK hash") == true) {
                    ErrorCode.MISMATCHED_SDK_HASH
                } else {
                    ErrorCode.FORBIDDEN
                }
            }
            // 406 maps to FRAUDED_USER, and any code not listed here, such as 500, falls back to
            // API_ERROR.
            406 -> ErrorCode.FRAUDED_USER
            else -> ErrorCode.API_ERROR
        }.toException(ex)
}

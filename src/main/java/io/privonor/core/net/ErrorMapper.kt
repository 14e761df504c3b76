/*
 * Turns an HttpException into a PlaytimeException in two stages. Code 702 is examined by the types
 * in its cause chain to pick a specific network error. If that yields nothing, or the code is
 * anything else, codes 801 to 899 map to server error constants. All remaining codes go to
 * NetworkErrorMapper.mapToError.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

internal abstract class ErrorMapper {

    companion object {

        /**
         * Maps an [HttpException] to a [PlaytimeException].
         * Network failures (code 702) are mapped by their cause, client error codes (801-899)
         * to their specific errors; other codes are delegated to [NetworkErrorMapper].
         *
         * @param e the failed request's error.
         *
         * @return A [PlaytimeException] object that represents the clients error or the cause
         * in more details.
         */
        @JvmStatic
        fun mapToPlaytimeException(
            e: HttpException
        ): PlaytimeException {
            // Only 702 is examined by cause; for every other code this stage yields null and the
            // code-based mapping below decides.
            val playtimeException = when (e.code) {
                702 -> {
                    // The VPN test comes first, so a DNS or handshake failure while a VPN is
                    // active is reported as a VPN problem; without a VPN the same causes fall
                    // through to the no-host and SSL branches.
                    if (AppContextHolder.vpnDetector.value.isVpnActive() &&
                        (e.isCausedBy(UnknownHostException::class.java)
                                || e.isCausedBy(SSLHandshakeException::class.java))
                    ) {
                        ErrorCode.ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN
                            .toException(e)
                    } else if (e.isCausedBy(UnknownHostException::class.java)) {
                        ErrorCode.ERROR_NETWORK_NO_HOST_FOR_URL
                            .toException(e)
                    } else if (e.isCausedBy(SocketTimeoutException::class.java)) {
                        ErrorCode.ERROR_NETWORK_TIMEOUT
                            .toException(e)
                    } else if (e.isCausedBy(SSLHandshakeException::class.java)
                        || e.isCausedBy(SSLException::class.java)
                    ) {
                        ErrorCode.ERROR_NETWORK_SSL
                            .toException(e)
                    } else if (e.isCausedBy(ConnectException::class.java)
                        || e.isCausedBy(NoRouteToHostException::class.java)
                        || e.isCausedBy(SocketException::class.java)
                    ) {
                        ErrorCode.ERROR_NETWORK_CONNECT
                            .toException(e)
                    } else null
                }
                else -> null
            }

            // A 702 whose cause matches none of the listed types arrives here as null and, since
            // 702 lies outside 801 to 899, goes to NetworkErrorMapper.
            return if (playtimeException != null) {
                playtimeException
            } else {
                val serverCode = e.code
                // The range is inclusive: for example 826 maps to ERROR_NO_HOST_FOR_URL, 827 to
                // 899 get the generic client error below, and 800 or 900 go to NetworkErrorMapper.
                if (serverCode in 801..899) { // Client errors
                    when (serverCode) {
                        // Codes 801 to 826 each have their own entry; case order does not change
                        // the result because each case matches a single value.
                        804 -> ServerErrorCode.INIT_JSON_EXCEPTION
                            .toException(e)
                        801 -> ServerErrorCode.DEVICE_ERROR_CODE
                            .toException(e)
                        802 -> ServerErrorCode.TOS_OBJECT_NULL
                            .toException(e)
                        803 -> ServerErrorCode.CHECK_SUM_NOT_MATCH
                            .toException(e)
                        808 -> ServerErrorCode.CHECK_SUM_ALGORITHM
                            .toException(e)
                        809 -> ServerErrorCode.UNABLE_TO_UNZIP_BUNDLE
                            .toException(e)
                        805 -> ServerErrorCode.GENERAL_JSON_EXCEPTION
                            .toException(e)
                        807 -> ServerErrorCode.NO_RESPONSE
                            .toException(e)
                        806 -> ServerErrorCode.OTHER_ERROR_CODE
                            .toException(e)
                        810 -> ServerErrorCode.ERROR_EVENT_REQUEST
                            .toException(e)
                        811 -> ServerErrorCode.ERROR_USAGE_HISTORY_REQUEST
                            .toException(e)
                        812 -> ServerErrorCode.ERROR_USER_APP_LIST_REQUEST
                            .toException(e)
                        813 -> ServerErrorCode.ERROR_USER_APP_USAGE_REQUEST
                            .toException(e)
                        814 -> ServerErrorCode.ERROR_PROFILE_REQUEST
                            .toException(e)
                        815 -> ServerErrorCode.ERROR_PAYOUT_REQUEST
                            .toException(e)
                        816 -> ServerErrorCode.ERROR_DIAGNOSTIC_REQUEST
                            .toException(e)
                        817 -> ServerErrorCode.ERROR_DIAGNOSTIC_DATA_REQUEST
                            .toException(e)
                        818 -> ServerErrorCode.ERROR_VIEW_CLICK_REQUEST
                            .toException(e)
                        819 -> ServerErrorCode.ERROR_FAILED_CLICK_REQUEST
                            .toException(e)
                        820 -> ServerErrorCode.ERROR_NO_CAMPAIGN_AVAILABLE
                            .toException(e)
                        821 -> ServerErrorCode.ERROR_WITH_ARGUMENT
                            .toException(e)
                        822 -> ServerErrorCode.ERROR_DOWNLOADING_REQUEST
                            .toException(e)
                        823 -> ServerErrorCode.ERROR_USER_APP_LIST_IS_EMPTY
                            .toException(e)
                        824 -> ServerErrorCode.ERROR_CLICK_URL_AND_CREATIVE_SET_UUID_IS_NULL
                            .toException(e)
                        825 -> ServerErrorCode.ERROR_NOT_A_PARTNER_APP
                            .toException(e)
                        826 -> ServerErrorCode.ERROR_NO_HOST_FOR_URL
                            .toException(e)

                        else -> PlaytimeErrorException(
                            e,
                            "A client error occurred: " + e.localizedMessage
                        )
                    }
                } else {
                    // Every code outside the client range is handled here with the raw code and
                    // the original exception.
                    NetworkErrorMapper.mapToError(serverCode, e)
                }
            }
        }
    }
}

/*
 * Maps each failure kind to a fixed message and an error type, and turns it into a
 * PlaytimeErrorException on demand. ErrorCode splits its kinds into server, client and network
 * types, while ServerErrorCode gives every one of its kinds the client type. Both build the
 * exception with the same constructor, so callers can handle the two alike.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

/**
 * The failures the SDK reports for a request, by kind. Each becomes a [PlaytimeErrorException]
 * whose code is the constant's name.
 */
enum class ErrorCode(private val message: String, private val type: PlaytimeException.ErrorType) {
    /**
     * The seven server-side kinds: the server refused the request, flagged the user, or answered
     * with something the SDK could not read.
     */
    API_ERROR("The server answered with an error.", PlaytimeException.ErrorType.SERVER),
    FORBIDDEN("The server refused the request.", PlaytimeException.ErrorType.SERVER),
    FRAUDED_USER("This user can't take part.", PlaytimeException.ErrorType.SERVER),
    MISMATCHED_SDK_HASH("Mismatched App ID and SDK hash.", PlaytimeException.ErrorType.SERVER),
    UNEXPECTED_JSON_ARRAY("The server answered with an unexpected JSON array.", PlaytimeException.ErrorType.SERVER),
    UNEXPECTED_STRING("The server answered with an unexpected string.", PlaytimeException.ErrorType.SERVER),
    UNEXPECTED_SERVER_RESPONSE("The server's answer could not be read.", PlaytimeException.ErrorType.SERVER),
    /**
     * The only ErrorCode kind of client type.
     */
    VPN_USAGE_DETECTED("A VPN is in use.", PlaytimeException.ErrorType.CLIENT),
    /**
     * The remaining kinds, through ERROR_NETWORK_TIMEOUT, are network failures on the way to or
     * from the server.
     */
    ERROR_NETWORK_CONNECT("Could not connect.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_DOWNLOADING_ICON("An icon could not be downloaded.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_DOWNLOADING_REQUEST("The answer could not be downloaded.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_IMG_DATA_INACCESSIBLE("The image data is not accessible.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_INVALID_URL("The URL is not valid.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_NO_HOST_FOR_URL("No host was found for the URL.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_REQUEST_FAILED("The request failed.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN("The request failed because of a VPN.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_SSL("The secure connection failed.", PlaytimeException.ErrorType.NETWORK),
    ERROR_NETWORK_TIMEOUT("The request timed out.", PlaytimeException.ErrorType.NETWORK);

    /**
     * For example, ERROR_NETWORK_TIMEOUT.toException() gives the message "The request timed out.",
     * the NETWORK type and no cause; because the cause is optional, a code can be raised without
     * an underlying exception.
     */
    fun toException(cause: Exception? = null): PlaytimeErrorException =
        PlaytimeErrorException(message, cause, type, false, name)

    /**
     * The same as toException, but it requires a cause, for call sites that always have one.
     */
    fun toExceptionWithCause(cause: Exception): PlaytimeErrorException = toException(cause)
}

/** The client-side error codes 801 to 826 that the server reports back. */
enum class ServerErrorCode(private val message: String) {
    /**
     * Each entry's message is fixed and nothing here takes a detail string, so any specifics
     * travel only in the cause.
     */
    DEVICE_ERROR_CODE("This device can't be used."),
    TOS_OBJECT_NULL("The terms of service are missing."),
    CHECK_SUM_NOT_MATCH("The checksum does not match."),
    INIT_JSON_EXCEPTION("The initialisation data could not be read."),
    GENERAL_JSON_EXCEPTION("The data could not be read."),
    OTHER_ERROR_CODE("Another error occurred."),
    NO_RESPONSE("There was no answer."),
    CHECK_SUM_ALGORITHM("The checksum algorithm is not available."),
    UNABLE_TO_UNZIP_BUNDLE("The bundle could not be unpacked."),
    ERROR_EVENT_REQUEST("The event request failed."),
    ERROR_USAGE_HISTORY_REQUEST("The usage history request failed."),
    ERROR_USER_APP_LIST_REQUEST("The app list request failed."),
    ERROR_USER_APP_USAGE_REQUEST("The app usage request failed."),
    ERROR_PROFILE_REQUEST("The profile request failed."),
    ERROR_PAYOUT_REQUEST("The payout request failed."),
    ERROR_DIAGNOSTIC_REQUEST("The diagnostic request failed."),
    ERROR_DIAGNOSTIC_DATA_REQUEST("The diagnostic data request failed."),
    ERROR_VIEW_CLICK_REQUEST("The view or click request failed."),
    ERROR_FAILED_CLICK_REQUEST("The click request failed."),
    ERROR_NO_CAMPAIGN_AVAILABLE("No campaign is available."),
    ERROR_WITH_ARGUMENT("An argument is not valid."),
    ERROR_DOWNLOADING_REQUEST("The download failed."),
    ERROR_USER_APP_LIST_IS_EMPTY("The app list is empty."),
    ERROR_CLICK_URL_AND_CREATIVE_SET_UUID_IS_NULL("The click URL and creative set are missing."),
    ERROR_NOT_A_PARTNER_APP("This is not a partner app."),
    ERROR_NO_HOST_FOR_URL("No host was found for the URL.");

    /**
     * Every entry yields a CLIENT-typed exception, whatever request it names. For example,
     * ERROR_PAYOUT_REQUEST.toException(e) carries e as its cause and "The payout request failed."
     * as its message.
     */
    fun toException(cause: Exception? = null): PlaytimeErrorException =
        PlaytimeErrorException(message, cause, PlaytimeException.ErrorType.CLIENT, false, name)
}

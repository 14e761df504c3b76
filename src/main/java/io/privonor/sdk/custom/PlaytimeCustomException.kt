/*
 * Lists the custom integration's failures. Each constant turns its message into a new
 * PlaytimeCustomException through any of three equivalent accessors.
 */
package io.privonor.sdk.custom

import io.privonor.sdk.PlaytimeException

/** The failures of the custom integration that the SDK detects itself. */
class PlaytimeCustomException(message: String?) : PlaytimeException(message) {
    enum class Errors(val message: String) {
        CUSTOM_INTEGRATION_NOT_ALLOWED("Custom integration is not allowed for this app."),
        REQUEST_PARTNER_APPS_NOT_IN_MAIN("Partner apps must be requested on the main process.");

        /**
         * A getter, so every read builds a new exception rather than sharing one.
         */
        val throwable: PlaytimeCustomException get() = toException()

        fun toException(): PlaytimeCustomException = PlaytimeCustomException(message)

        operator fun invoke(): PlaytimeCustomException = toException()
    }
}

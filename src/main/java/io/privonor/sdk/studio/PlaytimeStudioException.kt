/*
 * Lists the studio integration's own failures with fixed messages. Each constant yields a new
 * PlaytimeStudioException carrying its message, through any of three accessors that all end in
 * toException.
 */
package io.privonor.sdk.studio

import io.privonor.sdk.PlaytimeException

/** The failures of the studio integration that the SDK detects itself. */
class PlaytimeStudioException(message: String?) : PlaytimeException(message) {
    enum class Errors(val message: String) {
        CAMPAIGN_ALREADY_INSTALLED("The campaign is already installed."),
        CAMPAIGN_NOT_INSTALLED("The campaign is not installed."),
        DISABLED_STUDIO_INTEGRATION("The studio integration is not enabled for this app."),
        ENGAGED_CLICKS_NOT_ALLOWED("Engaged clicks are not allowed for this campaign."),
        MISSING_CAMPAIGN_UUID("The campaign has no UUID."),
        MISSING_TOKEN("No campaign token was given."),
        MISSING_USER_UUID("The user has no UUID."),
        VIEW_NOT_EXECUTED_WITHIN_30_MINUTES("The view was not executed within 30 minutes.");

        /**
         * A getter, so each read builds a fresh exception; raising the same constant twice gives
         * two distinct instances.
         */
        val throwable: PlaytimeStudioException get() = toException()

        fun toException(): PlaytimeStudioException = PlaytimeStudioException(message)

        operator fun invoke(): PlaytimeStudioException = toException()
    }
}

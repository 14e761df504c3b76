/*
 * Holds an error code, its message and a flag for parsing failure.
 */
package app.campaign.requests

data class CampaignError(
    val code: Int,
    val message: String,
    val hasParsingException: Boolean
)

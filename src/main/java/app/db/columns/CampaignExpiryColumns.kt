/*
 * Column names, in order, for a campaign payload and its expiry time.
 */
package app.db.columns

object CampaignExpiryColumns {
    val columns = arrayOf(
        "_id",
        "campaign_id",
        "campaign_payload",
        "expiry_time"
    )
}

/*
 * Column names, in order, for event log rows tied to a campaign.
 */
package app.db.columns

object CampaignEventLogColumns {
    val columns = arrayOf(
        "_id",
        "gtime",
        "details",
        "campaign_id"
    )
}

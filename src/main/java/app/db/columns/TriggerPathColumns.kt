/*
 * Column names, in order, for trigger path rows: campaign, module, path, primary and secondary
 * event timing, and expiry.
 */
package app.db.columns

internal object TriggerPathColumns {
    val columns = arrayOf(
        "_id",
        "campaign_id",
        "module",
        "trigger_campaign_path",
        "primary_event_time",
        "campaign_expiry_time",
        "time_for_secondary_event",
        "last_primary_event"
    )
}

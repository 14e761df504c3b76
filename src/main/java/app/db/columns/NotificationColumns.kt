/*
 * Column names, in order, for notification rows with campaign, ttl and time.
 */
package app.db.columns

internal object NotificationColumns {
    val columns = arrayOf(
        "_id",
        "campaign_id",
        "ttl",
        "notification_id",
        "sent_time"
    )
}

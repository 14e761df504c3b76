/*
 * Column names, in order, for card rows: id, category, state, visibility, payload, pin, deletion,
 * newness and priority fields.
 */
package app.db.columns

object CardColumns {
    val columns = arrayOf(
        "_id",
        "card_id",
        "category",
        "campaign_state",
        "visibility_status",
        "last_updated_time",
        "campaign_payload",
        "is_pinned",
        "deletion_time",
        "is_new_card",
        "is_deleted",
        "priority"
    )
}

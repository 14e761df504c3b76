/*
 * Column names, in order, for queued batch data with retry count and reason.
 */
package app.db.columns

object RetryQueueColumns {
    val columns = arrayOf(
        "_id",
        "batch_data",
        "retry_count",
        "retry_reason"
    )
}

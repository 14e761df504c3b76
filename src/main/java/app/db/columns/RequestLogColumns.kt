/*
 * Column names, in order, for request log rows with id and payload.
 */
package app.db.columns

object RequestLogColumns {
    val columns = arrayOf(
        "_id",
        "timestamp",
        "request_id",
        "payload"
    )
}

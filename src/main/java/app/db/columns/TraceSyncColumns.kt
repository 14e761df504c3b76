/*
 * Column names, in order, for trace rows with their synced time.
 */
package app.db.columns

internal object TraceSyncColumns {
    val columns = arrayOf(
        "_id",
        "trace",
        "synced_time"
    )
}

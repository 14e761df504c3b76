/*
 * Column names, in order, for crash rows: trace, time and id.
 */
package app.db.columns

internal object CrashLogColumns {
    val columns = arrayOf(
        "_id",
        "trace",
        "crash_time",
        "crash_id"
    )
}

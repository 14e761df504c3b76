/*
 * Column names, in order, for key and value rows with a timestamp.
 */
package app.db.columns

object KeyValueColumns {
    val columns = arrayOf(
        "_id",
        "key",
        "value",
        "timestamp"
    )
}

/*
 * Column names, in order, for tracked attributes with time and datatype.
 */
package app.db.columns

internal object TrackedAttributeColumns {
    val columns = arrayOf(
        "_id",
        "name",
        "value",
        "last_tracked_time",
        "datatype"
    )
}

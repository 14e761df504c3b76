/*
 * Column names, in order, for attribute rows: id, name and value.
 */
package app.db.columns

object AttributeColumns {
    val columns = arrayOf(
        "_id",
        "attribute_name",
        "attribute_value"
    )
}

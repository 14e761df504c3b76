/*
 * Column names, in order, for rows pairing batch data with a bid.
 */
package app.db.columns

object BatchBidColumns {
    val columns = arrayOf(
        "_id",
        "batch_data",
        "bid"
    )
}

/*
 * Pairs a nullable batch JSON with the data points that were batched and those that were dropped.
 */
package app.batch

import app.storage.DataPointEntity
import org.json.JSONObject

data class BatchCreationMeta(
    val batch: JSONObject?,
    val droppedEvents: List<DataPointEntity>,
    val batchedEvents: List<DataPointEntity>
)

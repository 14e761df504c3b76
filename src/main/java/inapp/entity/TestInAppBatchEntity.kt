/*
 * Holds a batch record: a numeric id, a batch id and a replaceable JSON payload.
 */
package inapp.entity

import kotlinx.serialization.json.JsonObject

internal data class TestInAppBatchEntity(val id: Long, var payload: JsonObject, val batchId: String)

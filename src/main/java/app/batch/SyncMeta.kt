/*
 * Describes a sync by its interval, type and trigger point; extras default to an empty map.
 */
package app.batch

import app.sync.SyncTriggerPoint

data class SyncMeta(
    val syncInterval: Long,
    val syncType: String,
    val triggerPoint: SyncTriggerPoint,
    val extras: Map<String, Any> = emptyMap()
)

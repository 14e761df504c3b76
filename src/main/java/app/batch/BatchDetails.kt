/*
 * Groups a batch id, a request time, device preferences and integration metadata, none of them
 * nullable.
 */
package app.batch

import app.model.DevicePreferences
import app.model.IntegrationMeta

class BatchDetails(
    val batchId: String,
    val requestTime: String,
    val devicePreferences: DevicePreferences,
    val integrations: List<IntegrationMeta>
)

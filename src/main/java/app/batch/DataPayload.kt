/*
 * Bundles a list of data points with their batch metadata and SDK identifiers.
 */
package app.batch

import app.storage.DataPointEntity

class DataPayload(
    val dataPoints: List<DataPointEntity>,
    val batchMeta: BatchMeta,
    val sdkIdentifiers: SdkIdentifiers
)

package inapp.entity

import model.DeviceIdentifiers

/**
 * payload is mutable, so equals and hashCode can change after construction.
 */
internal data class TestInAppBatchEntity(val id: Long, var payload: DeviceIdentifiers, val batchId: String)

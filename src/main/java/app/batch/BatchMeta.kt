package app.batch

import app.model.DevicePreferences
import app.model.IntegrationMeta
import session.Session

/**
 * batchId and requestTime are var, so they can be assigned after construction. All other fields
 * are fixed.
 */
class BatchMeta(

    /**
     * this will contain the user's device preferences
     */
    val preferences: DevicePreferences?,

    /**
     * Used for batch syncing
     */
    var batchId: String?,
    var requestTime: String?,

    /**
     * current or old events session
     */
    val userSession: Session?,

    /**
     * isDeviceAddPending - whether the device-add request is pending or not
     */
    val isDeviceAddPending: Boolean,
    val integrations: List<IntegrationMeta>,
    val batchNumber: Long
) {
    /**
     * Use this when there is no session. userSession becomes null and isDeviceAddPending becomes
     * false.
     */
    constructor(
        preferences: DevicePreferences?,
        batchId: String?,
        requestTime: String?,
        integrations: List<IntegrationMeta>,
        batchNumber: Long
    ) : this(
        preferences,
        batchId,
        requestTime,
        null,
        false,
        integrations,
        batchNumber
    )
}

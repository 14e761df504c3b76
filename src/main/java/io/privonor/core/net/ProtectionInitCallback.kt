/*
 * Receives the protection library's init result. Errors are logged and sent as a protection-init
 * ErrorReport. On success the user ID is saved under preference key f, but only when storeUserId
 * is set.
 */
package io.privonor.core.net

import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.internal.DeviceInfoUtils

internal class ProtectionInitCallback(
    private val storeUserId: Boolean,
    private val preferences: SharedPreferenceRepository
) : PrivonorProtectionLibrary.Callback {

    override fun onError(e: Exception) {
        val message = e.message
        // Skip specific error
        if (message?.contains("already initializing") == true) {
            return
        }

        LoggerHolder.logger.value.warn("Error while initializing Privonor protection library")
            .withTag(DeviceInfoUtils.TAG)
            .withError(e)
            .log()
        val report = ErrorReport("protection-init")
        report.description = "Error Callback on Protection Init"
        report.exception = e
        report.send()
    }

    override fun onFinished(token: String, userId: String) {
        LoggerHolder.logger.value.trace("Successfully initialized Privonor protection library")
            .withTag(DeviceInfoUtils.TAG)
            .log()
        if (storeUserId) {
            // An empty user ID is not written, so any value stored earlier stays.
            if (userId.isNotEmpty()) {
                preferences.setValue("f", userId)
            }
        }
    }
}

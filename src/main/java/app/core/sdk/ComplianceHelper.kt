/*
 * Switches the SDK between enabled and disabled states and applies compliance restrictions for one
 * SdkInstance. Status changes go through updateFeatureStatus. It writes the status to storage,
 * then to the repository, then runs an optional callback, either inline or inside a block handed
 * to sdkInstance.repository.execute. Enabling fires the controller's onSdkEnabled only after that
 * write. Disabling writes the status and then queues a compliance change of type OTHER, which also
 * notifies the controller and LifecycleManager. Both skip their work when the stored status
 * already matches, and they log and swallow any Throwable raised on the calling thread.
 */
package app.core.sdk

import android.content.Context
import androidx.annotation.WorkerThread
import config3.CoreConfig
import lifecycle.LifecycleManager
import model.BleResponseHandler
import com.moengage.core.internal.model.SdkInstance
import app.model.SdkStatus
import state.CardsCoreModule

internal class ComplianceHelper(
    private val sdkInstance: SdkInstance,
) {
    private val tag = "Core_ComplianceHelper"

    /**
     * Hands the check-and-write to sdkInstance.repository.execute instead of running it inline.
     */
    fun disableSdkAsync(context: Context) {
        sdkInstance.repository.execute { disableSdkOnExecutor(context) }
    }

    fun enableSdk(context: Context, isAsyncOperation: Boolean) {
        try {
            sdkInstance.logger.log { "$tag enableSdk(): isAsyncOperation: $isAsyncOperation" }
            when (SdkManager.getStorage(context, sdkInstance).getSdkStatus().isEnabled) {
                true -> sdkInstance.logger.log { "$tag enableSdk(): SDK Already Enabled" }
                else -> {
                    updateFeatureStatus(context, SdkStatus(true), isAsyncOperation) {
                        // Passed as onComplete so the controller hears of the change only after
                        // storage and repository both hold the enabled status.
                        SdkManager.getController(context, sdkInstance).onSdkEnabled()
                    }
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag enableSdk() : " }
        }
    }

    fun updateFeatureStatus(
        context: Context,
        sdkStatus: SdkStatus,
        isAsyncOperation: Boolean,
        onComplete: () -> Unit = {},
    ) {
        sdkInstance.logger.log { "$tag updateFeatureStatus(): $sdkStatus, $isAsyncOperation" }
        if (isAsyncOperation) {
            // Re-enters with isAsyncOperation false, so the queued block takes the write branch
            // exactly once and keeps the same callback.
            sdkInstance.repository.execute { updateFeatureStatus(context, sdkStatus, false, onComplete) }
        } else {
            SdkManager.getStorage(context, sdkInstance).setSdkStatus(sdkStatus)
            SdkManager.getRepository(context, sdkInstance).updateStatus(sdkStatus)
            onComplete()
        }
    }

    private fun disableSdkOnExecutor(context: Context) {
        if (!SdkStateChecker.isSdkEnabled(context, sdkInstance)) {
            return
        }
        SdkManager.getStorage(context, sdkInstance).setSdkEnabled(false)
    }

    /**
     * Notifies LifecycleManager before replacing the config. The new config keeps the logging
     * settings but sets isAppEnabled to false, and then turning data sync off is queued.
     */
    fun updateInstanceConfig(context: Context) {
        sdkInstance.logger.log { "$tag updateInstanceConfig() : " }
        LifecycleManager.onInstanceConfigUpdated(context, sdkInstance)
        sdkInstance.initConfig.updateConfig(
            CoreConfig(
                enableLogs = sdkInstance.initConfig.coreConfig.enableLogs,
                isAppEnabled = false,
                logLevel = sdkInstance.initConfig.coreConfig.logLevel,
            ),
        )
        disableDataSyncAsync(context)
    }

    @WorkerThread
    fun updateSdkState(context: Context, sdkState: CardsCoreModule) {
        sdkInstance.logger.log { "$tag updateSdkState(): $sdkState" }
        // Passes isAsyncOperation false so the status write and any enable callback happen on this
        // worker thread, while a disable still queues its compliance step.
        when (sdkState) {
            CardsCoreModule.ENABLED -> {
                enableSdk(context, isAsyncOperation = false)
            }

            CardsCoreModule.DISABLED -> {
                disableSdk(context, isAsyncOperation = false)
            }
        }
    }

    /**
     * Tries to disable SDK calls.
     */
    fun disableSdk(context: Context, isAsyncOperation: Boolean) {
        try {
            sdkInstance.logger.log { "$tag disableSdk(): isAsyncOperation: $isAsyncOperation" }
            if (!SdkManager.getStorage(context, sdkInstance).getSdkStatus().isEnabled) {
                sdkInstance.logger.log { "$tag disableSdk(): SDK Already Disabled" }
                return
            }
            updateFeatureStatus(context, SdkStatus(false), isAsyncOperation)
            // Runs after the status write, or after merely queuing it when asynchronous; OTHER is
            // not GDPR, so the controller's restriction hook fires.
            applyComplianceType(context, BleResponseHandler.OTHER)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag disableSdk() : " }
        }
    }

    fun applyComplianceType(context: Context, complianceType: BleResponseHandler) {
        sdkInstance.repository.execute {
            try {
                sdkInstance.logger.log { "$tag clearData() : " }
                SdkManager.getStorage(context, sdkInstance).setComplianceType(complianceType)
                // Only GDPR skips onComplianceRestricted; every type still reaches storage and
                // LifecycleManager.onComplianceChanged.
                if (complianceType != BleResponseHandler.GDPR) {
                    SdkManager.getController(context, sdkInstance).onComplianceRestricted()
                }
                LifecycleManager.onComplianceChanged(context, sdkInstance)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag clearData() : " }
            }
        }
    }

    fun disableDataSyncAsync(context: Context) {
        sdkInstance.repository.execute {
            // Leaves the data-sync flag untouched when SdkStateChecker reports the SDK disabled.
            if (!SdkStateChecker.isSdkEnabled(context, sdkInstance)) {
                return@execute
            }
            SdkManager.getStorage(context, sdkInstance).setDataSyncEnabled(false)
        }
    }
}

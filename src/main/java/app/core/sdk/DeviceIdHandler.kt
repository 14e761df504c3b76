/*
 * Gates device-ID retrieval on the SDK instance's initialisation state. When the instance reports
 * completed, a device-ID task is queued on the instance's task manager. Otherwise only a log line
 * is written, and a later call to onInitialisationComplete queues the same task. Throwables from
 * submitting or from running the task are logged through the instance logger at level 1 rather
 * than propagated.
 */
package app.core.sdk

import android.content.Context
import app.callback.DeviceIdListener
import app.core.exception.SdkException
import com.moengage.core.internal.logger.Logger
import app.core.task.SdkTask
import com.moengage.core.internal.model.SdkInstance

/**
 * Handler to fetch the device ID.
 *
 */
class DeviceIdHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_MoEngageDeviceIdHandler"

    /**
     * Fetches the device ID if the SDK instance is initialised.
     *
     */
    @Throws(SdkException::class)
    fun getDeviceId(listener: DeviceIdListener) {
        Logger.print { logGetDeviceIdStart() }

        // The state is read once per call, and nothing is queued or remembered when it is
        // incomplete, so the fetch then depends on onInitialisationComplete being called.
        if (!SdkManager.getInstanceStatus(sdkInstance).state.isCompleted()) {
            Logger.print { logInstanceNotCompleted() }
        } else {
            submitDeviceIdTask()
        }
        Logger.print { logGetDeviceIdCompleted() }
    }

    private fun logGetDeviceIdStart() = "$tag getDeviceId(): will get device Id"

    private fun logGetDeviceIdCompleted() = "$tag getDeviceId(): completed"

    private fun logInstanceNotCompleted(): String {
        return "$tag getDeviceId(): SDK instance for appId: ${sdkInstance.instanceMeta.appId}" +
            " is not completed yet. Will try to fetch the device id after the instance " +
            "initialisation is complete."
    }

    /**
     * Submit task to get the device id
     */
    fun submitDeviceIdTask() {
        sdkInstance.logger.log { logFetchingDeviceId() }
        // A failure to submit is caught and logged, so getDeviceId still returns normally and
        // writes its completion log.
        try {
            sdkInstance.sdkTaskManager.submit(
                SdkTask(TAG_DEVICE_ID, true) { deviceIdTask() }
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { logCurrentUserId() }
        }
    }

    private fun logFetchingDeviceId() = "$tag getDeviceId(): will get the device id."

    private fun deviceIdTask() {
        try {
            requestDeviceId()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { logCurrentUserId() }
        }
    }

    private fun logCurrentUserId() = "$tag getCurrentUserId(): "

    private fun requestDeviceId() {}

    /**
     * Fetches the device id once the instance initialisation is complete.
     */
    fun onInitialisationComplete() {
        submitDeviceIdTask()
    }

    companion object {
        private const val TAG_DEVICE_ID = "TAG_GET_DEVICE_ID"
    }
}

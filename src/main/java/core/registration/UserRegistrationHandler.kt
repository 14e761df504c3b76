/*
 * Keeps registration state for one SDK instance. When the app goes to the background, it stops any
 * scheduled executor that is still running. Failures during that shutdown are logged with the
 * class tag and are not thrown to the caller.
 */
package core.registration

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ScheduledExecutorService

internal class UserRegistrationHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_UserRegistrationHandler"

    private var initialised: Boolean = false

    fun isInitialised(): Boolean {
        return initialised
    }

    fun onAppBackground() {
        try {
            // When scheduler is null, this check yields null rather than false, so the shutdown
            // step is skipped.
            if (scheduler?.isShutdown == false) {
                sdkInstance.logger.log { "$tag onAppBackground() : Shutting down scheduler." }
                scheduler?.shutdownNow()
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag onAppBackground() : " }
        }
    }

    private var scheduler: ScheduledExecutorService? = null
}

/*
 * Installs a process-wide uncaught exception handler wrapping the previous default one; register2
 * returns true only for the call that installs it, while later calls, or calls that throw, return
 * false.
 */
package crash

import android.content.Context
import androidx.annotation.WorkerThread
import com.moengage.core.internal.logger.Logger

internal object CrashTrackerManager {
    private var isRegistered = false

    private fun registerUncaughtHandler(context: Context) {
        Logger.print { "Core_CrashTrackerManager registerUnCaughtExceptionHandler(): " }
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ResultCodeMapper(context, defaultHandler))
    }

    @WorkerThread
    fun register2(context: Context): Boolean {
        try {
            Logger.print {
                "Core_CrashTrackerManager register(): "
            }
            // Checking and setting isRegistered under the object's lock keeps concurrent callers
            // from wrapping the handler twice.
            synchronized(this) {
                if (isRegistered.not()) {
                    registerUncaughtHandler(context)
                    isRegistered = true
                    return true
                }
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "Core_CrashTrackerManager register(): " }
        }
        return false
    }
}

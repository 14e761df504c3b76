/*
 * Identifies one semaphore holder by a random UUID and gives it its own expiry time. It releases a
 * flag that is shared through preferences under "sem_bf", with a timeout stored under "semto_bf",
 * and it reads and resets both keys while holding SemaphoreManager.LOCK.
 */
package io.privonor.core.net

import android.os.Build
import io.privonor.sdk.internal.DeviceInfoUtils
import java.util.UUID

internal class PrivonorSemaphore constructor(
    internal val expiryTime: Long
) {
    internal val semUuid: String =
        UUID.randomUUID().toString()

    fun clearSemaphore(sharedPref: SharedPreferenceRepository) {
        // Below Android Q the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        // Clearing only happens before this semaphore's own expiry; for example, with an
        // expiryTime of 5000, a call at 5000 or later returns immediately.
        if (System.currentTimeMillis() >= expiryTime) {
            return
        }
        synchronized(SemaphoreManager.LOCK) {
            // A missing timeout defaults to 0, which is earlier than the current time, so the flag
            // gets cleared.
            val timeout = sharedPref.storage.get(
                "semto_bf",
                0L
            )
            val time = sharedPref.storage.get(
                "sem_bf",
                ""
            )?.toString() ?: ""

            // We delete the flag if
            // - its timeout is over
            // - it was meant to be only used by this semaphore or
            // - no semaphore owns it
            if (timeout < System.currentTimeMillis() || semUuid == time || time.isEmpty()) {
                sharedPref.setValue(
                    "semto_bf",
                    0L
                )
                sharedPref.setValue(
                    "sem_bf",
                    ""
                )
            }
        }
    }

    override fun toString(): String {
        return "PrivonorSem{" +
                "semUUID='" + semUuid + '\'' +
                ", semKey='" + "bf" + '\'' +
                ", expiryTime=" + DeviceInfoUtils.formatTime(
            expiryTime
        ) +
                '}'
    }
}

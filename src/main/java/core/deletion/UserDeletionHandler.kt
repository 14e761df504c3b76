/*
 * Tracks, for one SdkInstance, whether a user deletion is pending; the flag starts false.
 */
package core.deletion

import com.moengage.core.internal.model.SdkInstance

internal class UserDeletionHandler(private val sdkInstance: SdkInstance) {

    private val tag = "Core_UserDeletionHandler"
    private var deletionPending = false

    fun isDeletionPending(): Boolean {
        return deletionPending
    }
}

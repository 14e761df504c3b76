/*
 * Wraps any exception in PlaytimeResponseError and passes it to the permissions listener's
 * onError, with no other effect.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

internal class PermissionsErrorHandler(
    private val listener: PlaytimePermissionsListener
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        listener.onError(PlaytimeResponseError(e))
    }
}

/*
 * Reports a permissions failure by wrapping the exception in a PlaytimeResponseError and passing
 * it to the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

internal class PermissionsErrorCallback(
    private val listener: PlaytimePermissionsListener
) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        val error = PlaytimeResponseError(it)
        listener.onError(error)
    }
}

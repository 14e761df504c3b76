/*
 * Forwards any exception to a PlaytimePermissionsListener as a PlaytimeResponseError through its
 * onError call.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

internal class PlaytimePermissionsErrorHandler(
    private val listener: PlaytimePermissionsListener
) : (Exception) -> Unit {
    override fun invoke(throwable: Exception) {
        listener.onError(PlaytimeResponseError(throwable))
    }
}

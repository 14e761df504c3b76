/*
 * Turns an engagement listener into an exception callback that wraps each exception in a
 * PlaytimeResponseError and forwards it to onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

object EngagementErrorAdapter {

    internal fun provideErrorAdapter(listener: PlaytimeExecuteEngagementListener): (Exception) -> Unit {
        return { throwable -> listener.onError(PlaytimeResponseError(throwable)) }
    }
}

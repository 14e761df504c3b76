/*
 * Wraps each exception in a PlaytimeResponseError and forwards it to the deeplink listener's
 * onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

object PlaytimeErrorAdapter {

    internal fun provideErrorAdapter(errorListener: DeeplinkListenerWrapper): (Exception) -> Unit {
        return { throwable -> errorListener.onError(PlaytimeResponseError(throwable)) }
    }
}

/*
 * Reports a failed store-open request by wrapping the exception in a PlaytimeResponseError and
 * passing it to the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError
import kotlin.jvm.internal.Lambda

// compiler-generated
internal class PlaytimeErrorHandler(@JvmField val listener: OpenStoreListenerWrapper) :
    Lambda<Unit>(1), (Exception) -> Unit {
    override fun invoke(error: Exception) {
        listener.onError(PlaytimeResponseError(error))
    }
}

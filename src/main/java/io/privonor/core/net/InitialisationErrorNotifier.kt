/*
 * When invoked, reports the one stored PlaytimeException to every listener in the list, in list
 * order, by calling onInitialisationError on each.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener

import java.util.ArrayList

internal class InitialisationErrorNotifier(
    private val listeners: ArrayList<PlaytimeInitialisationListener>,
    private val error: PlaytimeException
) : () -> Unit {
    override fun invoke() {
        listeners.forEach { it.onInitialisationError(error) }
    }
}

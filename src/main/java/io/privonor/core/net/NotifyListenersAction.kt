/*
 * Delivers one click event to every listener registered in ClickNotifierRegistry, in iteration
 * order.
 */
package io.privonor.core.net

internal class NotifyListenersAction(private val event: ClickInfo) : () -> Unit {

    override fun invoke() {
        ClickNotifierRegistry.listeners.forEach { listener ->
            listener.invoke(event)
        }
    }
}

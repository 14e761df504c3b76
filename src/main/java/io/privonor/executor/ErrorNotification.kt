/*
 * Callback that reports a stored exception to the call's failure callback, and does nothing when
 * that callback is null.
 */
package io.privonor.executor

internal class ErrorNotification(private val call: AsyncCall<*>, private val error: Exception) : () -> Unit {
    override fun invoke() {
        call.onFailureCallback?.invoke(error)
    }
}

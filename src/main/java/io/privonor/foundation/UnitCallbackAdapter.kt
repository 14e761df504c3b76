package io.privonor.foundation

/** Wraps a failure callback so it can be passed on as a request failure handler. */
internal class UnitCallbackAdapter(val callback: (FailureResult) -> Unit) : (FailureResult) -> Unit {
    /**
     * Passes each failure through unchanged and adds no handling of its own.
     */
    override fun invoke(failure: FailureResult) = callback.invoke(failure)
}

package io.privonor.utils

/**
 * Completable step where its completion state is tracked globally.
 *
 * If ready, any subsequent [wait] call will be fired immediately.
 */
internal class LifecycleCompletableStep {

    /**
     * Whether this step is finished or not.
     */
    val isCompleted: Boolean
        get() = result != null

    var result: TaskCompletionResult? = null
        private set

    private val listeners = ArrayList<(TaskCompletionResult) -> Unit>()

    /**
     * Complete with this [result].
     */
    fun complete(result: TaskCompletionResult) {
        // The first result wins; later results are ignored until reset.
        if (isCompleted) {
            return
        }
        this.result = result
        listeners.forEach {
            it(result)
        }
        listeners.clear()
    }

    /**
     * Reset all checks to initial state.
     */
    fun reset(clearListeners : Boolean = true) {
        // With clearListeners false, waiting listeners are kept and fire on the next complete.
        this.result = null

        if (clearListeners) {
            listeners.clear()
        }
    }

    /**
     * Waits for completion, immediate if already completed.
     */
    fun wait(listener: TaskCompletionResult.() -> Unit) {
        // Already completed: runs now with the stored result and is never queued.
        result?.let {
            listener(it)
            return
        }
        listeners.add(listener)
    }
}

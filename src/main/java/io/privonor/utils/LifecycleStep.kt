package io.privonor.utils

internal class LifecycleStep<T> {
    private var data: T? = null
    /**
     * A separate flag, because T may be nullable and null data can still mean ready.
     */
    private var ready = false
    private val listeners = ArrayList<(T) -> Unit>()

    /**
     * Complete waiting steps with [result].
     */
    fun onDataReady(result: T) {
        // Repeated calls overwrite data; only listeners added since the last call are notified.
        data = result
        ready = true

        listeners.forEach {
            it(result)
        }
        listeners.clear()
    }

    /**
     * Waits for data to be ready, immediate if already ready.
     */
    @Suppress("UNCHECKED_CAST")
    fun wait(action: (data: T) -> Unit) {
        if (ready) {
            action(data as T)
            return
        }
        listeners.add(action)
    }
}

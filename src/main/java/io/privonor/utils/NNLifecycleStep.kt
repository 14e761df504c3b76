/*
 * Queues callbacks until onDataReady supplies a value, then runs each once; later wait calls run
 * immediately against the stored value.
 */
package io.privonor.utils

internal class NNLifecycleStep<T> {
    private val listeners = ArrayList<(T) -> Unit>()

    private var data: T? = null

    fun onDataReady(data: T) {
        this.data = data
        listeners.forEach { it(data) }
        listeners.clear()
    }

    fun wait(action: (T) -> Unit) {
        val v = data
        if (v != null) {
            action(v)
        } else {
            listeners.add(action)
        }
    }
}

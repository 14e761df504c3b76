package io.privonor.utils

/**
 * Whether we execute in a debug environment.
 */
val debug: Boolean get() {
    // Fixed to false, so onDebug tasks never run.
    return false
}

fun onDebug(task: () -> Unit) {
    if (debug) {
        task()
    }
}

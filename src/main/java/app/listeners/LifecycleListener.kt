/*
 * Declares two callbacks, onReady and onError, taking no arguments.
 */
package app.listeners

interface LifecycleListener {

    fun onReady()

    fun onError()
}

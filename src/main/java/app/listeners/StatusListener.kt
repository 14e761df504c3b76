/*
 * Declares two callbacks, onLoad and onClose, taking no arguments.
 */
package app.listeners

interface StatusListener {

    fun onLoad()

    fun onClose()
}

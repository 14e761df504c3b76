/*
 * Two-method callback contract for start and pause lifecycle events.
 */
package app.display

interface LifecycleCallbacks {

    fun onPause()

    fun onStart()
}

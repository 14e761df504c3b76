/*
 * Main-thread callback that takes no arguments and returns nothing.
 */
package app.callback

import androidx.annotation.MainThread

interface CompletionCallback {
    @MainThread
    fun onComplete()
}

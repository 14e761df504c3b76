/*
 * Callback receiving a BleStringEncoder, with its method marked for the main thread.
 */
package app.callback

import androidx.annotation.MainThread
import app.data.BleStringEncoder

interface DataCallback {
    @MainThread
    fun onData(data: BleStringEncoder)
}

/*
 * Holds a value whose reads and writes are synchronized on the holder.
 */
package app.json

import androidx.annotation.WorkerThread
import app.core.AsyncExecutor

internal class ThreadSafeHolder<T>(value: T) {

    @set:WorkerThread
    var value: T = value
        get() = synchronized(this) { field }
        set(newValue) {
            synchronized(this) {
                field = newValue
            }
        }

    fun setValueAsync(newValue: T) {
        // The write happens later on the executor, so a read right after this call may still see
        // the old value.
        AsyncExecutor.executor.execute {
            this.value = newValue
        }
    }

}

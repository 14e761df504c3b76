/*
 * Wraps a plain (T) -> Unit function as a LiveData Observer, with equality and hashing taken from
 * the wrapped function object.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.eventhistory

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is FunctionObserver<*>) {
            return this.function == other.function
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

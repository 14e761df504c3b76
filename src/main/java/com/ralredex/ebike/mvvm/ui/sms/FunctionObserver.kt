/*
 * Wraps a Kotlin function as an androidx Observer, passing each emitted value to it; equality and
 * hash come from the wrapped function, so two wrappers of one function compare equal.
 */
package com.ralredex.ebike.mvvm.ui.sms

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    final override fun onChanged(value: T) {
        function.invoke(value)
    }

    final override fun equals(other: Any?): Boolean {
        // An observer that is not also a FunctionAdapter compares unequal, even if it forwards to
        // the same function.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function.equals((other as FunctionAdapter).getFunctionDelegate())
        }
        return false
    }

    final override fun getFunctionDelegate(): Function<*> {
        return function
    }

    final override fun hashCode(): Int {
        return function.hashCode()
    }
}

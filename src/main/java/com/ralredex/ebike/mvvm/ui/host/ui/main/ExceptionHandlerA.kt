/*
 * Holds an exception callback that ignores the exception and always returns true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import kotlinx.coroutines.CoroutineScope

internal val exceptionHandlerA: suspend CoroutineScope.(Exception) -> Boolean = {
    true
}

/*
 * Holds a one-line exception callback that returns true for any exception.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import kotlinx.coroutines.CoroutineScope

internal val exceptionHandlerB: suspend CoroutineScope.(Exception) -> Boolean = { true }

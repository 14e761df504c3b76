/*
 * Exception handler that ignores the given exception and scope and returns true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import kotlinx.coroutines.CoroutineScope

/**
 * 异常处理器，始终返回 true
 */
class ExceptionRecoveryHandler {
    suspend operator fun invoke(scope: CoroutineScope, e: Exception): Boolean {
        return true
    }
}

// Stand-in for the engagement SDK's main-thread handler.
package com.moengage.core.internal.executor

import android.os.Handler
import android.os.Looper

object AsyncExecutor {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}

// Stand-in for the engagement SDK's logger: lines at or below the level go to logcat.
package com.moengage.core.internal.logger

import android.util.Log
import com.moengage.core.LogLevel

class Logger(private val tag: String, private val level: Int = LogLevel.INFO) {

    fun log(level: Int = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) {
        if (level <= this.level) write(tag, level, throwable, message)
    }

    fun print(level: Int = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) =
        log(level, throwable, message)

    companion object {
        fun log(level: Int = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) =
            print(level, throwable, message)

        fun print(level: Int = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) {
            if (level <= LogLevel.INFO) write("MoEngage", level, throwable, message)
        }

        private fun write(tag: String, level: Int, throwable: Throwable?, message: () -> String) {
            val text = try { message() } catch (e: Exception) { "" }
            if (level == LogLevel.ERROR) Log.e(tag, text, throwable) else Log.i(tag, text, throwable)
        }
    }
}

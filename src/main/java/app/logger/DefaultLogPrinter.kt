/*
 * Sends each LogPrinter level to the matching android.util.Log call under the caller's tag.
 */
package app.logger

import android.util.Log

/**
 * The printer LoggerHolder starts with: writes to Android's log.
 */
class DefaultLogPrinter : LogPrinter {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    /**
     * A null msg is logged as an empty string, together with the throwable when one is given.
     */
    override fun error(tag: String, msg: String?, error: Throwable?) {
        Log.e(tag, msg ?: "", error)
    }

    override fun warning(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}

package io.privonor.logger

/** Receives each log item that passes a logger's level filter. */
fun interface LogListener {
    fun onLog(item: JoeLogger.LogItem)
}

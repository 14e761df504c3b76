/*
 * Builds log entries with a fluent Log builder and dispatches each finished LogItem on the given
 * executor, first to registered listeners and then up a chain of parent loggers. A level method
 * such as info creates a Log, the with methods gather tags, data and an error on it, and log()
 * freezes them into a LogItem. Each logger in the chain applies its own level filter.
 */
package io.privonor.logger

import io.privonor.utils.Time
import io.privonor.utils.now
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

open class JoeLogger constructor(private val levelFilter: LogLevel = LogLevel.TRACE, private val parent: JoeLogger? = null, private val executor: Executor) {
    /**
     * Copy-on-write lets executor threads iterate while other threads add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private val listeners: MutableList<LogListener> = CopyOnWriteArrayList()

    fun addListener(listener: LogListener) {
        listeners.add(listener)
    }

    fun critical(message: String): Log = Log(LogLevel.CRITICAL, message)
    fun debug(message: String): Log = Log(LogLevel.DEBUG, message)
    fun error(message: String): Log = Log(LogLevel.ERROR, message)
    fun info(message: String): Log = Log(LogLevel.INFO, message)

    /**
     * Filtering runs on the executor, not the caller's thread. An item below this logger's filter
     * is dropped here and never reaches the parent, whose log call dispatches again on its own
     * executor.
     */
    fun log(logItem: LogItem) {
        executor.execute {
            if (logItem.level >= levelFilter) {
                listeners.forEach {
                    it.onLog(logItem)
                }

                parent?.log(logItem)
            }
        }
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun removeListener(listener: LogListener) {
        listeners.remove(listener)
    }

    fun trace(message: String): Log = Log(LogLevel.TRACE, message)
    fun warn(message: String): Log = Log(LogLevel.WARN, message)

    /**
     * The timestamp is taken when the builder is created, not when log() is called.
     */
    inner class Log(private val level: LogLevel, private val message: String, private val timestamp: Time = now()) {
        private var throwable: Throwable? = null
        private val tags: MutableSet<LogTag> = linkedSetOf()

        private val logData: MutableMap<String, Any?> = linkedMapOf()

        fun withData(key: String, value: Any?): Log = this
                .also { logData[key] = value }


        fun withTag(vararg values: LogTag): Log = this.also { tags.addAll(values) }

        fun withData(map: Map<String, Any?>): Log = this.also { logData.putAll(map) }

        fun withTag(tags: List<LogTag>): Log = this.also { this.tags.addAll(tags) }

        fun withData(vararg data: Pair<String, Any?>): Log = this.also { data.forEach { withData(it.first, it.second) } }

        fun log() {
            // toSet and toMap copy the tags and data, so later with calls on this builder cannot
            // change an item already dispatched.
            this@JoeLogger.log(LogItem(timestamp, level, message, tags.toSet(), throwable, logData.toMap()))
        }

        fun withError(value: Throwable): Log = this.also { throwable = value }
    }

    data class LogItem(
            val timestamp: Time = now(),
            val level: LogLevel,
            val message: String,
            val tags: Set<LogTag> = setOf(),
            val throwable: Throwable? = null,
            val logData: Map<String, Any?> = mapOf()
    )
}

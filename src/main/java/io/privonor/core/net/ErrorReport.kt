package io.privonor.core.net

/**
 * An error the SDK reports about itself: its component, a message, the exception and extra
 * values. [send] hands it to the shared logger as an error line that carries all of them.
 */
internal class ErrorReport(val component: String) {
    var message: String? = null
    /** What the SDK was doing when the error happened. */
    var description: String? = null
    var exception: Throwable? = null
    var throwable: Throwable?
        get() = exception
        set(value) {
            exception = value
        }
    val extras: MutableMap<String, Any?> = LinkedHashMap()
    val data: MutableMap<String, Any?> get() = extras

    fun addExtra(key: String, value: Any?): ErrorReport = apply { extras[key] = value }

    fun send() {
        val log = LoggerHolder.logger.error(message ?: "Error in $component")
            .withTag(LogTags.errorReporting)
            .withData("component", component)
            .withData("description", description)
            .withData(extras.toMap())
        exception?.let { log.withError(it) }
        log.log()
    }
}

/** Who started an SDK event: the publisher app, the SDK itself, or the user. */
internal enum class EventSource { PUBLISHER, SYSTEM, USER }

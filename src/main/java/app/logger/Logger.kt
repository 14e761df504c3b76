package app.logger

/**
 * Class lets you log inside the app, and throw warning or error. This class call [LoggerHolder] methods
 */
object Logger {
    /**
     * Lets you log debug Messages.
     *
     * @param tag Tag of the message.
     * @param msg Message Body.
     */
    fun debug(tag: String, msg: String) {
        // Nothing is printed unless LoggerHolder.isEnabled is true, and it starts false; a null
        // printer also drops the message silently.
        if (LoggerHolder.isEnabled) {
            LoggerHolder.printer?.debug(tag, msg)
        }
    }

    /**
     * Lets you log error Messages.
     *
     * @param tag Tag of the message.
     * @param msg Message Body.
     */
    fun error(tag: String, msg: String) {
        if (LoggerHolder.isEnabled) {
            // No throwable is attached, so the printer receives null for it.
            LoggerHolder.printer?.error(tag, msg, null)
        }
    }

    /**
     * Lets you log error Messages along with [Throwable].
     *
     * @param tag Tag of the message.
     * @param msg Message Body.
     * @param error [Throwable] Object.
     */
    fun errorWithThrowable(tag: String, msg: String, error: Throwable) {
        if (LoggerHolder.isEnabled) {
            LoggerHolder.printer?.error(tag, msg, error)
        }
    }

    /**
     * Lets you log exception Messages.
     *
     * @param tag Tag of the message.
     * @param error [Throwable] Object.
     */
    fun exception(tag: String, error: Throwable) {
        if (LoggerHolder.isEnabled) {
            // error.message can be null; it is handed on unchanged.
            LoggerHolder.printer?.error(tag, error.message, error)
        }
    }

    /**
     * Lets you log warning Messages.
     *
     * @param tag Tag of the message.
     * @param msg Message Body.
     */
    fun warning(tag: String, msg: String) {
        // Every method here applies the same two checks: enabled flag first, then non-null
        // printer.
        if (LoggerHolder.isEnabled) {
            LoggerHolder.printer?.warning(tag, msg)
        }
    }

    /**
     * Lets you log verbose Message.
     *
     * @param tag Tag of the message.
     * @param msg Message Body.
     */
    fun verbose(tag: String, msg: String) {
        if (LoggerHolder.isEnabled) {
            LoggerHolder.printer?.verbose(tag, msg)
        }
    }
}

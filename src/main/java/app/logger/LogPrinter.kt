/*
 * Output sink that Logger forwards to while LoggerHolder.isEnabled holds.
 */
package app.logger

interface LogPrinter {
    fun debug(tag: String, msg: String)

    fun verbose(tag: String, msg: String)

    /**
     * Only error takes a nullable message, because Logger.exception passes the throwable's
     * message.
     */
    fun error(tag: String, msg: String?, error: Throwable?)

    fun warning(tag: String, msg: String)
}

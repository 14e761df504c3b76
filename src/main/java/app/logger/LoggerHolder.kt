/*
 * Global state that Logger reads; setting printer to null also silences output.
 */
package app.logger

object LoggerHolder {
    /**
     * Starts false, so Logger drops every message until this is set.
     */
    var isEnabled = false
    var printer: LogPrinter? = DefaultLogPrinter()
}

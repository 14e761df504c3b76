package app.security

/** The kind of risk a SecurityDetector checks; HostMainHelper prints it beside each signal. */
enum class SignalType {
    DEVELOPER_OPTIONS,
    USB_DEBUGGING,
    DEBUGGER,
    ROOT,
}

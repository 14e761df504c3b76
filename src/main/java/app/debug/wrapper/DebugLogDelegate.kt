/*
 * Forwards each DebuggerApi call it overrides unchanged to the wrapped delegate and returns the
 * delegate's result. It adds no state or logic of its own, so it behaves exactly like the delegate
 * wherever a DebuggerApi is expected.
 */
package app.debug.wrapper

import debugger.DebuggerApi
import debuglog.DebuggerLogConfig

/**
 * Pass-through wrapper over a debugger delegate.
 */
class DebugLogDelegate(
    private val delegate: DebuggerApi
) : DebuggerApi {
    override fun enableDebugger() = delegate.enableDebugger()

    override fun disableDebugger() = delegate.disableDebugger()

    override fun setLogConfig(config: DebuggerLogConfig) = delegate.setLogConfig(config)

    override fun setSessionId(sessionId: String) = delegate.setSessionId(sessionId)

    override fun getSessionId(): String = delegate.getSessionId()

    override fun getDebugInfo(): String = delegate.getDebugInfo()

    override fun flushDebugLogs() = delegate.flushDebugLogs()
    override fun getLogConfig(): DebuggerLogConfig {
        return delegate.getLogConfig()
    }
}

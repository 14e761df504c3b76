/*
 * Declares the debugger contract: switching it on and off, reading and writing its log config and
 * session id, fetching debug info and flushing logs.
 */
package debugger

import debugger.model.DebuggerLogConfig

interface DebuggerApi{

     fun enableDebugger()

     fun disableDebugger()

     fun setLogConfig(debuggerLogConfig: DebuggerLogConfig)

     fun setSessionId(sessionId : String)

     fun getSessionId() : String

     fun getDebugInfo() : String
     fun flushDebugLogs()

     fun getLogConfig(): DebuggerLogConfig
}

/*
 * Implements the debugger contract for one SDK instance by forwarding each call, with the stored
 * context and SdkInstance, to AccountController for switching the debugger on and off and to
 * LocalController for log config, session id, device info and flushing. It keeps no state beyond
 * those two references, so each getter returns whatever LocalController currently holds.
 */
package debugger

import android.content.Context
import app.core.account.AccountController
import app.core.sdk.LocalController
import com.moengage.core.internal.model.SdkInstance
import debugger.model.DebuggerLogConfig
import debugger.model.DebuggerSource

/**
 * Controls the SDK debugger: enabling and disabling it, its log config,
 * its session id and the debug info of the device.
 */

class SdkDebuggerManager(val context: Context, private val sdkInstance: SdkInstance) :
 DebuggerApi {

 override fun enableDebugger() {
  // Marks this enable as coming from DebuggerSource.SDK_DEBUGGER; disabling passes no source.
  AccountController.enabledDebugger(context, sdkInstance, DebuggerSource.SDK_DEBUGGER)
 }

 override fun disableDebugger() {
  AccountController.disableDebugger(context, sdkInstance)
 }

 override fun setLogConfig(debuggerLogConfig: DebuggerLogConfig) {
  LocalController
   .setLocalLogConfig(context, sdkInstance, debuggerLogConfig)
 }

 override fun setSessionId(sessionId: String) {
  LocalController.syncDebugSessionId(context, sdkInstance, sessionId)
 }

 override fun getSessionId(): String {
  return LocalController.getLocalDebugSessionId(context, sdkInstance)
 }

 override fun getDebugInfo(): String {
  return LocalController.getDebugDeviceInfo(context, sdkInstance)
 }

 override fun flushDebugLogs() {
  LocalController.flush(context, sdkInstance)
 }

 override fun getLogConfig(): DebuggerLogConfig {
  return LocalController.getLocalDebugLogConfig(context, sdkInstance)
 }
}

/*
 * Reports whether a debugger or tracer is attached to this process. It combines two Android Debug
 * checks with the TracerPid field in /proc/self/status, and each positive check adds one tag to
 * the evidence set.
 */
package app.security

import android.content.Context
import android.os.Debug
import java.io.File

class DebuggerDetector : SecurityDetector {
    override val type: SignalType = SignalType.DEBUGGER

    override fun detect(context: Context): SecuritySignal {
        val evidence = buildSet {
            if (Debug.isDebuggerConnected()) add("android_debugger_connected")
            if (Debug.waitingForDebugger()) add("waiting_for_debugger")
            if (readTracerPid() > 0) add("native_tracer_attached")
        }

        // The score is 100 even when nothing fired; RiskPolicy sums only detected signals, so a
        // clean result adds nothing.
        return SecuritySignal(
            type = type,
            detected = evidence.isNotEmpty(),
            score = 100,
            evidence = evidence,
        )
    }

    // PID of the process tracing this one, or 0 when untraced or unreadable
    private fun readTracerPid(): Int =
        runCatching {
            File("/proc/self/status").useLines { lines ->
                lines.firstOrNull { it.startsWith("TracerPid:") }?.substringAfter(':')?.trim()?.toIntOrNull() ?: 0
            }
        }.getOrDefault(0)
}

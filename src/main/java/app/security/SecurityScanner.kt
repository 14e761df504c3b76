/*
 * Runs each detector against the application context, then passes the signals and the clock's
 * current time to RiskPolicy to build the report. A detector that throws becomes an undetected
 * zero-score signal tagged detector_error, so one failing check does not abort the scan; the clock
 * is injectable.
 */
package app.security

import android.content.Context

class SecurityScanner(
    private val detectors: List<SecurityDetector> = defaultDetectors(),
    private val policy: RiskPolicy = RiskPolicy(),
    private val clock: () -> Long = System::currentTimeMillis,
) {
    fun scan(context: Context): SecurityReport {
        val applicationContext = context.applicationContext
        val signals = detectors.map { detector ->
            runCatching { detector.detect(applicationContext) }
                .getOrElse { SecuritySignal(detector.type, detected = false, score = 0, evidence = setOf("detector_error")) }
        }

        return policy.evaluate(
            signals = signals,
            nowMillis = clock(),
        )
    }

    companion object {
        fun defaultDetectors(): List<SecurityDetector> =
            listOf(
                DeveloperOptionsDetector(),
                UsbDebuggingDetector(),
                DebuggerDetector(),
                RootDetector(),
            )
    }
}

/*
 * Reports whether the global developer-options setting is on, with 0 as its default, so a missing
 * setting or any thrown exception counts as off; a positive result carries score 20.
 */
package app.security

import android.content.Context
import android.provider.Settings

class DeveloperOptionsDetector : SecurityDetector {
    override val type: SignalType = SignalType.DEVELOPER_OPTIONS

    override fun detect(context: Context): SecuritySignal {
        val enabled = runCatching {
            Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1
        }.getOrDefault(false)

        return SecuritySignal(
            type = type,
            detected = enabled,
            score = 20,
            evidence = if (enabled) setOf("developer_options_enabled") else emptySet(),
        )
    }
}

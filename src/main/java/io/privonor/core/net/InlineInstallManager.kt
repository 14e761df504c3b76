/*
 * Decides whether a store link may be opened through an inline install flow and reports the
 * outcome to a callback. The flow is enabled by a stored experiment or by a remote config flag. If
 * it is disabled, or no store URL is given, the fallback result for the package is reported at
 * once. Otherwise an OpenPlayStoreAction goes to the activity tracker, which reports the result
 * later.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.utils.ActivityTracker

internal class InlineInstallManager(
    val context: Context,
    private val activityTracker: ActivityTracker,
    private val experimentService: ExperimentConfigHolder,
    private val inlineInstallConfigProvider: InlineInstallConfigProvider,
) {
    fun launchInlineInstall(
        playStoreUrl: String?,
        packageName: String?,
        onResult: (InlineInstallResult) -> Unit,
    ) {

        // A stored group of -1 counts the same as no group.
        val testGroup = (experimentService.experimentConfigProvider.sharedPreferences).getValue(
            "tg", Int::class.java, null

        )?.takeIf { it != -1 }

        val inTestGroup = testGroup?.let { tg ->
            val experimentTestGroup = experimentService.experimentConfigProvider.sharedPreferences.repository[
                "config_ExperimentTestGroup"
            ]?.toIntOrNull()

            // An experiment group of 0 matches any test group. For example, tg 3 matches etg 0 or
            // etg 3, but not etg 2.
            experimentTestGroup?.let { etg ->
                etg == 0 || tg == etg
            } ?: false
        } ?: false

        // Enabled either by the running experiment for this test group or by the remote config flag
        val enabled: Boolean = inTestGroup && "useInlineInstalls" == experimentService.experimentConfigProvider.sharedPreferences.repository[
            "config_ExperimentID"
        ] || inlineInstallConfigProvider.repository[
            "config_UseInlineInstalls",
            false,
        ]

        if (!enabled) {
            onResult(InlineInstallResults.fallback(context, packageName))
            return
        }

        if (playStoreUrl.isNullOrEmpty()) {
            onResult(InlineInstallResults.fallback(context, packageName))
            return
        }

        activityTracker.runWithActivity(
            OpenPlayStoreAction(playStoreUrl, this, onResult, packageName),
        )
    }
}

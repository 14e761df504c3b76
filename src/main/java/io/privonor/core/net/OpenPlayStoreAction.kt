/*
 * Uses a live activity to open the store URL in the store app. It reports success once the
 * activity is started, and reports the fallback result when no handler resolves or the launch
 * throws.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri

internal class OpenPlayStoreAction(
    private val playStoreUrl: String,
    private val inlineInstallManager: InlineInstallManager,
    private val onResult: (InlineInstallResult) -> Unit,
    private val packageName: String?,
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // With the package pinned, resolution fails on devices that lack that app, which leads
            // to the fallback.
            setPackage("com.android.vending")
            data = playStoreUrl.toUri()
        }
        try {
            if (intent.resolveActivity(inlineInstallManager.context.packageManager) != null) {
                activity.startActivityForResult(intent, 0)
                onResult(true)
            } else {
                onResult(InlineInstallResults.fallback(inlineInstallManager.context, packageName))
            }
        } catch (ex: ActivityNotFoundException) {
            onResult(InlineInstallResults.fallback(inlineInstallManager.context, packageName))
        }
    }
}

/*
 * Holds a campaign launch request until it is invoked. The constructor captures the context,
 * container, fullscreen flag, options, listener and payload, and invoke forwards them to the
 * launcher's requestCampaigns.
 */
package io.privonor.core.net

import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener

internal class PlaytimeLaunchAction(
    private val launcher: PlaytimeLauncher,
    private val context: Context?,
    private val frameLayout: FrameLayout?,
    private val fullscreen: Boolean,
    private val options: PlaytimeOptions?,
    private val listener: PlaytimeCampaignListener,
    private val callback: io.privonor.core.net.ExtraPayload?
) : () -> Unit {

    override fun invoke() {
        // A null options object yields null params rather than an error.
        val params: PlaytimeParams? = options?.params
        launcher.requestCampaigns(
            context,
            frameLayout,
            callback,
            params,
            listener,
            fullscreen
        )
    }
}

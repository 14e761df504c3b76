/*
 * Fetches campaigns after an implicit SDK initialization. It first turns the context into a usable
 * one. If there is none, it logs the problem and reports CONTEXT_IS_NULL to the listener, and
 * initialization never starts. Otherwise SdkInitRunner runs with InitType.IMPLICIT. On completion
 * it runs a PlaytimeLaunchAction, and on failure it calls CampaignFetchErrorCallback; both report
 * to the same listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.DeviceInfoUtils

internal class ImplicitInitFetchCampaignsAction(
    private val sdkClient: CampaignFetcher,
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignsListener,
    private val stateListener: ExtraPayload,
) : () -> Unit {
    override operator fun invoke() {
        val mLauncher = sdkClient.launcher
        val validContext = DeviceInfoUtils.toValidContext(context)
        if (validContext == null) {
            logger.value
                .info("Cannot get campaigns because the context is null")
                .withTag(LogTags.CAMPAIGNS)
                .log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable)
            )
        } else {
            // The launch action gets the validated context, not the raw one, along with no launch
            // mode and polling turned off.
            SdkInitRunner.initWithCallbacks(
                playtimeOptions = options,
                initType = InitType.IMPLICIT,
                onCompletion = PlaytimeLaunchAction(
                    launcher = mLauncher,
                    context = validContext,
                    launchMode = null,
                    usePolling = false,
                    playtimeOptions = options,
                    listener = listener,
                    stateListener = stateListener
                ),
                onError = CampaignFetchErrorCallback(listener),
            )
        }
    }
}

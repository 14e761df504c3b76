/*
 * Zero-argument function object that starts SDK initialization with the given options when
 * invoked. On success it runs a campaign fetch for the tokens, and on failure it runs an error
 * handler; both report to the same listener.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.CampaignFetcher

internal class CampaignRequestCallback(
    val options: PlaytimeOptions,
    val tokens: List<String>,
    val callback: CampaignsListener,
    val logger: CampaignFetcher
) :
    () -> Unit {

    override fun invoke() {
        io.privonor.core.net.SdkInitializer3.initWithCallbacks(
            options = options,
            initType = InitType.IMPLICIT,
            success = io.privonor.core.net.CampaignsFetcher(tokens, options, callback),
            errorCallback = CampaignsErrorHandler(logger, callback),
        )
    }
}

/*
 * Holds the PendingInstall record, a Time paired with a reassignable PlaytimeCampaign, which Moshi
 * serializes through its JSON adapter.
 */
package io.privonor.sdk.internal.pendingInstalls

import com.squareup.moshi.JsonClass
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.Time

internal class PendingInstallsHolder {

    @JsonClass(generateAdapter = true)
    internal class PendingInstall internal constructor(
        val time: Time,
        var campaign: PlaytimeCampaign,
    )
}

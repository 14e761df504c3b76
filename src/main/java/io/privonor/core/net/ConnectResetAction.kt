/*
 * Resets the rewards connection when invoked: clears the campaign provider's cache, writes false
 * to the stored "iua" flag, marks the in-memory authentication state as unauthenticated, then
 * reports success to the listener.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeStudio

internal class ConnectResetAction(private val listener: RewardsConnectResetListener) :
    () -> Unit {
    override fun invoke() {
        val provider = PlaytimeStudio.getPlaytimeStudioProvider() as CampaignFetcher
        provider.clearCache()
        val authenticationState = RemoteConfig.authenticationState
        authenticationState.store.set("iua", false)
        authenticationState.authenticated = false
        listener.onSuccess()
    }
}

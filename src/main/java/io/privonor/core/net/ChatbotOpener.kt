/*
 * Opens the legal chatbot for a campaign from an activity and tells the listener whether that
 * worked. Only after a successful open does it dispatch a user-sourced studio_chatbot_opened
 * event.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class ChatbotOpener(
    private val activity: Activity,
    private val campaign: PlaytimeCampaign?,
    private val listener: DeeplinkListenerWrapper
) : () -> Unit {
    override fun invoke() {
        val studioProvider = PlaytimeStudio.playtimeStudioProvider as CampaignFetcher
        // Called outside the try, so anything it throws does not become a listener error.
        studioProvider.checkInitialized()
        try {
            studioProvider.chatbotManager.value.openLegalChatbot(activity, campaign)
            listener.onOpened()
        } catch (ex: Exception) {
            listener.onError(PlaytimeResponseError(ex))
            // Returning here means a failed open dispatches no event.
            return
        }
        // Event dispatch is best effort: any exception is swallowed, so it cannot affect the
        // success already reported.
        try {
            val context = AppContextHolder.appContext
            val event = PlaytimeEvent2(
                "studio_chatbot_opened",
                EventSource.USER
            )
            AppContextHolder.eventDispatcher.value.dispatchEvent(
                context,
                event,
                ExtraPayload(RequestMode.STUDIO)
            )
        } catch (ignored: Exception) {
        }
    }
}

/*
 * Runs one engagement request for an appId and keeps at most one in flight per appId. The appId is
 * checked against the shared queue and added to it under a lock on the dependencies. An appId
 * already marked viewed finishes at once through EngagementFinishedAction. Otherwise the backend
 * request runs on the io executor, and the appId is then removed from the queue under the same
 * lock.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class EngagementExecutionTask(
    private val context: Context,
    private val appId: String,
    private val token: String,
    private val listener: PlaytimeExecuteEngagementListener
) : () -> Unit {

    override fun invoke() {
        PlaytimeStudio.getPlaytimeStudioProvider().prepare()

        val deps = PlaytimeStudio.getPlaytimeStudioProvider().engagementDependencies.value

        // Locking on deps, the same object used for the removal below, makes check-and-add atomic:
        // if two calls with the same appId overlap, the second gets onAlreadyEngaging.
        synchronized(deps) {
            val monitor = deps.queue.find {
                it == appId
            }

            if (monitor != null) {
                LoggerHolder.logger.value.debug("There is a ongoing executeEngagement method for this campaign")
                    .withData("appID" to appId.orEmpty())
                    .withTag(LogTags.ENGAGEMENT)
                    .log()
                listener.onAlreadyEngaging()
                return
            }

            LoggerHolder.logger.value.debug("Adding appID to in progress")
                .withData("appID" to appId.orEmpty())
                .withTag(LogTags.ENGAGEMENT)
                .log()
            deps.queue.add(appId)
        }

        if (deps.viewExecutionTracker.isViewed(appId)) {
            EngagementFinishedAction.provideJob(listener, deps, appId).invoke()
            return
        }

        ExecutorProvider.executorScope.value.io {
            // Exceptions from requestEngagement go to onError and are not rethrown, so the queue
            // removal below still runs.
            try {
                deps.backend.requestEngagement(
                    context,
                    token,
                    ViewedCampaignCallback(listener, deps, appId)
                )
            } catch (ex:Exception) {
                listener.onError(PlaytimeResponseError(ex))
            }

            LoggerHolder.logger.value.debug("Adding appID to in progress")
                .withData("appID" to appId.orEmpty())
                .withTag(LogTags.ENGAGEMENT)
                .log()
            synchronized(deps) {
                deps.queue.remove(appId)
            }
        }
    }
}

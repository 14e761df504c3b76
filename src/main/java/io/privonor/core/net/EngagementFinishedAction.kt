package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener

internal object EngagementFinishedAction {

    /**
     * Provide a listener to be called when the engagement is finished
     *
     * @param listener      listener to notify
     * @param owner         holder of the in-progress queue
     * @param appID         the app id to remove from in progress
     *
     * @return function which will run the given listener
     */
    internal fun provideJob(
        listener: PlaytimeExecuteEngagementListener,
        owner: EngagementDependencies,
        appID: String,
    ): () -> Unit {
        // The listener is told first, and then the appID is removed from the owner's queue.
        return {
            listener.onFinished()
            LoggerHolder.logger.value.debug("Adding appID to in progress").withData(
                "appID" to appID
            ).withTag(LogTags.ENGAGEMENT).log()
            synchronized(owner) {
                owner.queue.remove(appID)
            }
        }
    }
}

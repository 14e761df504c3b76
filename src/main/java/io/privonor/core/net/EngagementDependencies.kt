/*
 * Bundles the backend, event dispatcher, viewed-campaign tracker and a storage holder with a
 * mutable string queue that each instance owns.
 */
package io.privonor.core.net

import java.util.ArrayList

internal class EngagementDependencies(
    val backend: ApiBackend,
    val eventManager: PlaytimeEventDispatcher,
    val viewExecutionTracker: ViewedCampaignsTracker,
    val executeEngagementConfigStateHolder: StorageHolder,

) {
    val queue = ArrayList<String>()
}

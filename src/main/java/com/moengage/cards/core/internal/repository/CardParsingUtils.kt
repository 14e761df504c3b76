/*
 * Converts campaign state and sync intervals between model objects and org.json objects, and
 * supplies built-in sync intervals. Each ToJson function writes the same keys that the matching
 * FromJson function reads.
 */
package com.moengage.cards.core.internal.repository

import com.moengage.core.internal.logger.Logger
import com.moengage.cards.core.model.SyncInterval
import com.moengage.cards.core.model.CampaignState
import org.json.JSONObject

internal fun campaignStateFromJson(stateJson: JSONObject?): CampaignState {
    // A null object yields a fresh state with zero counts, not clicked, and -1 for both
    // timestamps. A non-null object missing any key makes getLong or getBoolean throw, and that
    // exception reaches the caller.
    return stateJson?.run {
        CampaignState(
            getLong("localShowCount"),
            getBoolean("isClicked"),
            getLong("firstReceived"),
            getLong("firstSeen"),
            getLong("totalShowCount")
        )
    } ?: CampaignState(0, false, -1, -1, 0)
}

internal fun campaignStateToJson(campaignState: CampaignState): JSONObject {
    return JSONObject()
        .put("localShowCount", campaignState.localShowCount)
        .put("isClicked", campaignState.isClicked)
        .put("firstReceived", campaignState.firstReceived)
        .put("firstSeen", campaignState.firstSeen)
        .put("totalShowCount", campaignState.totalShowCount)
}

internal fun syncIntervalFromJson(syncJson: JSONObject): SyncInterval? {
    // If any of the four required keys is missing, the failure is logged and the result is null;
    // only "immediate" is optional and defaults to 0.
    return try {
        syncJson.run {
            SyncInterval(
                getLong("app_open"),
                getLong("app_inbox"),
                getLong("pull_to_refresh"),
                getLong("user_activity"),
                optLong("immediate", 0)
            )
        }
    } catch (t: Throwable) {
        Logger.print(1, t) { "$tag syncIntervalFromJson() : " }
        null
    }
}

internal fun syncIntervalToJson(syncInterval: SyncInterval): JSONObject {
    return JSONObject()
        .put("app_open", syncInterval.appOpen)
        .put("app_inbox", syncInterval.appInbox)
        .put("pull_to_refresh", syncInterval.pullToRefresh)
        .put("user_activity", syncInterval.userActivity)
        .put("immediate", syncInterval.immediate)
}

/**
 * Arguments follow the order used in syncIntervalFromJson: app_open, app_inbox, pull_to_refresh,
 * user_activity, immediate.
 */
internal fun defaultSyncInterval() = SyncInterval(
    2700,
    300,
    5,
    0,
    0
)

/**
 * Shared log prefix for the functions in this file.
 */
private const val tag = "CardsCore_3.0.0_ParsingUtils"

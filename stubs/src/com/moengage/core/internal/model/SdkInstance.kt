// Stand-in for the engagement SDK's per-account instance: its ids, configuration, logger, task
// runner and the user state the analytics stand-in records.
package com.moengage.core.internal.model

import com.moengage.core.internal.executor.TaskHandler
import com.moengage.core.internal.logger.Logger

class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean) {
    /** The account's app id; an instance is named after it. */
    val appId: String get() = instanceId
}

/** How the cards screens look: the date format, the placeholders and pull to refresh. */
class CardConfig(
    var dateFormat: String = "MMM dd, hh:mm a",
    var placeholderImage: Int = -1,
    var noCardsImage: Int = -1,
    var isSwipeRefreshEnabled: Boolean = true,
) {
    val cardsDateFormat: String get() = dateFormat
}

class InitConfig(val appId: String) {
    val cards = CardConfig()
    val cardsConfig: CardConfig get() = cards
    val cardConfig: CardConfig get() = cards
}

class RemoteCardConfig(val isEnabled: Boolean = true)

class RemoteConfig(val isAppEnabled: Boolean = true, val cardConfig: RemoteCardConfig = RemoteCardConfig())

class SdkInstance(val instanceMeta: InstanceMeta, val initConfig: InitConfig) {
    val logger = Logger("MoEngage_${instanceMeta.instanceId}")
    val taskHandler = TaskHandler()
    var remoteConfig = RemoteConfig()
    val userAttributes: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
    val trackedEvents: MutableList<Pair<String, Map<String, Any?>>> = java.util.concurrent.CopyOnWriteArrayList()
}

package com.moengage.cards.core.model

/**
 * How long, in seconds, cards wait before the next sync for each trigger (app open, inbox open,
 * pull to refresh, user activity, and an immediate sync).
 */
data class SyncInterval(
    val appOpen: Long,
    val appInbox: Long,
    val pullToRefresh: Long,
    val userActivity: Long,
    val immediate: Long
)

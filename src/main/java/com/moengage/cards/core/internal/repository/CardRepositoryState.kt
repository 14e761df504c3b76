/*
 * Holds shared mutable sets of card ids by status, an enabled flag, and sync info whose setter is
 * private.
 */
package com.moengage.cards.core.internal.repository

import syncinfo.SyncInfo

internal class CardRepositoryState {
    val cardIds: MutableSet<String> = mutableSetOf()
    val deliveredIds: MutableSet<String> = mutableSetOf()
    val expiredIds: MutableSet<String> = mutableSetOf()
    var isEnabled: Boolean = false
    var syncInfo: SyncInfo? = null
        private set
}

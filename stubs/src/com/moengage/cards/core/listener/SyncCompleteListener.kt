// Stand-in for the cards module's sync callback.
package com.moengage.cards.core.listener

import com.moengage.cards.core.model.SyncCompleteData

fun interface SyncCompleteListener {
    fun onSyncComplete(data: SyncCompleteData?)
}

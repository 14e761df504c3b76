/*
 * Carries a SyncType and a hasUpdates flag with the AccountMeta held by BaseData; it matches
 * RefreshData's fields plus the SyncType.
 */
package com.moengage.cards.core.model

import com.moengage.cards.core.model.enums.SyncType
import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

class SyncCompleteData(
    accountMeta: AccountMeta,
    val syncType: SyncType,
    val hasUpdates: Boolean
) : BaseData(accountMeta) {

    override fun toString(): String {
        return "SyncCompleteData(accountMeta=$accountMeta, syncType=$syncType, " +
            "hasUpdates=$hasUpdates)"
    }
}

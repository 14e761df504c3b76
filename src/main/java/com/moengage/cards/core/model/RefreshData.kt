/*
 * Carries one hasUpdates flag with the AccountMeta held by BaseData, which toString prints with
 * it.
 */
package com.moengage.cards.core.model

import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

class RefreshData(accountMeta: AccountMeta, val hasUpdates: Boolean) : BaseData(accountMeta) {
    override fun toString(): String {
        return "RefreshData(accountMeta=$accountMeta, hasUpdates=$hasUpdates)"
    }
}

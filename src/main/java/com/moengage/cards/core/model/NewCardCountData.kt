/*
 * Pairs a new-card count with the AccountMeta, which BaseData holds and this toString prints
 * alongside it.
 */
package com.moengage.cards.core.model

import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

class NewCardCountData(accountMeta: AccountMeta, val count: Long) : BaseData(accountMeta) {
    override fun toString(): String {
        return "NewCardCountData(accountMeta=$accountMeta, count=$count)"
    }
}

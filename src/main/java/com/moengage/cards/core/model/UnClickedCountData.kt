/*
 * Pairs a count with the AccountMeta kept by BaseData; it has the same shape as NewCardCountData
 * but is a separate type.
 */
package com.moengage.cards.core.model

import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

class UnClickedCountData(accountMeta: AccountMeta, val count: Long) : BaseData(accountMeta) {
    override fun toString(): String {
        return "UnClickedCountData(accountMeta=$accountMeta, count=$count)"
    }
}

/*
 * Wraps a list of cards with the AccountMeta passed up to BaseData, which exposes it for toString.
 */
package com.moengage.cards.core.model

import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

class CardData(
    accountMeta: AccountMeta,
    val cards: List<Card>
) : BaseData(accountMeta) {

    override fun toString(): String {
        return "CardData(accountMeta=$accountMeta, cards=$cards)"
    }
}

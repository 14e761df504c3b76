/*
 * Bundles category names, a shouldShowAllTab flag and cards; unlike CardData, it holds accountMeta
 * as its own property rather than passing it to BaseData.
 */
package com.moengage.cards.core.model

import com.moengage.core.model.AccountMeta

class CardInfo(
    val accountMeta: AccountMeta,
    val categories: List<String>,
    val shouldShowAllTab: Boolean,
    val cards: List<Card>
) {
    override fun toString(): String {
        return "CardInfo(accountMeta=$accountMeta, categories=$categories, " +
            "shouldShowAllTab=$shouldShowAllTab, cards=$cards)"
    }
}

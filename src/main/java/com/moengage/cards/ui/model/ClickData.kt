package com.moengage.cards.ui.model

import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.action.NavigationAction
import com.moengage.core.model.AccountMeta
import com.moengage.core.model.BaseData

/**
 * To represent details regarding click on a card object
 *
 * @see [BaseData]
 * @param accountMeta identifies the [com.moengage.core.MoEngageSdkInstance]
 * @param card the [Card] instance for which the callback is triggered
 * @param navigationAction the [NavigationAction] associated with the card click
 */
class ClickData(
    accountMeta: AccountMeta,
    val card: Card,
    val navigationAction: NavigationAction,
) : BaseData(accountMeta) {

    /**
     * Written by hand because this is not a data class; accountMeta here is the inherited BaseData
     * property, not the constructor parameter.
     */
    override fun toString(): String {
        return "ClickData(accountMeta=$accountMeta, card=$card, navigationAction=$navigationAction)"
    }
}

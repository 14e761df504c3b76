/*
 * Item view-type codes for the two card layouts, plus a log-tag prefix.
 */
package com.moengage.cards.ui

internal object MoECardsUiConstants {
    const val ITEM_TYPE_BASIC_CARD = 1001
    const val ITEM_TYPE_ILLUSTRATION_CARD = 1002
    const val MODULE_TAG = "CardsUI_2.4.2_"
}

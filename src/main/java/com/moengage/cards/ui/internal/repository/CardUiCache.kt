/*
 * Holds the adapter and card click listener. cardAdapter reads the mutable adapter field.
 */
package com.moengage.cards.ui.internal.repository

import com.moengage.cards.ui.adapter.CardAdapter
import com.moengage.cards.ui.listener.OnCardClickListener

class CardUiCache {
    var adapter: CardAdapter? = null
    val cardAdapter: CardAdapter? get() = adapter
    var clickListener: OnCardClickListener? = null
}

/*
 * Contract an app implements to pick view types, create holders and bind each card;
 * CardListAdapter forwards its RecyclerView calls to it.
 */
package com.moengage.cards.ui.adapter

import android.view.ViewGroup
import androidx.annotation.Keep
import com.moengage.cards.core.model.Card as Card2

@Keep
abstract class CardAdapter {
  abstract fun getItemViewType(position: Int, card: Card2): Int
  abstract fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder
  abstract fun onBindViewHolder(
    viewHolder: ViewHolder,
    position: Int,
    card: Card2,
    cardListAdapter: CardListAdapter
  )
}

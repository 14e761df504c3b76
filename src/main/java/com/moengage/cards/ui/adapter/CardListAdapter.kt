/*
 * RecyclerView adapter that keeps the card list and forwards view type, creation and binding to
 * the app's CardAdapter, reporting each bind as a card shown and each removal as a deleted card.
 */
package com.moengage.cards.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.moengage.cards.core.CardsSyncHelper
import com.moengage.cards.core.model.Card as Card2

class CardListAdapter(
  private val context: Context,
  private val cardAdapter: CardAdapter
) : RecyclerView.Adapter<ViewHolder>() {

  private var cards: List<Card2> = mutableListOf()

  /**
   * Expects the list last given to updateCards to be mutable; the range change rebinds every
   * position from here to the end so holders see their new indexes.
   */
  fun removeCard(position: Int, card: Card2) {
    (cards as MutableList).removeAt(position)
    this.notifyItemRemoved(position)
    this.notifyItemRangeChanged(position, cards.size);
    CardsSyncHelper.deleteCard(context, card)
  }

  override fun getItemViewType(position: Int): Int {
    val card = cards[position]
    return cardAdapter.getItemViewType(position, card)
  }

  override fun getItemCount(): Int = cards.size

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
    cardAdapter.onCreateViewHolder(viewGroup, viewType)

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    val card = cards[position]
    cardAdapter.onBindViewHolder(viewHolder, position, card, this)
    // Runs on every bind, so a card scrolled back into view is reported again.
    CardsSyncHelper.cardShown(context, card)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateCards(cardList: List<Card2>) {
    this.cards = cardList
    notifyDataSetChanged()
  }
}

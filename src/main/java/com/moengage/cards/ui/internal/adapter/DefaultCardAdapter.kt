/*
 * Default card adapter that maps each card's template type to a view type, inflates the matching
 * layout and binds the card through the matching view holder. getItemViewType and
 * onCreateViewHolder must agree on 1001 and 1002. onBindViewHolder casts the holder, assuming it
 * was created for the same template type. One ImageLoader built from the SDK instance is passed to
 * every bind.
 */
package com.moengage.cards.ui.internal.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.enums.TemplateType
import com.moengage.cards.ui.R
import com.moengage.cards.ui.adapter.CardAdapter
import com.moengage.cards.ui.adapter.CardListAdapter
import com.moengage.cards.ui.adapter.ViewHolder
import com.moengage.cards.ui.internal.ImageLoader
import com.moengage.core.internal.model.SdkInstance

internal class DefaultCardAdapter(
    private val activity: Activity,
    private val sdkInstance: SdkInstance
) : CardAdapter() {
    /**
     * Created once per adapter, so all bound rows share the same loader.
     */
    private val imageLoader: ImageLoader = ImageLoader(sdkInstance)


    // View types: 1001 for basic cards, 1002 for illustration cards.
    override fun getItemViewType(position: Int, card: Card): Int {
        return when (card.template.templateType) {
            TemplateType.BASIC -> 1001
            TemplateType.ILLUSTRATION -> 1002
        }
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int,
        card: Card,
        cardListAdapter: CardListAdapter
    ) {
        try {
            if (card.template.templateType == TemplateType.BASIC) {
                // The cast holds only because holders for type 1001 are created as
                // BasicViewHolder. A mismatch throws ClassCastException, which the catch below
                // logs.
                val basicViewHolder = viewHolder as BasicViewHolder
                basicViewHolder.onBind(activity, card, imageLoader, position, cardListAdapter)
            } else if (card.template.templateType == TemplateType.ILLUSTRATION) {
                val illustrationViewHolder = viewHolder as IllustrationViewHolder
                illustrationViewHolder.onBind(activity, card, imageLoader, position, cardListAdapter)
            }

        } catch (e: Exception) {
            // Bind failures are logged and swallowed, so one bad card does not crash the list.
            sdkInstance.logger.log(1, e) { "$tag onBindViewHolder() : " }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Any view type other than 1001 or 1002 ends in IllegalStateException.
        return when (viewType) {
            1001 -> {
                val view = layoutInflater.inflate(R.layout.moe_basic_card, viewGroup, false)
                BasicViewHolder(view, sdkInstance)
            }
            1002 -> {
                val view = layoutInflater.inflate(R.layout.moe_illustration_card, viewGroup, false)
                IllustrationViewHolder(view, sdkInstance)
            }
            else -> throw IllegalStateException("Invalid viewType")
        }
    }

    private val tag = "CardsUI_2.4.2_DefaultCardAdapter"
}

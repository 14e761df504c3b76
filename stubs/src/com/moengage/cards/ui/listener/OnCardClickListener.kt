// Stand-in for the cards UI click callback an app may set.
package com.moengage.cards.ui.listener

import com.moengage.cards.ui.model.ClickData

fun interface OnCardClickListener {
    /** True when the app handled the click itself. */
    fun onCardClick(data: ClickData): Boolean
}

/*
 * Open base holder that CardAdapter implementations extend for card views.
 */
package com.moengage.cards.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

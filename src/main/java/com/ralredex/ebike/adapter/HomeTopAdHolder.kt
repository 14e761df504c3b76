/*
 * Holds the inflated banner page binding so HomeTopAdAdapter can reach adImage.
 */
package com.ralredex.ebike.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.databinding.HomeTopAdItemLayoutBinding

class HomeTopAdHolder(vb: HomeTopAdItemLayoutBinding) : RecyclerView.ViewHolder(vb.root) {
    val binding = vb
}

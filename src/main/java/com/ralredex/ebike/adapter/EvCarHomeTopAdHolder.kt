/*
 * Keeps the inflated banner item binding so that EvCarHomeAdAdapter can reach its image view when
 * binding.
 */
package com.ralredex.ebike.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.databinding.EvCarHomeTopAdItemLayoutBinding

class EvCarHomeTopAdHolder(vb: EvCarHomeTopAdItemLayoutBinding) : RecyclerView.ViewHolder(vb.root) {
    val binding: EvCarHomeTopAdItemLayoutBinding = vb
}

/*
 * Shows each string in items as the text of one row's tvNo, with no click handling or dividers.
 * Row bindings are inflated from the parent's context, which is stored in context each time a
 * holder is created.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.databinding.EventRewardUserItemLayoutBinding

class EventRewardUserAdapter: RecyclerView.Adapter<EventRewardUserAdapter.ChanceHolder>() {
    /**
     * items starts empty. context is lateinit and is taken from the parent in onCreateViewHolder
     * before it is read.
     */
    private var items: ArrayList<String> = ArrayList()
    private lateinit var context: Context


    override fun onBindViewHolder(holder: ChanceHolder, position: Int){
        // Binding only sets the text, so there is no other per-row state to reset when a holder is
        // reused.
        holder.showMessage(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChanceHolder {
        // Reassigned on every holder creation, so it holds the context of the most recent parent.
        context = parent.context
        val binding = EventRewardUserItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChanceHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ChanceHolder(private val context: Context, val binding: EventRewardUserItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun showMessage(msg: String){
            binding.tvNo.text = msg
        }
    }
}

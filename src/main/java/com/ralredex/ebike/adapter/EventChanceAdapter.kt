/*
 * Lists ChanceHistoryBean records, each as a title, a signed count and a creation time, with a
 * divider between rows. The list starts empty and is set only by replaceItems, which redraws all
 * rows so the last-row divider rule holds. No click handling is attached to the rows.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.DateUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.databinding.EventChanceItemLayoutBinding

class EventChanceAdapter constructor(private val context: Context): RecyclerView.Adapter<EventChanceAdapter.ChanceHolder>() {
    private val items = ArrayList<ChanceHistoryBean>()

    override fun onBindViewHolder(holder: ChanceHolder, position: Int){
        val bean = items[position]
        holder.bind(bean)

        // The last item hides its divider but keeps the space
        if(position == (items.size - 1)){
            holder.binding.line.visibility = View.INVISIBLE
        }else{
            // Needed because recycled holders keep the visibility from their earlier position.
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChanceHolder {
        val binding = EventChanceItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChanceHolder(context, binding)
    }

    fun replaceItems(list: ArrayList<ChanceHistoryBean>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ChanceHolder(private val context: Context,
        val binding: EventChanceItemLayoutBinding)
    : RecyclerView.ViewHolder(binding.root){
        fun bind(bean: ChanceHistoryBean){
            val title = bean.title
            // An empty or null title falls back to the common_text_completeride string.
            if(TextUtils.isEmpty(title)){
                binding.tvType.text = context.getString(R.string.common_text_completeride)
            }else{
                binding.tvType.text = title
            }
            // chanceNum always gets a plus sign in front, so 3 shows as "+3".
            binding.tvNum.text = "+" + bean.chanceNum
            // gmtCreate is passed to DateUtils without any zero or negative check.
            binding.tvTime.text = DateUtils.formatDateTimeSlashSeconds(bean.gmtCreate)
        }
    }
}

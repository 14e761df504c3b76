/*
 * Displays up to three top-up amount tiles, each drawn as selected or unselected from its
 * isChecked flag. The owner replaces the whole list through replaceAmounts and receives throttled
 * tile clicks as adapter positions through ItemClickListener; selection state itself is never
 * changed here.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.AmountInfo
import com.ralredex.ebike.databinding.BalanceAmountChargeItemLayoutBinding

class ChargeAmountItemAdapter(val mContext: Context, val listener: ItemClickListener?) : RecyclerView.Adapter<ChargeAmountItemAdapter.OrderHolder>() {
    private val amounts: MutableList<AmountInfo> = mutableListOf()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(amounts[position])
        // The listener is reattached on every bind and reads absoluteAdapterPosition at click
        // time, so a recycled holder reports its current position.
        holder.binding.tvAmount.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                listener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = BalanceAmountChargeItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return OrderHolder(mContext, binding)
    }

    fun replaceAmounts(list: List<AmountInfo>) {
        amounts.clear()
        amounts.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Caps the visible tiles at three: with five amounts only indices 0 to 2 are bound, and
        // with two amounts both show.
        return Math.min(amounts.size,3)
    }


    class OrderHolder(val context: Context, vBinding: BalanceAmountChargeItemLayoutBinding) : RecyclerView.ViewHolder(vBinding.root) {
        val binding: BalanceAmountChargeItemLayoutBinding = vBinding
        fun bind(bean: AmountInfo) {
            // The background is chosen on every bind, so a recycled view never keeps a stale
            // selection look.
            if (bean.isChecked){
                binding.tvAmount.setBackgroundResource(R.drawable.top_up_amount_item_select_true_bg)
            }else{
                binding.tvAmount.setBackgroundResource(R.drawable.top_up_amount_item_select_false_bg)
            }
            binding.tvAmount.text = CityConfig.instance.supportPhone + PriceFormatter.format(bean.amount,2,true)
        }
    }

    interface ItemClickListener{
        fun onItemClick(position: Int)
    }
}

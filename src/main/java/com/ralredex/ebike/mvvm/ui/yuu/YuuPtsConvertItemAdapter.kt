/*
 * Shows up to three Yuu point conversion options in a RecyclerView, each card drawing its amount
 * and points. A card looks selected, unselected or disabled depending on its item's canChecked and
 * isChecked flags, which the adapter reads but never changes. Throttled taps on a card are passed
 * to the optional OnItemClickListener as an adapter position. The list is replaced as a whole
 * through updateList or the secondary constructor.
 */
package com.ralredex.ebike.mvvm.ui.yuu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig as PassManager
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.YuuPtsConvertItemInfo
import com.ralredex.ebike.databinding.YuuPtsConvertItemLayoutBinding
import kotlin.math.min

/**
 * Yuu points conversion list adapter
 */
class YuuPtsConvertItemAdapter(private val context: Context) :
    RecyclerView.Adapter<YuuPtsConvertItemAdapter.OrderHolder>() {

    /**
     * This list is public and mutable, but direct edits do not notify the RecyclerView; updateList
     * is the path that also refreshes the view.
     */
    val items: MutableList<YuuPtsConvertItemInfo> = ArrayList()
    /**
     * While this is null, taps on cards are ignored.
     */
    var listener: OnItemClickListener? = null


    /**
     * No notify call is needed here, because the adapter cannot be attached to a RecyclerView
     * during construction.
     */
    constructor(context: Context, list: List<YuuPtsConvertItemInfo>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        return OrderHolder(
            context,
            YuuPtsConvertItemLayoutBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(items[position])

        // The position is read at click time, not captured at bind, so it reflects later moves and
        // may be NO_POSITION (-1) if the holder is no longer bound. Disabled cards also report
        // taps, so the listener has to check canChecked itself.
        holder.binding.flYuu.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<YuuPtsConvertItemInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    // At most three items are shown
    override fun getItemCount(): Int {
        // Items past index 2 stay in the list but are never bound. For example, five items give a
        // count of 3, so clicks can report only positions 0 to 2.
        return min(items.size, 3)
    }

    class OrderHolder(
        private val context: Context,
        val binding: YuuPtsConvertItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * When canChecked is true, isChecked picks the selected background with the check flag or
         * the unselected one without it. When canChecked is false, the card gets the disabled
         * background, gray text and a gray icon whatever isChecked says.
         */
        fun bind(bean: YuuPtsConvertItemInfo) {
            if (bean.canChecked) {
                if (bean.isChecked) {
                    binding.flYuu.setBackgroundResource(R.drawable.top_up_amount_item_select_true_bg)
                    binding.ivCheckedFlag.visibility = View.VISIBLE
                } else {
                    binding.flYuu.setBackgroundResource(R.drawable.top_up_amount_item_select_false_bg)
                    binding.ivCheckedFlag.visibility = View.GONE
                }
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                binding.tvYuuPts.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                binding.ivYuuPtsIconAd.setImageResource(R.drawable.yuu_coin_icon_20_20)
            } else {
                binding.flYuu.setBackgroundResource(R.drawable.yuu_pts_disable_select_bg)
                binding.ivCheckedFlag.visibility = View.GONE
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.col_BBBDCD))
                binding.tvYuuPts.setTextColor(ContextCompat.getColor(context, R.color.col_BBBDCD))
                binding.ivYuuPtsIconAd.setImageResource(R.drawable.yuu_coin_icon_gray_20_20)
            }

            // The text placed before the amount is whatever getSupportPhone returns, and the
            // amount is formatted by PriceFormatter with 2 passed as its second argument.
            val currency = PassManager.getInstance().getSupportPhone()
            val amountStr = PriceFormatter.formatAmount(bean.amount, 2)
            binding.tvAmount.text = currency + amountStr
            binding.tvYuuPts.text = bean.points.toString()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

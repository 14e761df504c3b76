/*
 * Shows rental history rows in a RecyclerView, one row per AcPBankBean, using the same list, click
 * and divider wiring as the other history adapters. bind fills each row with a new-message dot, an
 * optional not-returned tip, the start date, a start–end time span, the duration, a charged amount
 * and an icon. The rows change only through the two-argument constructor or through replaceItems,
 * which rebinds everything.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.NumberUtils
import app.util4.DateTimeUtils
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.databinding.AcPbankHistoryItemLayoutBinding
import java.util.Date

class AcPBankListAdapter: RecyclerView.Adapter<AcPBankListAdapter.PBankHistoryHolder> {

    /**
     * Rows are copied in from the caller's list, so later changes to that list's contents are not
     * picked up until replaceItems is called.
     */
    private val items = ArrayList<AcPBankBean>()
    private val context: Context
    var mListener: PBankItemClickListener? = null

    constructor(mContext: Context) {
        context = mContext
    }

    constructor(context: Context, list: ArrayList<AcPBankBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: PBankHistoryHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse this row view for
        // another position.
        holder.setIsRecyclable(false)
        val bean = items[position]
        holder.bind(bean)
        // The listener receives the position captured at bind time, not the bean itself.
        holder.binding.rootAlias.setOnClickListener {
            mListener?.onItemClick(position)
        }
        // Row 0 has no divider, so the lines sit only between entries.
        if(position == 0){
            holder.binding.line.visibility = View.GONE
        }else{
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PBankHistoryHolder {
        val binding = AcPbankHistoryItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return PBankHistoryHolder(context, binding)
    }

    interface PBankItemClickListener{
        fun onItemClick(position: Int)
    }

    /**
     * Replaces all rows and calls notifyDataSetChanged. Passing an empty list clears the view.
     */
    fun replaceItems(list: ArrayList<AcPBankBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class PBankHistoryHolder(val context: Context, val binding: AcPbankHistoryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: AcPBankBean){
            if(bean.isTips == 1){//1 有新消息
                binding.redDot.visibility = View.VISIBLE
            }else{
                binding.redDot.visibility = View.GONE
            }
            // Only endType 2 shows the tip. Its text is common_text_notreturn filled with the
            // value DateTimeUtils.floorHours gives for duration. Every other end type clears the
            // text and hides the tip.
            if(bean.endType == 2){
                binding.llTip.visibility = View.VISIBLE
                val str = context.getString(R.string.common_text_notreturn)
                val hour = DateTimeUtils.floorHours(bean.duration)
                val format = String.format(str, hour)
                binding.tvRentTimeoutTip.text = format
            }else{
                binding.llTip.visibility = View.GONE
                binding.tvRentTimeoutTip.text = ""
            }
            val time = DateTimeUtils.formatMediumDate(Date(bean.startTime), context)
            binding.tvStartTime.text = time
            // Both the start and the end time use the pattern "h:mm:ss aa" with the context's
            // locale.
            val startTime = DateUtils.formatWithLocale(bean.startTime, "h:mm:ss aa", context)
            val endTime = DateUtils.formatWithLocale(bean.endTime, "h:mm:ss aa", context)
            val daysBetween = DateTimeUtils.daysBetween(bean.startTime, bean.endTime)
            // A positive daysBetween appends a day suffix, so a result of 1 adds " (+1)" after the
            // end time. A result of 0 or less shows the span alone.
            if(daysBetween > 0){
                binding.tvStartEnd.text = "$startTime - $endTime (+$daysBetween)"
            }else{
                binding.tvStartEnd.text = "$startTime - $endTime"
            }
            val formatDuration = DateTimeUtils.formatDuration(bean.duration)
            binding.tvTime.text = formatDuration

            // tvCalor shows discountAmount plus punishAmount, summed through NumberUtils.add2 and
            // then formatted as money.
            val add = NumberUtils.add2(bean.discountAmount, bean.punishAmount)
            binding.tvCalor.text = PriceFormatter.formatMoneyDefault(add)

            // A null photo becomes "", so isEmpty picks the bundled icon. A non-empty URL is
            // loaded with that same icon as its placeholder.
            var productIcon = bean.photo
            if(productIcon == null){
                productIcon = ""
            }
            if (TextUtils.isEmpty(productIcon)) {
                binding.ivIcon.setImageResource(R.drawable.shop_default_icon_56_56)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    productIcon,
                    R.drawable.shop_default_icon_56_56
                )
            }
        }

    }
}

/*
 * Shows invoice history rows in a RecyclerView, one row per AcInvoiceBean. The adapter holds its
 * own list of beans, filled by the two-argument constructor or by replaceItems, which also forces
 * a full rebind. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the bean
 * to InvoiceHistoryHolder.bind before wiring the row click and the divider. bind sets each view
 * from the bean and writes it on both branches of every check, so no value left from an earlier
 * bean survives. A tap is reported to mListener as a row index, and the caller must set the
 * listener after construction.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util4.DateTimeUtils
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.databinding.AcInvoiceHistoryItemLayoutBinding
import java.util.Date

/**
 * 发票的适配器
 */
class AcInvoiceListAdapter: RecyclerView.Adapter<AcInvoiceListAdapter.InvoiceHistoryHolder> {

    /**
     * Backing rows for the adapter. Lists passed in are copied element by element, so later adding
     * to or removing from the caller's list has no effect here until replaceItems is called.
     */
    private val items = ArrayList<AcInvoiceBean>()
    private val context: Context
    /**
     * Optional. While it is null, tapping a row does nothing.
     */
    var mListener: InvoiceItemClickListener? = null

    constructor(mContext: Context) {
        context = mContext
    }

    /**
     * Fills the rows without notifying, because no RecyclerView can be observing the adapter while
     * it is still being constructed.
     */
    constructor(context: Context, list: ArrayList<AcInvoiceBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse this row view for
        // another position.
        holder.setIsRecyclable(false)
        val bean = items[position]
        holder.bind(bean)
        // The lambda captures the position at bind time and passes only that index, so the caller
        // must look up the bean in the same list order.
        holder.binding.rootAlias.setOnClickListener {
            mListener?.onItemClick(position)
        }
        // The divider is hidden only on row 0. With rows 0, 1 and 2, lines therefore appear above
        // rows 1 and 2, between the entries.
        if(position == 0){
            holder.binding.line.visibility = View.GONE
        }else{
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val binding = AcInvoiceHistoryItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, binding)
    }

    interface InvoiceItemClickListener{
        fun onItemClick(position: Int)
    }

    /**
     * Swaps the whole content and calls notifyDataSetChanged, so every visible row rebinds. An
     * empty list leaves the view with no rows.
     */
    fun replaceItems(list: ArrayList<AcInvoiceBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class InvoiceHistoryHolder(val context: Context, val binding: AcInvoiceHistoryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: AcInvoiceBean){
            val type = bean.orderType
            //0=购买 1=续租
            if(bean.isTips == 1){//1 有新消息
                binding.redDot.visibility = View.VISIBLE
            }else{
                binding.redDot.visibility = View.GONE
            }
            // Only status 40 together with type 0 shows llTip and colours the amount and both
            // point lines col_f0b000. Any other status, and every type 1 order, hides the tip and
            // uses the normal colours.
            if(bean.orderStatus == 40 && type == 0){
                binding.llTip.visibility = View.VISIBLE
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.col_f0b000))
                binding.tvPoints.setTextColor(ContextCompat.getColor(context, R.color.col_f0b000))
                binding.tvYuuPoints.setTextColor(ContextCompat.getColor(context, R.color.col_f0b000))
            }else{
                binding.llTip.visibility = View.GONE
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.col_30355A))
                binding.tvPoints.setTextColor(ContextCompat.getColor(context, R.color.col_7d84ba))
                binding.tvYuuPoints.setTextColor(ContextCompat.getColor(context, R.color.col_7d84ba))
            }
            // gmtCreate is passed to Date(long), so it is read as epoch milliseconds. The date and
            // the time of day go into two separate views.
            val time = DateTimeUtils.formatMediumDate(Date(bean.gmtCreate),context)
            binding.tvStartTime.text = time
            val time1 = DateTimeUtils.formatTime(Date(bean.gmtCreate), context)
            binding.tvStartEnd.text = time1
            // Any orderType other than 0 or 1 shows "-".
            when(type){
                0->{//购买
                    binding.tvType.text = context.getString(R.string.common_text_pur)
                }
                1->{//续租
                    binding.tvType.text = context.getString(R.string.common_text_rew)
                }
                else->{
                    binding.tvType.text = "-"
                }
            }
            val amount = PriceFormatter.formatMoneyDefault(bean.amount)
            binding.tvAmount.text = amount

            val pointsCredit = bean.pointsCredit
            // A credit of 0 or less hides the line. A credit of 15 is inserted as the string "15"
            // into the placeholder of common_text_rpp.
            if(pointsCredit > 0){
                val string = context.getString(R.string.common_text_rpp)
                val format = String.format(string, pointsCredit.toString())
                binding.tvPoints.text = format
                binding.tvPoints.visibility = View.VISIBLE
            }else{
                binding.tvPoints.text = ""
                binding.tvPoints.visibility = View.GONE
            }

            val yuuPoints = bean.yuuPoints
            if(yuuPoints > 0){
                // The count comes before the label, so 20 points shows as "20 " followed by the
                // common_text_yuupoints text.
                binding.tvYuuPoints.text = "$yuuPoints ${context.getString(R.string.common_text_yuupoints)}"
                binding.tvYuuPoints.visibility = View.VISIBLE
            }else{
                binding.tvYuuPoints.text = ""
                binding.tvYuuPoints.visibility = View.GONE
            }

            // A null icon becomes "", so one isEmpty check selects the bundled drawable. A
            // non-empty URL is loaded with that same drawable as its placeholder.
            var productIcon = bean.firstProductIcon
            if(productIcon == null){
                productIcon = ""
            }
            if(TextUtils.isEmpty(productIcon)){
                binding.ivIcon.setImageResource(R.drawable.activity_default_item_icon_72)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivIcon, productIcon, R.drawable.activity_default_item_icon_72)
            }

            val productTotalNum = bean.productTotalNum
            // The count is shown with a plus sign, so 3 shows "+3". A count of 0 or less hides the
            // view.
            if(productTotalNum > 0){
                binding.tvNum.text = "+$productTotalNum"
                binding.tvNum.visibility = View.VISIBLE
            }else{
                binding.tvNum.text = ""
                binding.tvNum.visibility = View.GONE
            }
        }

    }
}

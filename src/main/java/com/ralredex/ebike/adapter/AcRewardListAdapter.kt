/*
 * Shows reward history rows in a RecyclerView, one row per AcRewradBean, with the same list copy,
 * full rebind on replaceItems, row-index clicks and divider handling as the other history
 * adapters. bind shows the creation date and time, the product name, the size of the point change,
 * an icon and an extra-item count. For the icon it tries, in order, a remote URL, then a local
 * drawable id, then a default drawable.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util4.DateTimeUtils
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.databinding.AcRewardHistoryItemLayoutBinding
import java.util.Date
import kotlin.math.abs

class AcRewardListAdapter: RecyclerView.Adapter<AcRewardListAdapter.InvoiceHistoryHolder> {

    /**
     * Filled by copying the caller's list, so later changes to that list's contents do not show
     * until replaceItems is called.
     */
    private val items = ArrayList<AcRewradBean>()
    private val context: Context
    var mListener: RewardItemClickListener? = null

    constructor(mContext: Context) {
        context = mContext
    }

    constructor(context: Context, list: ArrayList<AcRewradBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse this row view for
        // another position.
        holder.setIsRecyclable(false)
        val bean = items[position]
        holder.bind(bean)
        // Taps are taken on the container view and report the position captured at bind time.
        holder.binding.container.setOnClickListener {
            mListener?.onItemClick(position)
        }
        // Only the first row has no divider, so lines appear between entries only.
        if(position == 0){
            holder.binding.line.visibility = View.GONE
        }else{
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val binding = AcRewardHistoryItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, binding)
    }

    interface RewardItemClickListener{
        fun onItemClick(position: Int)
    }

    /**
     * Replaces every row and calls notifyDataSetChanged. An empty list leaves no rows.
     */
    fun replaceItems(list: ArrayList<AcRewradBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class InvoiceHistoryHolder(val context: Context, val binding: AcRewardHistoryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: AcRewradBean){
            // gmtCreate is read as epoch milliseconds. The date and the time of day are written to
            // separate views.
            val time = DateTimeUtils.formatMediumDate(Date(bean.gmtCreate),context)
            binding.startTime.text = time
            val time1 = DateTimeUtils.formatTime(Date(bean.gmtCreate), context)
            binding.startEnd.text = time1
            var productName = bean.productName
            // A null name is shown as "-".
            if(productName == null){
                productName = "-"
            }
            binding.name.text = productName
            // abs drops the sign, so -30 and 30 both display as 30. Only a point value of zero
            // hides the line.
            val pointLong = abs(bean.point)
            if(pointLong > 0){
                val string = context.getString(R.string.common_text_rpp)
                val format = String.format(string, pointLong.toString())
                binding.points.text = format
                binding.points.visibility = View.VISIBLE
            }else{
                binding.points.text = ""
                binding.points.visibility = View.GONE
            }

            var productIcon = bean.logo
            if(productIcon == null){
                productIcon = ""
            }
            // Used only when logo is null or empty. A positive resource id is shown directly, and
            // otherwise the default drawable is shown.
            val productLocalUrl = bean.logoResId
            if(TextUtils.isEmpty(productIcon)){
                if(productLocalUrl > 0){
                    binding.icon.setImageResource(productLocalUrl)
                }else {
                    binding.icon.setImageResource(R.drawable.anywheel_default_icon_72_72)
                }
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.icon, productIcon, R.drawable.anywheel_default_icon_72_72)
            }

            // The row shows one less than num, so num 3 displays "+2". A num of 1 or less hides
            // the view.
            val productTotalNum = bean.num -1
            if(productTotalNum > 0){
                binding.num.text = "+$productTotalNum"
                binding.num.visibility = View.VISIBLE
            }else{
                binding.num.text = ""
                binding.num.visibility = View.GONE
            }
        }

    }
}

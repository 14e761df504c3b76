/*
 * Lists booking orders as rows showing a status flag, product image, product name, apply time and
 * address, with "-" in place of any missing text. onBindViewHolder binds through
 * CarItemHolder.bind, attaches a tap handler that reports the row's adapter position to mListener,
 * and hides the bottom divider on the last row. The content is replaced as a whole through
 * replaceData.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.DateUtils
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarBookOrderItemInfo
import com.ralredex.ebike.databinding.EvCarBookOrderItemLayoutBinding

class EvCarBookOrderItemAdapter : RecyclerView.Adapter<EvCarBookOrderItemAdapter.CarItemHolder> {

    interface BookOrderItemClickListener {
        fun onItemClick(position: Int)
    }

    private val context: Context

    /**
     * The adapter owns this list, and the constructor and replaceData copy entries into it instead
     * of keeping the caller's list.
     */
    private val items: ArrayList<EvCarBookOrderItemInfo> = ArrayList()

    /**
     * While null, row taps are ignored.
     */
    var mListener: BookOrderItemClickListener? = null

    constructor(context: Context){
        this.context = context
    }

    constructor(context: Context, list: ArrayList<EvCarBookOrderItemInfo>){
        this.context = context
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding: EvCarBookOrderItemLayoutBinding = EvCarBookOrderItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return CarItemHolder(context, binding)
    }

    override fun onBindViewHolder(holder: CarItemHolder, position: Int) {
        holder.bind(items[position])
        // Each bind installs a fresh listener, replacing any listener left from the holder's
        // earlier use.
        holder.binding.container.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // absoluteAdapterPosition is read when the tap happens, so the reported index
                // follows later shifts in the list.
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
        // Only the final row hides lineEnd. For example, with 3 items, position 2 hides it while
        // positions 0 and 1 show it. Both branches are set because holders are recycled.
        if (position==items.size-1){
            holder.binding.lineEnd.setVisibility(View.GONE)
        }else{
            holder.binding.lineEnd.setVisibility(View.VISIBLE)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder : RecyclerView.ViewHolder {
        val binding: EvCarBookOrderItemLayoutBinding

        private val context: Context

        /**
         * The holder's itemView is the binding's container view rather than its root.
         */
        constructor(context: Context, vBinding: EvCarBookOrderItemLayoutBinding) : super(vBinding.container) {
            binding = vBinding
            this.context = context
        }

        fun bind(bean: EvCarBookOrderItemInfo) {
            // Status 10 and status -10 each set their own dot background and flag string and show
            // bookStatus. Any other value only hides bookStatus and leaves the dot and flag as
            // they were.
            val status = bean.orderStatus
            if (status==10){
                binding.viewPoint.setBackgroundResource(R.drawable.circle_20d169)
                binding.flag.setText(context.getString(R.string.common_text_bookconfirm))
                binding.bookStatus.setVisibility(View.VISIBLE)
            }else if (status==-10){
                binding.viewPoint.setBackgroundResource(R.drawable.circle_ff0000)
                binding.flag.setText(context.getString(R.string.common_text_bookcancell))
                binding.bookStatus.setVisibility(View.VISIBLE)
            }else{
                binding.bookStatus.setVisibility(View.GONE)
            }

            // A null product info or a null image both become "", which shows the default drawable
            // directly without a load call. Otherwise ImageLoader loads the string and uses the
            // same drawable as its placeholder.
            val icon = bean.carProductInfo?.img?:""
            if (TextUtils.isEmpty(icon)){
                binding.icon.setImageResource(R.drawable.anywheel_default_icon_72_72)
            }else{
                ImageLoader.getInstance()
                    .loadPlaceholderImage(context, binding.icon,
                        icon,
                        R.drawable.anywheel_default_icon_72_72)
            }

            // A null or empty name shows "-".
            val name = bean.carProductInfo?.name?:""
            if (TextUtils.isEmpty(name)){
                binding.name.setText("-")
            }else{
                binding.name.setText(name)
            }

            val applyTime = bean.applyTime
            // An applyTime of 0 or less is treated as unset and shows "-". Positive values are
            // formatted by DateUtils.formatDateTime.
            if (applyTime<=0){
                binding.time.setText("-")
            }else{
                binding.time.setText(DateUtils.formatDateTime(applyTime))
            }

            // A null or empty address shows "-", the same fallback as name and time.
            val address = bean.address?:""
            if (TextUtils.isEmpty(address)){
                binding.address.setText("-")
            }else{
                binding.address.setText(address)
            }
        }
    }

    /**
     * Swaps in a new list and rebinds every row, which also moves the hidden divider to the new
     * last row.
     */
    fun replaceData(list: ArrayList<EvCarBookOrderItemInfo>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

}

/*
 * Shows a list of EvCarOrderMergeItemInfo rows in a RecyclerView. onCreateViewHolder inflates the
 * row binding, and onBindViewHolder passes the element at that position to CarItemHolder.bind. It
 * then sets a click handler and shows the divider on every row but the last. Row taps reach
 * mListener as the holder's current adapter position. items is filled by the secondary constructor
 * or replaced by replaceItems, which redraws every row.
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
import com.ralredex.ebike.bean.data.car.EvCarOrderMergeItemInfo
import com.ralredex.ebike.databinding.EvCarMergeOrderItemLayoutBinding

class EvCarMergeOrderItemAdapter constructor(private val context: Context): RecyclerView.Adapter<EvCarMergeOrderItemAdapter.CarItemHolder>() {
    /**
     * Optional, and a null listener makes row taps do nothing. The listener is read when a tap
     * fires, so it can be set after rows are bound.
     */
    var mListener: OnMergeItemClickListener? = null
    /**
     * Backs getItemCount and onBindViewHolder. Only the secondary constructor and replaceItems
     * change it.
     */
    private val items = ArrayList<EvCarOrderMergeItemInfo>()

    constructor(
        context: Context,
        list: ArrayList<EvCarOrderMergeItemInfo>
    ) : this(context){
        // Copies the caller's elements, so later edits to the caller's list are not shown until
        // replaceItems is called.
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: CarItemHolder, position: Int){
        val bean = items[position]
        holder.bind(bean)

        // A new listener is set on every bind so a recycled view never keeps the handler of its
        // earlier row.
        holder.binding.containerView.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // absoluteAdapterPosition is read when the tap happens, not at bind time, so it
                // follows moves. RecyclerView gives NO_POSITION (-1) if the holder is no longer
                // bound.
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }

        })

        // The last item has no divider
        if(position == (items.size - 1)){
            holder.binding.lineEnd.visibility = View.GONE
        }else{
            // Both branches are set because holders are recycled. A view that was last would
            // otherwise keep its divider hidden when reused for a middle row.
            holder.binding.lineEnd.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding = EvCarMergeOrderItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CarItemHolder(context,binding)
    }

    fun replaceItems(list: ArrayList<EvCarOrderMergeItemInfo>){
        items.clear()
        items.addAll(list)
        // Rebinds every row, which moves the hidden divider to the new last row. Going from three
        // items to five, index 2 gets its divider back.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder(private val context: Context,
        val binding: EvCarMergeOrderItemLayoutBinding)
    : RecyclerView.ViewHolder(binding.containerView){
        fun bind(bean: EvCarOrderMergeItemInfo){
            // Statuses 1 and 2 share the circle_20d169 dot and differ only in text, while 3 and 4
            // each have their own dot. Any other value, including 0, hides llBookStatus.
            when(bean.status){
                1 -> {
                    binding.viewPoint.setBackgroundResource(R.drawable.circle_20d169)
                    binding.tvFlag.text = context.getString(R.string.common_text_testdrivesubmitted)
                    binding.llBookStatus.visibility = View.VISIBLE
                }
                2 -> {
                    binding.viewPoint.setBackgroundResource(R.drawable.circle_20d169)
                    binding.tvFlag.text = context.getString(R.string.common_text_salescofirmed)
                    binding.llBookStatus.visibility = View.VISIBLE
                }
                4 -> {
                    binding.viewPoint.setBackgroundResource(R.drawable.circle_ff0000)
                    binding.tvFlag.text = context.getString(R.string.common_text_testdrivecancelled)
                    binding.llBookStatus.visibility = View.VISIBLE
                }
                3 -> {
                    binding.viewPoint.setBackgroundResource(R.drawable.circle_f0b000)
                    binding.tvFlag.text = context.getString(R.string.common_text_testbundlesubmitted)
                    binding.llBookStatus.visibility = View.VISIBLE
                }
                else -> {
                    binding.llBookStatus.visibility = View.GONE
                }
            }

            // A null carProductInfo and a null img both become "". That takes the local drawable
            // branch without calling ImageLoader.
            val img = bean.carProductInfo?.img ?: ""
            if (TextUtils.isEmpty(img)){
                binding.ivIcon.setImageResource(R.drawable.anywheel_any_gray_icon_114_76)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivIcon, img, R.drawable.anywheel_any_gray_icon_114_76)
            }

            val name = bean.carProductInfo?.name ?: ""
            if (TextUtils.isEmpty(name)){
                binding.tvName.text = "-"
            }else{
                binding.tvName.text = name
            }

            // A bizTime of 0 or below shows "-", and only positive values are passed to DateUtils.
            val time = bean.bizTime
            if (time <= 0){
                binding.tvTime.text = "-"
            }else{
                binding.tvTime.text = DateUtils.formatDateTime(time)
            }

            val address = bean.address ?: ""
            if (TextUtils.isEmpty(address)){
                binding.tvAddress.text = "-"
            }else{
                binding.tvAddress.text = address
            }
        }
    }

    interface OnMergeItemClickListener{
        /**
         * Receives the adapter position of the tapped row, and the caller looks up the element
         * itself.
         */
        fun onItemClick(pos: Int)
    }
}

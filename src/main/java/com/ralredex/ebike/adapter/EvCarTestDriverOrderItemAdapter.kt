/*
 * Shows EvCarTestDriverOrderItemInfo rows in a RecyclerView, each with a two-state status badge,
 * product image, name, drive time and address. onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the element to CarItemHolder.bind. It then sets a click handler and
 * shows the divider on every row but the last. items is set by the secondary constructor or by
 * replaceItems, which rebinds all rows so the divider rule is applied again. Taps reach mListener
 * as the holder's current adapter position.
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
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderItemInfo
import com.ralredex.ebike.databinding.EvCarTestDriverOrderItemLayoutBinding

class EvCarTestDriverOrderItemAdapter constructor(private val context: Context): RecyclerView.Adapter<EvCarTestDriverOrderItemAdapter.CarItemHolder>() {
    /**
     * Optional, and it is read when a tap fires, so it may be set after rows are bound.
     */
    var mListener: OnTestDriverItemClickListener? = null
    private val items = ArrayList<EvCarTestDriverOrderItemInfo>()

    constructor(
        context: Context,
        list: ArrayList<EvCarTestDriverOrderItemInfo>
    ) : this(context){
        // Copies the caller's elements into items, so the adapter does not see later changes to
        // the caller's list.
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: CarItemHolder, position: Int){
        val bean = items[position]
        holder.bind(bean)

        holder.binding.containerView.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // absoluteAdapterPosition is taken when the tap happens. RecyclerView reports
                // NO_POSITION (-1) if the holder has been detached from the adapter.
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }

        })
        // The last item has no divider
        if(position == (items.size - 1)){
            holder.binding.lineEnd.visibility = View.GONE
        }else{
            // Both branches are set because recycled holders keep the visibility from their last
            // bind.
            holder.binding.lineEnd.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding = EvCarTestDriverOrderItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CarItemHolder(context,binding)
    }

    fun replaceItems(list: ArrayList<EvCarTestDriverOrderItemInfo>){
        items.clear()
        items.addAll(list)
        // Rebinds every row. When items shrinks from 4 to 2, index 1 becomes last and loses its
        // divider on this rebind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder(private val context: Context,
                        val binding: EvCarTestDriverOrderItemLayoutBinding)
        : RecyclerView.ViewHolder(binding.containerView){
        fun bind(bean: EvCarTestDriverOrderItemInfo){
            // status is a Boolean here, so llBookStatus is shown in both cases. true uses
            // circle_20d169 with common_text_testconfirm, and false uses circle_ff0000 with
            // common_text_testdrivecancelled.
            if(bean.status){
                binding.viewPoint.setBackgroundResource(R.drawable.circle_20d169)
                binding.tvFlag.text = context.getString(R.string.common_text_testconfirm)
                binding.llBookStatus.visibility = View.VISIBLE
            }else{
                binding.viewPoint.setBackgroundResource(R.drawable.circle_ff0000)
                binding.tvFlag.text = context.getString(R.string.common_text_testdrivecancelled)
                binding.llBookStatus.visibility = View.VISIBLE
            }

            // A null product info or image falls back to anywheel_default_icon_72_72. The same
            // drawable is passed to the loader as its placeholder.
            val img = bean.carProductInfo?.img ?: ""
            if (TextUtils.isEmpty(img)){
                binding.ivIcon.setImageResource(R.drawable.anywheel_default_icon_72_72)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivIcon, img, R.drawable.anywheel_default_icon_72_72)
            }

            val name = bean.carProductInfo?.name ?: ""
            if (TextUtils.isEmpty(name)){
                binding.tvName.text = "-"
            }else{
                binding.tvName.text = name
            }

            // A driveTime of 0 or below shows "-", and only positive values are formatted.
            val time = bean.driveTime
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

    interface OnTestDriverItemClickListener{
        fun onItemClick(pos: Int)
    }
}

/*
 * Shows car products as rows with an image, an optional promotion label, a name and a price line,
 * and reports row taps to mListener by adapter position. There is only one constructor, so rows
 * appear only after replaceData fills the list and calls notifyDataSetChanged.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.databinding.EvCarListItemLayoutBinding

class EvCarListAdapter : RecyclerView.Adapter<EvCarListAdapter.CarItemHolder> {

    interface CarListItemClickListener {
        fun onItemClick(position: Int)
    }

    private val context: Context

    /**
     * The adapter owns this list. It starts empty and is filled only by replaceData.
     */
    private val items: MutableList<EvCarInfo> = ArrayList()

    /**
     * While null, row taps are ignored.
     */
    var mListener: CarListItemClickListener? = null

    constructor(context: Context){
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding: EvCarListItemLayoutBinding = EvCarListItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false)
        return CarItemHolder(context, binding)
    }

    override fun onBindViewHolder(holder: CarItemHolder, position: Int) {
        holder.bind(items.get(position))
        // A new listener is set on every bind, and the position is read when the tap happens
        // rather than at bind time.
        holder.binding.container.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder : RecyclerView.ViewHolder {
        val binding: EvCarListItemLayoutBinding

        private val context: Context

        /**
         * The holder's itemView is the binding's container view.
         */
        constructor(context: Context, vBinding: EvCarListItemLayoutBinding) : super(vBinding.container) {
            binding = vBinding
            this.context = context
        }

        fun bind(bean: EvCarInfo) {

            // A null or empty img shows the default drawable directly. Otherwise ImageLoader loads
            // the image with the same drawable as its placeholder.
            val img = bean.img?:""
            if (TextUtils.isEmpty(img)){
                binding.icon.setImageResource(R.drawable.aw_shop_product_default_big_icon)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.icon, img, R.drawable.aw_shop_product_default_big_icon)
            }

            val label = bean.promLabel?:""
            // An empty label is cleared and set to GONE so it takes no space. Both branches set
            // the text and visibility because holders are recycled.
            if (TextUtils.isEmpty(label)){
                binding.label.setText("")
                binding.label.setVisibility(View.GONE)
            }else{
                binding.label.setText(label)
                binding.label.setVisibility(View.VISIBLE)
            }

            val name = bean.name?:""
            if (TextUtils.isEmpty(name)){
                binding.name.setText("-")
            }else{
                binding.name.setText(name)
            }

            // The price line is the common_text_from string, a space, and then the formatted
            // price. A showPrice of 0 or less is formatted as 0.0. For example, -5 ends in the
            // formatted 0.0, while 12.5 ends in the formatted 12.5.
            val showPrice = bean.showPrice
            if (showPrice<=0){
                binding.unitPrice.setText(context.getString(R.string.common_text_from)+" "+PriceFormatter.formatWithSymbolAndOptions(
                    0.0,
                    remainNum = 2,
                    keepGrouping = true,
                    extraHandleInt = true
                ))
            }else{
                binding.unitPrice.setText(context.getString(R.string.common_text_from)+" "+PriceFormatter.formatWithSymbolAndOptions(
                    showPrice,
                    remainNum = 2,
                    keepGrouping = true,
                    extraHandleInt = true
                ))
            }
        }
    }

    /**
     * Clears and refills the owned list, then rebinds all rows.
     */
    fun replaceData(list: List<EvCarInfo>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}

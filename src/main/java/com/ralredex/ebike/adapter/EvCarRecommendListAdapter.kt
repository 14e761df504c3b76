/*
 * Shows EvCarInfo entries in a RecyclerView, each with an image, a name and a price line. The list
 * starts empty and is filled only through replaceItems, which redraws every row.
 * CarItemHolder.bind fills the row's views. onBindViewHolder then sets a click handler that
 * reports the holder's current adapter position to mListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.databinding.EvCarRecommendListItemLayoutBinding

class EvCarRecommendListAdapter constructor(private val context: Context): RecyclerView.Adapter<EvCarRecommendListAdapter.CarItemHolder>() {
    /**
     * Optional, and a null listener makes row taps do nothing.
     */
    var mListener: OnRecommendItemClickListener? = null
    private val items = ArrayList<EvCarInfo>()

    override fun onBindViewHolder(holder: CarItemHolder, position: Int){
        val bean = items[position]
        holder.bind(bean)

        holder.binding.containerView.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding = EvCarRecommendListItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CarItemHolder(context,binding)
    }

    fun replaceItems(list: List<EvCarInfo>){
        items.clear()
        items.addAll(list)
        // Sends no per-item change events, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder(private val context: Context,
        val binding: EvCarRecommendListItemLayoutBinding)
    : RecyclerView.ViewHolder(binding.containerView){
        fun bind(bean: EvCarInfo){
            // A null or empty image shows the gray drawable without calling ImageLoader.
            val img = bean.img ?: ""
            if (TextUtils.isEmpty(img)){
                binding.ivIcon.setImageResource(R.drawable.anywheel_any_gray_icon_114_76)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivIcon, img, R.drawable.anywheel_any_gray_icon_114_76)
            }

            val name = bean.name ?: ""
            if (TextUtils.isEmpty(name)){
                binding.tvName.text = "-"
            }else{
                binding.tvName.text = name
            }
            val price = bean.showPrice
            // A showPrice of zero or below is shown as a formatted 0.0, so -5.0 and 0.0 produce
            // the same text. A positive value is formatted as it is. Both branches pass 2 and the
            // same two flags, and both put the common_text_from string and a space before the
            // result.
            if (price <= 0.0){
                binding.tvUnitPrice.text = context.getString(R.string.common_text_from) + " " +
                        PriceFormatter.formatWithSymbolAndOptions(0.0, 2, true, true)
            }else{
                binding.tvUnitPrice.text = context.getString(R.string.common_text_from) + " " +
                        PriceFormatter.formatWithSymbolAndOptions(price, 2, true, true)
            }
        }
    }

    interface OnRecommendItemClickListener{
        fun onItemClick(pos: Int)
    }
}

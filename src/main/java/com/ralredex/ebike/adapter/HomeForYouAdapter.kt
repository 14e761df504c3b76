/*
 * Shows at most six recommendation cards, each with an image, a title and a description. setItems
 * stores the whole list, but getItemCount caps it at maxItemCount, so extra items are kept and
 * never bound. A tap on a card's root reports the position from its last bind to mListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.host.HomeForYouBean
import com.ralredex.ebike.databinding.HomeForyouItemLayoutBinding
import app.util5.ImageLoader
import kotlin.math.min

class HomeForYouAdapter (mContext: Context) :
    RecyclerView.Adapter<HomeForYouAdapter.HomeForYouHolder>() {

    var mListener: OnItemClickListener? = null
    private val items = mutableListOf<HomeForYouBean>()
    private val context = mContext

    /**
     * Row cap: 10 stored items show 6 rows, and 3 items show 3.
     */
    private val maxItemCount = 6

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeForYouHolder {
        val binding = HomeForyouItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeForYouHolder(context, binding)

    }

    override fun onBindViewHolder(
        holder: HomeForYouHolder,
        position: Int
    ) {
        holder.bind(items[position])
        // Replaced on each bind. It captures the position given to that bind.
        holder.binding.llForyouRoot.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return min(items.size, maxItemCount)
    }

    fun setItems(items: List<HomeForYouBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class HomeForYouHolder(private val context: Context,
                          val binding: HomeForyouItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: HomeForYouBean) {

            // A null or empty image URL shows the default drawable directly. Otherwise the same
            // drawable serves as the loading placeholder.
            val icon = bean.img?:""
            if(TextUtils.isEmpty(icon)){
                binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_2)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    icon,
                    R.drawable.home_top_default_bg_2
                )
            }

            // A null title becomes "-" through the elvis operator, and an empty title becomes "-"
            // through the isEmpty check.
            val title = bean.title?:"-"
            if(TextUtils.isEmpty(title)){
                binding.tvTitle.text = "-"
            }else{
                binding.tvTitle.text = title
            }

            // Same handling as the title: null or empty both display "-".
            val description = bean.detail?:"-"
            if(TextUtils.isEmpty(description)){
                binding.tvDes.text = "-"
            }else{
                binding.tvDes.text = description
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}

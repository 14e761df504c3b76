/*
 * Lists scenic events. Each row has a title, description and image, and a tappable link area only
 * when the event has a link address. updateItems replaces the rows and redraws all of them. bind
 * fills a row with fallbacks for missing values. onBindViewHolder routes taps on the link area,
 * not on the whole row, through a throttled listener to mListener with the row's current position.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ScenicEventBean
import com.ralredex.ebike.databinding.ScenicEventItemLayoutBinding
import java.util.ArrayList

class ScenicEventsAdapter(private val context: Context) :
    RecyclerView.Adapter<ScenicEventsAdapter.RouteExploreHolder>() {
    /**
     * The adapter's own copy of the events, filled only by updateItems.
     */
    private val items = ArrayList<ScenicEventBean>()

    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class RouteExploreHolder(
        private val ctx: Context,
        val binding: ScenicEventItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: ScenicEventBean) {
            val name = bean.eventTitle ?: ""
            if (TextUtils.isEmpty(name)) {
                binding.tvName.setText("-")
            } else {
                binding.tvName.setText(name)
            }

            // The typeface is set on every bind, so every title is bold whatever a recycled view
            // held before.
            binding.tvName.setTypeface(AppFonts.sfProTextBold(ctx))

            // A null or empty description is shown as "-", the same as the title.
            val des = bean.eventDesc ?: ""
            if (TextUtils.isEmpty(des)) {
                binding.tvDes.setText("-")
            } else {
                binding.tvDes.setText(des)
            }

            // A missing image shows home_top_default_bg_2, which is also the placeholder while a
            // URL loads.
            val url = bean.img ?: ""

            if (TextUtils.isEmpty(url)) {
                binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_2)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    ctx,
                    binding.ivIcon,
                    url,
                    R.drawable.home_top_default_bg_2
                )
            }

            // The link area is hidden when linkAddress is null or empty. A GONE view gets no taps,
            // so only events with an address can reach mListener.
            val linkAddress = bean.linkAddress ?: ""
            if (TextUtils.isEmpty(linkAddress)) {
                binding.llLinkAd.visibility = View.GONE
            } else {
                binding.llLinkAd.visibility = View.VISIBLE
            }
        }

    }

    override fun onBindViewHolder(holder: RouteExploreHolder, position: Int) {
        val bean = items.get(position)
        holder.bind(bean)
        // mListener receives only the position, not the address, so it must look up the bean by
        // index itself.
        holder.binding.llLinkAd.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onItemClick(holder.absoluteAdapterPosition)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteExploreHolder {
        val binding = ScenicEventItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return RouteExploreHolder(context, binding)
    }

    fun updateItems(list: ArrayList<ScenicEventBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

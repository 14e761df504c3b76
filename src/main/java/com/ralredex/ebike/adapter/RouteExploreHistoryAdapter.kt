/*
 * Lists a user's past route check-ins, one row per ScenicSpotCheckInHistoryBean, showing name,
 * image, start time, distance and duration. updateItems swaps in a full new list and redraws it.
 * onBindViewHolder fills a row through the holder's bind, wires the row's throttled tap to
 * mListener with its current position, and hides the divider under the last row.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util4.DateTimeUtils
import app.util5.DateUtils
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ScenicSpotCheckInHistoryBean
import com.ralredex.ebike.databinding.RouteExploreHisItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import java.util.ArrayList
import java.util.Date

class RouteExploreHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<RouteExploreHistoryAdapter.ExploreHisHolder>() {
    /**
     * The adapter's own copy of the rows, filled only by updateItems.
     */
    private val items = ArrayList<ScenicSpotCheckInHistoryBean>()

    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ExploreHisHolder(
        private val mContext: Context,
        val binding: RouteExploreHisItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Name and image fall back to "-" and the default spot drawable when they are null or
         * empty. The same drawable is also the placeholder while a URL loads.
         */
        fun bind(bean: ScenicSpotCheckInHistoryBean) {
            val name = bean.routeName ?: ""
            if (TextUtils.isEmpty(name)) {
                binding.tvRouteName.setText("-")
            } else {
                binding.tvRouteName.setText(name)
            }

            val url = bean.img ?: ""
            if (TextUtils.isEmpty(url)) {
                binding.ivRouteIcon.setImageResource(R.drawable.scenic_spot_default_icon_175_175)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    mContext,
                    binding.ivRouteIcon,
                    url,
                    R.drawable.scenic_spot_default_icon_175_175
                )
            }

            // The start time is the medium date of gmtCreate followed by its time in the pattern
            // h:mm:ss aa. gmtCreate goes to Date as milliseconds since the epoch.
            val sb = DateTimeUtils.formatMediumDate(Date(bean.gmtCreate), mContext) + " " +
                    DateUtils.formatWithLocale(bean.gmtCreate, "h:mm:ss aa", mContext)
            binding.tvStartTime.setText(sb)

            val distance = HostMainHelper.formatDistanceWithUnit(bean.distance)
            binding.tvRouteDistance.setText(distance)

            val time: String = DateTimeUtils.formatDuration(bean.duration)
            binding.tvRouteTime.setText(time)
        }

    }

    override fun onBindViewHolder(holder: ExploreHisHolder, position: Int) {
        val bean = items.get(position)
        holder.bind(bean)
        // Reports the position at tap time, not the bind-time position, and does nothing while
        // mListener is null.
        holder.binding.root.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onItemClick(holder.absoluteAdapterPosition)
                }
            }
        })

        // The divider depends on the position at bind time. If rows were only appended, the old
        // last row would keep its hidden divider. updateItems avoids this by rebinding every row.
        if (position == items.size - 1) {
            holder.binding.viewLine.setVisibility(View.GONE)
        } else {
            holder.binding.viewLine.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreHisHolder {
        val binding = RouteExploreHisItemLayoutBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        return ExploreHisHolder(context, binding)
    }

    /**
     * Replaces all rows with a copy of list and rebinds each one.
     */
    fun updateItems(list: ArrayList<ScenicSpotCheckInHistoryBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

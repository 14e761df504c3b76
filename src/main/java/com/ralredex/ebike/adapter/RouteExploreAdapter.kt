/*
 * Feeds a RecyclerView with route check-in cards, one per ScenicSpotCheckInBean. The caller
 * replaces the whole list through updateItems, which redraws every row. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder hands the bean to the holder's bind, which fills in
 * the image, completion badge, progress row, name, distance and duration. Row taps pass through a
 * throttled listener to mListener, which receives the row's current adapter position.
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
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ScenicSpotCheckInBean
import com.ralredex.ebike.databinding.RouteExploreItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import java.util.ArrayList

class RouteExploreAdapter(private val context: Context) :
    RecyclerView.Adapter<RouteExploreAdapter.RouteExploreHolder>() {
    /**
     * The adapter's own copy of the rows. updateItems copies into it, so later changes to the
     * caller's list don't show until updateItems is called again.
     */
    private val items = ArrayList<ScenicSpotCheckInBean>()

    /**
     * Optional receiver of row taps; while it is null, taps do nothing.
     */
    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class RouteExploreHolder(
        private val mContext: Context,
        val binding: RouteExploreItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each view is set in both branches of every check, so a recycled holder keeps nothing
         * from the bean it showed before.
         */
        fun bind(bean: ScenicSpotCheckInBean) {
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

            val userSpotCount: Int = bean.userSpotCount
            val totalSpotCount: Int = bean.spotCount

            // The "complete" badge shows only when at least one spot is visited and the visited
            // count reaches the total. For example, 3 of 3 shows it, while 2 of 3 and 0 of 0 hide
            // it.
            if (userSpotCount < totalSpotCount || userSpotCount <= 0) {
                binding.tvRouteComplete.setVisibility(View.GONE)
            } else {
                binding.tvRouteComplete.setVisibility(View.VISIBLE)
            }

            // The progress row shows only for a route that is partly done. With 0 visited it is
            // hidden. With 2 of 5 it shows "2/5" and the bar at 2 of 5. With 6 of 5 it clamps to
            // "5/5" and is hidden, because the badge takes its place.
            if (userSpotCount <= 0) {
                binding.llPb.setVisibility(View.GONE)
            } else {
                // Max is set before progress because ProgressBar clamps progress to the current
                // max, and a recycled row may still hold a smaller old total.
                binding.pb.setMax(totalSpotCount)
                if (userSpotCount >= totalSpotCount) {
                    binding.pb.setProgress(totalSpotCount)
                    binding.tvPbPercent.setText("$totalSpotCount/$totalSpotCount")
                    binding.llPb.setVisibility(View.GONE)
                } else {
                    binding.pb.setProgress(userSpotCount)
                    binding.tvPbPercent.setText("$userSpotCount/$totalSpotCount")
                    binding.llPb.setVisibility(View.VISIBLE)
                }
            }

            // A null or empty route name is shown as "-".
            val name = bean.routeName ?: ""
            if (TextUtils.isEmpty(name)) {
                binding.tvRouteName.setText("-")
            } else {
                binding.tvRouteName.setText(name)
            }

            val distance = HostMainHelper.formatDistanceWithUnit(bean.distanceTotal)
            binding.tvRouteDistance.setText(distance)

            val time: String = DateTimeUtils.formatDuration(bean.durationTotal)
            binding.tvRouteTime.setText(time)
        }

    }

    override fun onBindViewHolder(holder: RouteExploreHolder, position: Int) {
        val bean = items.get(position)
        holder.bind(bean)
        // A new listener is attached on every bind. It reads absoluteAdapterPosition at tap time
        // instead of capturing position, so a row that has moved since binding reports where it is
        // now.
        holder.binding.root.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onItemClick(holder.absoluteAdapterPosition)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteExploreHolder {
        val binding = RouteExploreItemLayoutBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        return RouteExploreHolder(context, binding)
    }

    /**
     * Replaces all rows and redraws the whole list with notifyDataSetChanged, so no item
     * animations run. An empty list clears the view.
     */
    fun updateItems(list: ArrayList<ScenicSpotCheckInBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

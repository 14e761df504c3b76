/*
 * Shows the spots along a route in list order. Each row has a checked-in flag, the spot name, an
 * optional scan check-in tip, the distance to the next spot and, when flagged, the distance from
 * the user's current location. updateItems replaces the list and redraws it. onBindViewHolder lets
 * the holder fill the row, hides the "next" block on the last row, and wires three throttled tap
 * targets to the matching OnScenicActionListener method with the row's current position. The
 * adapter only reads checked, helpClick and showNearTip from the beans and never changes them.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.RouteScenicItemLayoutBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDistances
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import java.util.ArrayList

class RouteScenicAdapter(private val context: Context) :
    RecyclerView.Adapter<RouteScenicAdapter.RouteExploreHolder>() {
    /**
     * The adapter's own copy of the spots; the order of this list is the order shown.
     */
    private val items = ArrayList<ScenicSpotBean>()

    var mListener: OnScenicActionListener? = null

    class RouteExploreHolder(private val mContext: Context, val binding: RouteScenicItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The flag icon depends only on bean.checked.
         */
        fun bind(bean: ScenicSpotBean) {
            if (bean.checked) {
                binding.ivFlag.setImageResource(R.drawable.scenic_spot_check_in_flag_icon)
            } else {
                binding.ivFlag.setImageResource(R.drawable.scenic_spot_uncheck_in_flag_icon)
            }

            val name = bean.spotName ?: ""
            if (TextUtils.isEmpty(name)) {
                binding.tvSpotName.setText("-")
            } else {
                binding.tvSpotName.setText(name)
            }

            // Spots of type 1 show the scan check-in button, and the tip with its arrow appears
            // only when helpClick is also set. Other types hide all three and blank the tip text,
            // so a recycled row shows nothing old.
            var scanText = ""
            if (bean.type == 1) {
                binding.flScanTip.setVisibility(View.VISIBLE)
                scanText = mContext.getString(R.string.common_text_scancheckin)
                binding.tvScanTip.setText(scanText)

                if (bean.helpClick) {
                    binding.ivAngle.setVisibility(View.VISIBLE)
                    binding.tvScanTip.setVisibility(View.VISIBLE)
                } else {
                    binding.ivAngle.setVisibility(View.GONE)
                    binding.tvScanTip.setVisibility(View.GONE)
                }
            } else {
                binding.flScanTip.setVisibility(View.GONE)
                binding.tvScanTip.setText("")
                binding.ivAngle.setVisibility(View.GONE)
                binding.tvScanTip.setVisibility(View.GONE)
            }

            // nextDistance is formatted by HostMainHelper and placed into the format slot of the
            // "approx" string.
            val distance = HostMainHelper.formatDistanceValue(bean.nextDistance)
            binding.tvNextDistance.setText(String.format(mContext.getString(R.string.common_text_approx), distance))

            // With showNearTip, dashLine81 replaces dashLine56 and the near tip appears. Its
            // distance is measured from the current location to the spot's lat/lng at bind time,
            // so it changes only when the row is rebound.
            if (bean.showNearTip) {
                binding.dashLine56.visibility = View.GONE
                binding.dashLine81.visibility = View.VISIBLE
                binding.llNearTip.visibility = View.VISIBLE
                val nearDistance = HostMainHelper.formatDistanceValuePrecise(CoffeeShopDistances.distanceFromCurrent(bean.lat, bean.lng))
                binding.tvNearDistance.setText(String.format(mContext.getString(R.string.common_text_away), nearDistance))
            } else {
                binding.dashLine56.visibility = View.VISIBLE
                binding.dashLine81.visibility = View.GONE
                binding.llNearTip.visibility = View.GONE
                binding.tvNearDistance.setText(mContext.getString(R.string.common_text_away))
            }
        }
    }

    override fun onBindViewHolder(holder: RouteExploreHolder, position: Int) {
        val bean = items.get(position)
        holder.bind(bean)
        // The last spot has no next spot, so its "next" block is INVISIBLE rather than GONE. This
        // keeps the layout space, so the last row has the same height as the others.
        if (position == items.size - 1) {
            holder.binding.llNext.setVisibility(View.INVISIBLE)
        } else {
            holder.binding.llNext.setVisibility(View.VISIBLE)
        }
        // Tapping flGps calls onItemClick, tvView calls onViewClick and flScanTip calls
        // onScanClick. Each reads absoluteAdapterPosition at tap time. flScanTip is GONE for spots
        // not of type 1 and a GONE view gets no taps, so onScanClick comes only from type-1 rows.
        holder.binding.flGps.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onItemClick(holder.absoluteAdapterPosition)
                }
            }

        })

        holder.binding.tvView.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onViewClick(holder.absoluteAdapterPosition)
                }
            }

        })
        holder.binding.flScanTip.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                if (mListener != null) {
                    mListener!!.onScanClick(holder.absoluteAdapterPosition)
                }
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteExploreHolder {
        val binding = RouteScenicItemLayoutBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        return RouteExploreHolder(context, binding)
    }

    /**
     * Replaces all spots with a copy of list and rebinds every row, which also updates the
     * last-row "next" handling.
     */
    fun updateItems(list: ArrayList<ScenicSpotBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every callback receives an adapter position. It matches an index in the caller's list only
     * while that list is the one last passed to updateItems.
     */
    interface OnScenicActionListener {
        fun onItemClick(position: Int)

        fun onViewClick(position: Int)

        fun onScanClick(position: Int)
    }
}

/*
 * A LinearLayout row that shows one scenic spot. bindSpot stores the spot and its listener, then
 * sets the icon, the name line and the visibility of the scan tip. The click listeners are
 * attached once in the constructor but read callback and spot only when tapped. They therefore
 * forward whatever was bound last, and before the first bindSpot they do nothing.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.callback2.ScenicSpotListener
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRouteCheckInViewBinding
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import app.map.marker.MarkerRepository

class RouteCheckInView : LinearLayout {

    private var callback: ScenicSpotListener? = null
    private var spot: ScenicSpotBean? = null
    private var viewContext: Context? = null
    private var binding: LayoutRouteCheckInViewBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewContext = context
        binding = LayoutRouteCheckInViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupClickListeners()
    }

    fun bindSpot(bean: ScenicSpotBean?, callback: ScenicSpotListener?) {
        this.callback = callback
        this.spot = bean

        // A null bean and an empty thumbnail both lead to the default marker icon.
        val thumb = bean?.spotThumbnail ?: ""
        if (TextUtils.isEmpty(thumb)) {
            binding?.ivIcon?.setImageResource(R.drawable.map_scenic_small_marker_icon_default)
        } else {
            // Fallback order: the cached bitmap if present and not recycled, then the entry's
            // defaultImageResourceId if it is positive, then the default drawable; a null lookup
            // also gives the default.
            val data = MarkerRepository.getInstance().getScenicMarkerSmall(thumb, false)
            if (data != null) {
                val bitmap = data.image
                if (bitmap == null || bitmap.isRecycled()) {
                    val resId = data.defaultImageResourceId
                    if (resId > 0) {
                        binding?.ivIcon?.setImageResource(resId)
                    } else {
                        binding?.ivIcon?.setImageResource(R.drawable.map_scenic_small_marker_icon_default)
                    }
                } else {
                    binding?.ivIcon?.setImageBitmap(bitmap)
                }
            } else {
                binding?.ivIcon?.setImageResource(R.drawable.map_scenic_small_marker_icon_default)
            }
        }

        val you = viewContext?.getString(R.string.common_text_youare) ?: ""
        // A null spot leaves only the prefix string followed by a space.
        val name = spot?.spotName ?: ""
        binding?.tvScenicName?.text = "$you $name"

        // Only type 1 shows the scan tip; any other type, or a missing spot (read as -1), hides
        // it.
        val spotType = spot?.type ?: -1
        if (spotType == 1) {
            binding?.llScanTip?.visibility = View.VISIBLE
        } else {
            binding?.llScanTip?.visibility = View.GONE
        }
    }

    fun setupClickListeners() {
        // The check-in view sends the spot to onScenicSpotDetail, while the scan tip sends it to
        // onScenicSpotClick; either may receive null.
        binding?.tvCheckIn?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                callback?.onScenicSpotDetail(spot)
            }
        })

        binding?.llScanTip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                callback?.onScenicSpotClick(spot)
            }
        })
    }
}

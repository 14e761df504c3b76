/*
 * Shows a scenic spot's name, description, photo list and events, plus one associated route with
 * its reward text, inside an inflated layout binding. The init block inflates the binding first,
 * then wires click handlers and sets up the vertical photo list and the horizontal event list, so
 * every later step can reach views through the binding. Host code supplies a RouteListener through
 * setCallback and a Handler and MainActivity through bindHost; the activity is what openEventLink
 * hands to the link router. bindSpot fills the spot fields, resets the route section with
 * bindRoute(null) and shows or hides each list by emptiness, so bindRoute must come after bindSpot
 * to show a real route. setData stores the spot id and device coordinates and then binds an empty
 * spot.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import app.callback2.RouteListener
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.Logger

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.ScenicEventsAdapter
import com.ralredex.ebike.adapter.ScenicSpotIconAdapter
import com.ralredex.ebike.bean.data.ScenicEventBean
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean
import com.ralredex.ebike.databinding.LayoutScenicSpotMarkerViewBinding
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter

import reward.RewardText

class ScenicSpotMarkerInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet ?= null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
{

    private var binding: LayoutScenicSpotMarkerViewBinding ?= null
    private var callback: RouteListener?= null
    private var context: Context ?= null
    private var iconAdapter: ScenicSpotIconAdapter ?= null
    private var eventsAdapter: ScenicEventsAdapter ?= null
    /**
     * Backing list shared with the events adapter, so a position reported by an adapter click
     * indexes the same items in openEventLink; it is initialized before the init block runs
     * initEventList because property initializers run in declaration order.
     */
    private val events: ArrayList<ScenicEventBean> = ArrayList()
    /**
     * Zero until bindRoute runs, which stores -1 for a missing bean; the route click only fires
     * for positive ids.
     */
    private var routeId = 0

    private var handler: Handler ?= null
    private var activity: MainActivity ?= null
    fun bindHost(handler: Handler?, activity: MainActivity?) {
        this.handler = handler
        this.activity = activity
    }

    private var spotId = ""
    private var deviceLat = 0.0
    private var deviceLng = 0.0

    init {
        this.context = context
        binding = LayoutScenicSpotMarkerViewBinding.inflate(LayoutInflater.from(context), this, true)

        initClickListeners()
        initIconList()
        initEventList()
    }

    /**
     * Ignores clicks whose position falls outside the current events, such as one arriving after
     * bindSpot replaced them; a null linkAddress is passed as an empty string.
     */
    private fun openEventLink(position: Int) {
        if (events.isNotEmpty() && position in events.indices) {
            // Open the link in event
            AnywheelLinkRouter.openLink(
                activity,
                0,
                events[position].linkAddress ?: ""
            )
        }
    }

    /**
     * Counterpart to the reward click, which makes the same tip visible.
     */
    fun hideRewardView() {
        binding?.llRewardTip?.visibility = View.GONE
    }

    fun setCallback(callback: RouteListener?) {
        this.callback = callback
    }

    private fun initEventList() {
        events.clear()
        context?.let { safeContext ->
            binding?.rvEvent?.layoutManager = LinearLayoutManager(
                safeContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            eventsAdapter = ScenicEventsAdapter(safeContext)
            eventsAdapter?.mListener = object : ScenicEventsAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    openEventLink(position)
                }

            }
            binding?.rvEvent?.adapter = eventsAdapter
        }
    }

    private fun initClickListeners() {
        binding?.run {
            // Giving the root a listener makes it clickable, so taps on empty parts of this view
            // are handled here instead of reaching views behind it.
            root.setOnClickListener(EmptyClickListener())
            btnLocation.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    callback?.onRefresh()
                }
            })
            llRoute.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (routeId > 0) {
                        callback?.onRouteSelected(routeId)
                    }
                }
            })

            // The reward tip only appears once bindRoute has set a real route name; after
            // bindRoute(null) the name is "-" and the tap does nothing.
            llReward.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    val routeName = binding?.tvScenicRoutName?.text ?: ""
                    if (!TextUtils.isEmpty(routeName) && routeName != "-") {
                        binding?.llRewardTip?.visibility = View.VISIBLE
                        callback?.onDismiss()
                    }
                }
            })
        }
    }

    private fun initIconList() {
        context?.let { safeContext ->
            binding?.scenicRv?.layoutManager = LinearLayoutManager(
                safeContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            iconAdapter = ScenicSpotIconAdapter(safeContext)

            binding?.scenicRv?.adapter = iconAdapter
            // Starts with no photos until bindSpot supplies some.
            iconAdapter?.updateItems(emptyList())
        }
    }

    fun bindRoute(bean: ScenicRouteRewardBean?) {
        // For example, bindRoute(null) gives routeId -1, name "-", the default icon and reward
        // text computed from a null bean.
        routeId = bean?.routeId ?: -1
        binding?.tvScenicRoutName?.text = bean?.routeName ?: "-"
        val routImg = bean?.img ?: ""
        // A null or empty image URL uses the default drawable directly; otherwise the loader shows
        // the same drawable as its placeholder.
        if (TextUtils.isEmpty(routImg)) {
            binding?.ivRoutIcon?.setImageResource(R.drawable.default_bg_icon_32_32)
        } else {
            ImageLoader.getInstance().loadPlaceholderImage(context, binding?.ivRoutIcon, routImg, R.drawable.default_bg_icon_32_32)
        }
        binding?.tvScenicReward?.text = RewardText.getRewardText(context, bean)
    }

    fun bindSpot(bean: ScenicInfoBean?) {
        // Registered before the new text and lists are set, so the height check runs on the next
        // layout pass, which measures the new content.
        adjustNestedScrollHeight()

        binding?.tvScenicName?.text = bean?.spotName ?: "-"
        val scenicDes = bean?.spotDesc ?: "-"
        binding?.tvScenicDes?.text = scenicDes
        bindRoute(null)
        val iconList = bean?.phototList ?: emptyList()
        // When the list is empty the adapter keeps its previous items but the list is hidden.
        if (iconList.isEmpty()) {
            binding?.scenicRv?.visibility = View.GONE
        } else {
            binding?.scenicRv?.visibility = View.VISIBLE
            iconAdapter?.updateItems(iconList)
        }

        // Cleared and refilled in place because the adapter and openEventLink both read this same
        // list.
        events.clear()
        events.addAll(bean?.events ?: emptyList())
        eventsAdapter?.updateItems(events)

        if (events.isEmpty()) {
            binding?.llEvent?.visibility = View.GONE
        } else {
            binding?.llEvent?.visibility = View.VISIBLE
        }
    }

    /**
     * Caps nestChild's height at nestParent's measured height once layout is done: a child
     * measured at 900 inside a 600 parent is set to 600, while a 400 child is left as is. The cast
     * assumes nestChild carries LinearLayout.LayoutParams and throws otherwise; each call adds a
     * fresh one-shot listener.
     */
    private fun adjustNestedScrollHeight() {
        binding?.nestChild?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Only needed for the first layout pass
                binding?.nestChild?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                binding?.run {
                    val layoutParams = nestChild.layoutParams as LayoutParams
                    val childMeasuredHeight = nestChild.measuredHeight
                    Logger.logTagged("NestedScrollLayout",
                        "initScenicMarkerInfo childMeasuredHeight ----------------->$childMeasuredHeight")
                    val parentMeasuredHeight = nestParent.measuredHeight
                    Logger.logTagged("NestedScrollLayout",
                        "initScenicMarkerInfo parentMeasuredHeight ----------------->$parentMeasuredHeight")
                    if (childMeasuredHeight > parentMeasuredHeight) {
                        layoutParams.height = parentMeasuredHeight
                        nestChild.layoutParams = layoutParams
                    }
                }
            }
        })
    }

    /**
     * Stored values are kept in fields; the visible content is reset to the empty-spot state with
     * placeholders and hidden lists.
     */
    fun setData(spotId: String, deviceLat: Double, deviceLng: Double) {
        this.spotId = spotId
        this.deviceLat = deviceLat
        this.deviceLng = deviceLng
        bindSpot(null)
    }
}

/*
 * Shows the details of one shop. It reads a shop id and distance from the launching intent's
 * bundle, asks the ViewModel to load the shop, and fills the screen when the observed shop info
 * arrives. loadData runs the steps in a fixed order: extras first so the request carries the id,
 * then the events adapter so later data has somewhere to go, then the request, and finally the
 * distance and walk-time labels, which use only intent values. showShopInfo stores the shop and
 * hands each field to its own display method. The events list, the collapse flag and the three
 * social URLs are shared state that the click handlers read later.
 */
package com.ralredex.ebike.mvvm.ui.cdb.shop

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.CdbEventsAdapter2
import com.ralredex.ebike.bean.data.parms.CdbShopDetailParam
import com.ralredex.ebike.bean.data.shop.ProductPicInfo
import com.ralredex.ebike.databinding.ActivityCdbShopDetailBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.cdb.order.FreeTimeFormatter
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import com.ralredex.ebike.shop.mvp.product.details.BannerImageAdapter2
import com.ralredex.lib_base.bean.cdb.CdbShopInfo
import com.ralredex.lib_base.bean.cdb.EventInfoBean

import app.util.AppEvents
import app.util.NavigationHelper
import app.cdb.home.CdbHomeActions
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.PermissionHelper
import app.util5.StatusBarUtils

import calc.MinutesCalculator

class CdbShopDetailActivity :
    MVVMVbActivity<ShopDetailVM, ActivityCdbShopDetailBinding>() {
    /**
     * Stays empty unless loadIntentExtras finds a bundle; it is sent unchanged in the detail
     * request, so a launch without the bundle requests an empty id.
     */
    private var shopId: String = ""

    /**
     * Replaced on every observed emission, null included; openNavigation returns without doing
     * anything while this is null.
     */
    private var shopInfo: CdbShopInfo? = null

    private var distanceText = "-"
    /**
     * Raw distance from the bundle, 0 when absent; both the distance label and the walk-time
     * estimate are derived from it.
     */
    private var distanceValue = 0

    /**
     * The adapter is built over this same list; showEvents replaces its contents and openEventLink
     * indexes into it, so clicks resolve against the rows on screen.
     */
    private val events = ArrayList<EventInfoBean>()

    private var eventsAdapter: CdbEventsAdapter2? = null

    /**
     * When true, the up arrow and zheDieLayout are shown; updateEventsToggle sets it after each
     * load and toggleEventsPanel flips it on tap.
     */
    private var eventsCollapsed = false

    /**
     * Filled by showSocialLinks and read by the icon listeners at click time, so a tap always uses
     * the most recently loaded link; each is empty before data arrives.
     */
    private var tiktokUrl = ""
    private var facebookUrl = ""
    private var instagramUrl = ""


    override fun initViews() {
    }

    override fun loadData() {
        // Must run before requestShopDetail, otherwise the request param would carry the empty
        // default id.
        loadIntentExtras()
        // Builds the adapter before the request, so showEvents always has an adapter to refresh
        // when data arrives.
        setupEventsList()
        requestShopDetail()
        // These two depend only on the intent extras, so they render at once instead of waiting
        // for the shop response.
        showDistanceText()
        showWalkTime(distanceValue)

    }

    private fun loadIntentExtras() {
        // With no bundle all defaults stay in place (empty id, "-", 0), and the view-tracking
        // event is not sent.
        val bundle = intent?.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            shopId = bundle.getString("cdb_shop_id", "")
            distanceText = bundle.getString("cdb_shop_distance_text", "-")
            distanceValue = bundle.getInt("cdb_shop_distance_value", 0)
            AppEvents.trackShopDetailView(hostActivity, shopId)
        }
    }

    private fun setupEventsList() {
        events.clear()
        // Events scroll horizontally in a single row.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        eventsAdapter = CdbEventsAdapter2(this, events)
        eventsAdapter?.mListener =
            object : CdbEventsAdapter2.ItemClickListener {
                override fun onItemClick(position: Int) {
                    openEventLink(position)
                }
            }
        binding?.recyclerView?.adapter = eventsAdapter
    }

    private fun requestShopDetail() {
        // calBatteryNum is always true; netValid records connectivity at the moment the request is
        // built, and the token comes from getStoredToken.
        val param = CdbShopDetailParam().apply {
            this.shopId = this@CdbShopDetailActivity.shopId
            this.calBatteryNum = true
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = getStoredToken()
        }

        // The result does not come back here; it arrives through the getShopInfo LiveData observed
        // in observeViewModel.
        viewModel?.loadShopDetail(param)
    }

    override fun initObservers() {
        binding?.mapGuideLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openNavigation()
            }
        })

        // The scan button passes 2000 to its throttle instead of using the default that the other
        // buttons use.
        binding?.scanLayout?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                startRentFlow()
            }
        })

        binding?.rideLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                navigateHomeAndFinish()
            }
        })

        binding?.expandLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleEventsPanel()
            }
        })

        binding?.mediaTiktokIcon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppHelper.openLinkInBrowser(hostActivity, tiktokUrl)
            }
        })

        binding?.mediaFcIcon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppHelper.openLinkInBrowser(hostActivity, facebookUrl)
            }
        })

        binding?.mediaInsIcon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppHelper.openLinkInBrowser(hostActivity, instagramUrl)
            }
        })
    }

    private fun openNavigation() {
        // Navigation needs the loaded coordinates and address, so taps before the first emission
        // are ignored.
        val shop = shopInfo ?: return
        NavigationHelper.getInstance().navigateTo(
            hostActivity,
            shop.lat.toString(),
            shop.lng.toString(),
            shop.address
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observing with the activity as owner ties delivery to its lifecycle; each emission
        // redraws every field.
        viewModel?.getShopInfo()?.observe(this) { bean ->
            showShopInfo(bean)
        }
    }

    private fun showShopInfo(bean: CdbShopInfo?) {
        // Stored before the null check, so a null emission clears shopInfo and disables navigation
        // while the views keep their previous content.
        shopInfo = bean
        bean?.let { shop ->
            showPhoto(shop.photo)
            showName(shop.name)
            showAddress(shop.address)
            showBusinessHours(shop.businessHours)
            showCanRentNum(shop.canRentNum)
            showCanReturnNum(shop.canReturnNum)
            showModelAndContent(shop.model, shop.content)
            showPhotos(shop.photoList)
            showEvents(shop.events)
            // Must follow showEvents, because it decides the toggle state from the events list
            // that showEvents has just filled.
            updateEventsToggle()
            showOrderFreeTime(shop.orderFreeTime)
            showSocialLinks(shop)
            showNote(shop.note ?: "")
        }
    }

    private fun showEvents(eventList: List<EventInfoBean>?) {
        // A null or empty list hides the row and returns early, leaving the list and adapter
        // untouched.
        if (eventList.isNullOrEmpty()) {
            binding?.recyclerView?.visibility = View.GONE
            return
        }

        binding?.recyclerView?.visibility = View.VISIBLE
        events.clear()
        events.addAll(eventList)
        eventsAdapter?.refresh(events)
    }

    private fun updateEventsToggle() {
        // Reads the shared list: no events gives flag true, the up arrow and a visible
        // zheDieLayout; any events give flag false, the down arrow and a hidden zheDieLayout.
        if (events.isEmpty()) {
            eventsCollapsed = true
            binding?.expandIcon?.setImageResource(R.drawable.cdb_black_small_arrow_up_16_icon)
            binding?.zheDieLayout?.visibility = View.VISIBLE
        } else {
            eventsCollapsed = false
            binding?.expandIcon?.setImageResource(R.drawable.cdb_black_small_arrow_down_16_icon)
            binding?.zheDieLayout?.visibility = View.GONE
        }
    }

    private fun toggleEventsPanel() {
        // Flips the flag, then applies the same icon and visibility pair that updateEventsToggle
        // uses for that state.
        eventsCollapsed = !eventsCollapsed
        if (eventsCollapsed) {
            binding?.expandIcon?.setImageResource(R.drawable.cdb_black_small_arrow_up_16_icon)
            binding?.zheDieLayout?.visibility = View.VISIBLE
        } else {
            binding?.expandIcon?.setImageResource(R.drawable.cdb_black_small_arrow_down_16_icon)
            binding?.zheDieLayout?.visibility = View.GONE
        }
    }

    private fun openEventLink(position: Int) {
        // Drops positions outside the current list; with 3 events, a position of 3 or -1 returns
        // without tracking or opening anything.
        if (events.isEmpty() || position < 0 || position >= events.size) {
            return
        }
        val event = events[position]
        AppEvents.trackEventClick(this, event.id)
        // A null link is passed on as an empty string rather than skipped.
        openProtocolPage(event.linkAddress ?: "")
    }

    private fun showPhotos(imgList: List<String>?) {
        // Each URL is wrapped in a ProductPicInfo holding only its path, and the default banner is
        // hidden; with no URLs the default banner shows and the carousel is not configured.
        if (!imgList.isNullOrEmpty()) {
            binding?.bannerDefault?.visibility = View.GONE
            val list = ArrayList<ProductPicInfo?>()
            imgList.forEach {
                val picInfo = ProductPicInfo().apply {
                    path = it
                }
                list.add(picInfo)
            }

            binding?.banner?.run {
                this.addBannerLifecycleObserver(this@CdbShopDetailActivity)//添加生命周期观察者
                this.setAdapter(
                    ImageAdapter(
                        list,
                        hostActivity
                    )
                )
                this.setIndicator(RectangleIndicator(this@CdbShopDetailActivity))
                this.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            }

        } else {
            binding?.bannerDefault?.visibility = View.VISIBLE
        }

    }

    /**
     * Storage permission must be granted before anything else. If the super pass tip is needed, it is shown
     * instead of the capture screen.
     */
    private fun startRentFlow() {
        // Without storage permission, requestDownFile(null) is called and neither the tip screen
        // nor the capture screen opens.
        if (PermissionHelper.isStorageGranted(this)) {
            if (HomeTopEnterHelper.isSuperPassActive(this)) {
                ScanNavigator.openSuperPassBuyTip(this, 1)
            } else {
                ScanNavigator.openCdbCapture(this)
            }
        } else {
            requestDownFile(null)
        }
    }

    private fun navigateHomeAndFinish() {
        // Opens the main screen, then finishes this one so Back does not return to the shop.
        startActivityIfExists(MainActivity::class.java, null)
        finish()
    }

    private fun showDistanceText() {
        // The label is formatted from the numeric distance, not from the text passed in the
        // bundle.
        binding?.distanceText?.text = CdbHomeActions.formatDistance(distanceValue)
    }


    private fun showWalkTime(distance: Int) {
        // Both thresholds sit on the same scale as the formula below: 21600/1000/0.36 = 60 and
        // 360/1000/0.36 = 1. So only values from 1 to 60 reach calculateMinutes; for example, 3600
        // gives 10.0.
        if (distance > 21600) {//超过1小时
            binding?.predictRideTimeText?.text =
                String.format(getString(R.string.common_text_passhis), ">1")
        } else if (distance < 360) {//不足1分钟
            binding?.predictRideTimeText?.text = String.format(
                getString(R.string.common_text_minutes),
                "1"
            )
        } else {
            //算出分钟
            val minute = MinutesCalculator.calculateMinutes(distance / 1000.0f / 0.36)

            binding?.predictRideTimeText?.text =
                String.format(getString(R.string.common_text_minutes), minute.toString())
        }
    }

    private fun showAddress(address: String?) {
        // Null and empty both show "-".
        binding?.addressText?.text =
            if (TextUtils.isEmpty(address)) "-" else address
    }

    private fun showCanRentNum(canRentNum: Int) {
        // Color bands: 0 or less uses col_cc0000, 1 to 3 uses col_f0b000, and above 3 uses
        // col_20D169; for example, 2 is shown in col_f0b000. showCanReturnNum uses the same bands.
        if (canRentNum <= 0) {
            binding?.rentText?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
        } else if (canRentNum <= 3) {
            binding?.rentText?.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000))
        } else {
            binding?.rentText?.setTextColor(ContextCompat.getColor(this, R.color.col_20D169))
        }
        binding?.rentText?.text = canRentNum.toString()
    }

    private fun showCanReturnNum(canReturnNum: Int) {
        if (canReturnNum <= 0) {
            binding?.returnText?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
        } else if (canReturnNum <= 3) {
            binding?.returnText?.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000))
        } else {
            binding?.returnText?.setTextColor(ContextCompat.getColor(this, R.color.col_20D169))
        }
        binding?.returnText?.text = canReturnNum.toString()
    }

    private fun showModelAndContent(model: String?, content: String?) {
        // The whole block is hidden only when both values are empty; otherwise each text is
        // cleared and hidden, or filled and shown, on its own.
        if (TextUtils.isEmpty(model) && TextUtils.isEmpty(content)) {
            binding?.modelLayout?.visibility = View.GONE
        } else {
            binding?.modelLayout?.visibility = View.VISIBLE
            if (TextUtils.isEmpty(model)) {
                binding?.modelText?.text = ""
                binding?.modelText?.visibility = View.GONE
            } else {
                binding?.modelText?.text = model
                binding?.modelText?.visibility = View.VISIBLE
            }

            if (TextUtils.isEmpty(content)) {
                binding?.contentText?.text = ""
                binding?.contentText?.visibility = View.GONE
            } else {
                binding?.contentText?.text = content
                binding?.contentText?.visibility = View.VISIBLE
            }
        }
    }

    private fun showName(name: String?) {
        binding?.shopNameText?.text =
            if (TextUtils.isEmpty(name)) "-" else name
        // Selecting the view lets a marquee ellipsize, if the layout sets one, scroll the name.
        binding?.shopNameText?.isSelected = true
    }

    private fun showBusinessHours(openTime: String?) {
        if (TextUtils.isEmpty(openTime)) {
            binding?.openTimeLayout?.visibility = View.GONE
        } else {
            binding?.openTimeLayout?.visibility = View.VISIBLE
            binding?.openTimeText?.text = openTime
        }
    }

    private fun showPhoto(photo: String?) {
        if (TextUtils.isEmpty(photo)) {
            // An empty photo sets the default drawable directly; otherwise the loader uses the
            // same drawable as its placeholder.
            binding?.shopIcon?.setImageResource(R.drawable.shop_default_icon_56_56)
        } else {
            ImageLoader.getInstance()
                .loadPlaceholderImage(
                    this,
                    binding?.shopIcon,
                    photo,
                    R.drawable.shop_default_icon_56_56
                )
        }
    }

    private fun showOrderFreeTime(orderFreeTime: Int) {
        // The formatter takes the three string templates and the raw value; an empty result hides
        // the whole free-time row.
        val freeText = FreeTimeFormatter.formatFreeTime(
            getString(R.string.common_text_firstfree),
            getString(R.string.common_text_firsfreehrs),
            getString(R.string.common_text_firsfreehrsm),
            orderFreeTime
        )

        if (TextUtils.isEmpty(freeText)) {
            binding?.freeLayout?.visibility = View.GONE
        } else {
            binding?.freeLayout?.visibility = View.VISIBLE
            binding?.freeText?.text = freeText
        }
    }

    private fun showSocialLinks(shop: CdbShopInfo) {
        // Null links become empty strings, so the click handlers never receive null.
        tiktokUrl = shop.tiktok ?: ""
        facebookUrl = shop.facebook ?: ""
        instagramUrl = shop.instagram ?: ""

        // The media row is hidden only when all three links are empty; each icon then follows its
        // own link.
        if (TextUtils.isEmpty(tiktokUrl) && TextUtils.isEmpty(facebookUrl) && TextUtils.isEmpty(instagramUrl)) {
            binding?.mediaLayout?.visibility = View.GONE
        } else {
            binding?.mediaLayout?.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(tiktokUrl)) {
            binding?.mediaTiktokIcon?.visibility = View.GONE
        } else {
            binding?.mediaTiktokIcon?.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(facebookUrl)) {
            binding?.mediaFcIcon?.visibility = View.GONE
        } else {
            binding?.mediaFcIcon?.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(instagramUrl)) {
            binding?.mediaInsIcon?.visibility = View.GONE
        } else {
            binding?.mediaInsIcon?.visibility = View.VISIBLE
        }
    }

    private fun showNote(note: String) {
        if (TextUtils.isEmpty(note)) {
            binding?.noteText?.visibility = View.GONE
        } else {
            binding?.noteText?.visibility = View.VISIBLE
            binding?.noteText?.text = note
        }
    }

    /**
     * A nested class that is not inner, so it holds no reference to the activity and receives a
     * context explicitly.
     */
    class ImageAdapter(data: ArrayList<ProductPicInfo?>, context: Context) :
        BannerImageAdapter2<ProductPicInfo?>(data) {
        private val pictures: ArrayList<ProductPicInfo?>
        private val context: Context

        init {
            pictures = data
            this.context = context
        }

        override fun onBindView(
            holder: BannerImageHolder?,
            data: ProductPicInfo?,
            position: Int,
            size: Int
        ) {
            // A null item gives a null path, and the loader is given the banner default drawable
            // as placeholder.
            ImageLoader.getInstance()
                .loadImageWithPlaceholder(
                    context, data?.path,
                    holder?.imageView, R.drawable.cdb_outlet_detail_banner_default_icon
                )//加载图片
        }
    }


    override fun initOptionalData() {
        // Applies the white status-bar style to the host activity.
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun createViewModel(): ShopDetailVM {
        // ViewModelProvider scoped to this activity returns the same ViewModel across
        // configuration changes.
        return ViewModelProvider(this).get(ShopDetailVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCdbShopDetailBinding {
        // Inflates the generated view binding for the layout.
        return ActivityCdbShopDetailBinding.inflate(inflater)
    }
}

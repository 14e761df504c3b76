/*
 * Shows one route's details over a map and switches the same screen between a route summary and a
 * single spot's detail. On startup it attaches the map, reads the route id from the launching
 * intent and asks RouteDetailVM for the route's check-in data. The observers in observeViewModel
 * push each ViewModel result into the views and map markers. EventBus map events, list taps and
 * the filter dialog feed back into the same flow. A main-looper Handler carries three delayed
 * jobs: hiding the reward tip, clearing a help highlight and debouncing marker redraws.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.RouteScenicAdapter
import com.ralredex.ebike.adapter.ScenicEventsAdapter
import com.ralredex.ebike.adapter.ScenicSpotIconAdapter
import com.ralredex.ebike.bean.MapFilterBean
import com.ralredex.ebike.bean.data.RouteCheckInBean
import com.ralredex.ebike.bean.data.ScenicEventBean
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.databinding.ActivityRouteDetailBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeClickActions
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.ebike.utils.cache.LastTripInfoCache
import com.ralredex.ebike.mvvm.ui.scenicspot.reward.RouteRewardDetailActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import com.ralredex.lib_base.service.location.LocationServiceManager
import app.callback2.LocationUpdateCallback
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.ImagePreloader
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.dialog.MapFilterDialog
import app.dialog.ScenicBindDialog
import app.event.MapEvent
import location.LocationProvider
import app.navigation.LocationCache
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.util.AppEvents
import app.util.NavigationHelper
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.DensityUtils
import app.util5.ImageLoader
import app.util5.ShareUtils
import app.util5.StatusBarUtils
import map2.MapServiceFacade
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reward.RewardText

/**
 * The view model and view binding come from the MVVMVbActivity base; spotList and eventList are
 * the shared backing lists that the adapters, the map and the click handlers all index into.
 */
class RouteDetailActivity : MVVMVbActivity<RouteDetailVM, ActivityRouteDetailBinding>() {
    private var tipDialog: ScenicBindDialog? = null
    /**
     * Stays 0 unless the launching intent carries a bundle with "route_id"; every request and
     * share link built here uses this value.
     */
    private var routeId: Int = 0
    private var scenicAdapter: RouteScenicAdapter? = null
    /**
     * Last route bean shown; the cancel button re-renders it, and the ad click and the KML event
     * read its link and path.
     */
    private var routeCheckInBean: RouteCheckInBean? = null
    private var iconAdapter: ScenicSpotIconAdapter? = null
    private var eventsAdapter: ScenicEventsAdapter? = null
    private var filterPopup: MapFilterDialog? = null
    /**
     * Mutated in place, including the helpClick flags, and then handed back to scenicAdapter, so
     * positions reported by the adapter index straight into this list.
     */
    private val spotList: ArrayList<ScenicSpotBean> = ArrayList()

    /**
     * The three what-codes are distinct so each delayed job can be cancelled with removeMessages
     * without touching the others.
     */
    private val MSG_HIDE_HINT = 1001
    private val MSG_HELP_TIMEOUT = 1002
    private val MSG_REFRESH_ROUTE = 1003
    private val eventList: ArrayList<ScenicEventBean> = ArrayList()
    // true hides the matching layer on the map
    private var parkFilter = true
    private var bikeFilter = true
    private var familyFilter = true
    private var scooterFilter = true
    private var eBikeFilter = true
    private var scenicFilter = true
    private var mopedFilter = true
    private var gearFilter = true
    /**
     * Bound to the main looper, so delayed jobs run on the UI thread and can touch binding
     * directly.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) { super.handleMessage(msg); handleHandlerMessage(msg) }
    }

    override fun initOptionalData() { StatusBarUtils.applyLightStatusBar(hostActivity) }
    override fun createBinding(inflater: LayoutInflater) = ActivityRouteDetailBinding.inflate(inflater)
    override fun createViewModel() = ViewModelProvider(this)[RouteDetailVM::class.java]
    override fun initViews() { initScenicList(); initTitleView(); initIconList(); initEventsList() }
    /**
     * The order matters: routeId must be read from the intent before loadScenicSpots builds its
     * request, or the request goes out with routeId 0.
     */
    override fun loadData() { initMap(); readRouteIdFromIntent(); loadScenicSpots() }

    override fun observeViewModel() {
        super.observeViewModel()
        // A route check-in result redraws the whole route view; a scenic-info failure still
        // switches to the spot layout, with placeholder dashes.
        viewModel?.routeCheckIn?.observe(this) { showRouteDetailInfo(it) }
        viewModel?.routeCheckOut?.observe(this) { updateSpotList(it!!) }
        viewModel?.failureFlag?.observe(this) { showSpotDetail(null) }
        viewModel?.scenicInfo?.observe(this) { showSpotDetail(it) }
        viewModel?.nearLocks?.observe(this) { showNearLocks(it!!) }
        viewModel?.parkAreas?.observe(this) { showParkAreas(it!!) }
        viewModel?.lockParkAreas?.observe(this) { showFilteredParkAreas(it!!) }
        // A failed trip-detail load simply issues the same request again.
        viewModel?.tripDetailFailed?.observe(this) { requestTripDetail() }
        // A loaded trip is cached and flagged for display, and then the host screen is opened to
        // show it.
        viewModel?.specifiedTrip?.observe(this) {
            TripCache.getInstance().saveTripInfo(it, hostActivity)
            ShareEventHelper.setNeedShowTrip(hostActivity, true)
            startActivityIfExists(HostActivity::class.java, null)
        }
    }

    override fun initObservers() {
        binding?.btnMapMainFilter?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { this@RouteDetailActivity.showFilterDialog() } })
        binding?.btnLocationMapMain?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { MapServiceFacade.getInstance().moveCameraToCenter() } })
        binding?.flCancel?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { MapServiceFacade.getInstance().moveCameraToCenter(); this@RouteDetailActivity.showRouteDetailInfo(this@RouteDetailActivity.routeCheckInBean) } })
        binding?.ivRouteAd?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { AppEvents.logClickExploreRouteTopEvent(hostActivity, routeId); AnywheelLinkRouter.openLink(hostActivity, 0, routeCheckInBean?.linkAddress ?: "") } })
        binding?.llReward?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { val b = Bundle(); b.putInt("route_id", this@RouteDetailActivity.routeId); this@RouteDetailActivity.startActivityIfExists(RouteRewardDetailActivity::class.java, b) } })
        // Removing the pending message before re-posting it restarts the 3000 ms window, so a
        // second tap 2 s after the first keeps the tip visible for 3 s more instead of 1 s.
        binding?.flRewardHelp?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { binding?.llRewardTip?.visibility = View.VISIBLE; handler?.removeMessages(MSG_HIDE_HINT); handler?.sendEmptyMessageDelayed(MSG_HIDE_HINT, 3000) } })
        binding?.flRefresh?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { locateAndRefresh() } })
        binding?.tvRideNow?.setOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { goHomeOrCheckIn() } })
    }
    /**
     * Receives MapEvent on the main thread. Code 9037 schedules a marker redraw, 9038 treats the
     * event content as a spot id to load, and 9039 draws the current route's KML path, passing an
     * empty string when no route is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun tripEndEvent(event: MapEvent) {
        when (event.code) {
            9037 -> scheduleRefresh()
            9038 -> openSpotDetail(event.content ?: "")
            9039 -> MapServiceFacade.getInstance().addKmlToMap(routeCheckInBean?.pathKml ?: "")
        }
    }
    /**
     * True when at least one of the seven device and park flags is false; scenicFilter is not part
     * of this check.
     */
    fun hasActiveFilter(): Boolean {
        return !parkFilter || !bikeFilter || !familyFilter || !scooterFilter || !eBikeFilter || !mopedFilter || !gearFilter
    }
    private fun handleHandlerMessage(msg: Message) {
        when (msg.what) {
            MSG_HIDE_HINT -> { binding?.llRewardTip?.visibility = View.GONE; handler?.removeMessages(MSG_HIDE_HINT) }
            MSG_HELP_TIMEOUT -> clearHelpHighlight()
            MSG_REFRESH_ROUTE -> refreshMapRoute()
        }
    }
    /**
     * Resets every spot's helpClick flag and refreshes the list; it also cancels any pending
     * timeout so an early manual clear does not leave a stale message queued.
     */
    fun clearHelpHighlight() {
        handler?.removeMessages(MSG_HELP_TIMEOUT)
        val s = spotList
        for (i in s.indices) s[i].helpClick = false
        scenicAdapter?.updateItems(spotList)
    }
    /**
     * Does nothing when the map is not ready or no spots are loaded yet.
     */
    fun refreshMapRoute() {
        val f = MapServiceFacade.getInstance()
        if (f.isMapReady() && spotList.isNotEmpty()) {
            f.addScenicSpotMarkers(spotList)
        }
    }

    /**
     * Debounces redraws: several calls within 300 ms collapse into a single refreshMapRoute, run
     * 300 ms after the last call.
     */
    fun scheduleRefresh() {
        handler?.removeMessages(MSG_REFRESH_ROUTE)
        handler?.sendEmptyMessageDelayed(MSG_REFRESH_ROUTE, 300)
    }

    fun initMap() {
        binding?.let { MapServiceFacade.getInstance().showMap(this, it.flAddMapDetail) }
    }

    private fun initScenicList() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.recycleView?.layoutManager = manager
        val adapter = RouteScenicAdapter(this)
        // The three callbacks map, in order, to navigation, centring on the map and the help
        // highlight, each by adapter position.
        adapter.mListener = object : RouteScenicAdapter.OnScenicActionListener {
            override fun onItemClick(position: Int) { navigateToSpot(position) }
            override fun onViewClick(position: Int) { showSpotOnMap(position) }
            override fun onScanClick(position: Int) { onSpotHelpClick(position) }
        }
        scenicAdapter = adapter
        binding?.recycleView?.adapter = scenicAdapter
    }

    private fun initTitleView() {
        // The dimension resource comes back in pixels and is converted to sp before it is passed
        // as a text size.
        val textSize = DensityUtils.px2sp(this, resources.getDimension(R.dimen.sp_14))
        binding?.title?.setRightTextSize2(textSize)
        binding?.title?.setRightTextColor(R.color.col_30355A)
        binding?.title?.setRightTextTypeface(AppFonts.sfProTextSemibold(hostActivity))
        binding?.title?.setRightOnClickListener(object : ThrottledClickListener() { override fun onThrottledClick() { shareRoute() } })
    }

    fun initIconList() {
        binding?.scenicRv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        iconAdapter = ScenicSpotIconAdapter(this)
        binding?.scenicRv?.adapter = iconAdapter
        // Starts empty; photos are filled in only when a spot detail is shown.
        iconAdapter?.updateItems(emptyList())
    }

    fun initEventsList() {
        eventList.clear()
        binding?.rvEvent?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ScenicEventsAdapter(this)
        adapter.mListener = object : ScenicEventsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) { this@RouteDetailActivity.onEventClick(position) }
        }
        eventsAdapter = adapter
        binding?.rvEvent?.adapter = eventsAdapter
    }

    /**
     * Only one spot is highlighted at a time. Index 2 in a 5-item list clears all five flags, sets
     * index 2 and auto-clears after 3000 ms. Out-of-range positions are ignored.
     */
    private fun onSpotHelpClick(position: Int) {
        if (position >= 0 && position < spotList.size) {
            for (i in spotList.indices) spotList[i].helpClick = false
            spotList[position].helpClick = true
            scenicAdapter?.updateItems(spotList)
            handler?.removeMessages(MSG_HELP_TIMEOUT)
            handler?.sendEmptyMessageDelayed(MSG_HELP_TIMEOUT, 3000)
        }
    }

    fun navigateToSpot(position: Int) {
        if (position >= 0 && position < spotList.size) {
            val bean = spotList[position]
            // Coordinates are passed as strings, with an empty third argument.
            NavigationHelper.getInstance().navigateTo(this, bean.lat.toString(), bean.lng.toString(), "")
        }
    }

    fun showSpotOnMap(position: Int) {
        if (position >= 0 && position < spotList.size) {
            MapServiceFacade.getInstance().onTargetMarkerClick(spotList[position])
        }
    }

    private fun onEventClick(position: Int) {
        // Bounds-checked because eventList is replaced each time a spot detail is shown.
        if (eventList.isNotEmpty() && position >= 0 && position < eventList.size) {
            val bean = eventList[position]
            AppEvents.logClickScenicEvent(hostActivity, bean.id)
            AnywheelLinkRouter.openLink(hostActivity, 0, bean.linkAddress ?: "")
        }
    }

    /**
     * The route id is appended directly to the configured base string; with routeId 42 the shared
     * text ends in "42". No share happens when the base is empty.
     */
    fun shareRoute() {
        val url = AppConfigStore.instance.exploreShareUrl
        if (TextUtils.isEmpty(url)) return
        ShareUtils.shareText(hostActivity, url + routeId)
    }

    /**
     * Copies all eight flags from the dialog. It then either requests nearby devices, which the
     * nearLocks and parkAreas observers later render through the filters, or empties both marker
     * layers.
     */
    fun applyFilter(bean: MapFilterBean) {
        parkFilter = bean.parkFilter
        bikeFilter = bean.bikeFilter
        familyFilter = bean.familyFilter
        scooterFilter = bean.scooterFilter
        eBikeFilter = bean.filterEBike
        scenicFilter = bean.filterScenic
        mopedFilter = bean.filterMoped
        gearFilter = bean.filterGear
        if (hasActiveFilter()) {
            loadNearDevices()
        } else {
            MapServiceFacade.getInstance().addBikeMarkers(emptyList())
            MapServiceFacade.getInstance().addParkMarkers(emptyList())
        }
    }

    fun showNearLocks(list: List<NearLockInfo>) {
        // HostMainHelper applies the per-type flags; scenicFilter and parkFilter are not passed.
        val filtered = HostMainHelper.filterNearLocks(list, bikeFilter, familyFilter, scooterFilter, eBikeFilter, mopedFilter, gearFilter)
        MapServiceFacade.getInstance().addBikeMarkers(filtered)
    }

    /**
     * When parkFilter is true the park layer is cleared rather than drawn.
     */
    fun showParkAreas(list: List<ParkAreaInfo>) {
        if (parkFilter) {
            MapServiceFacade.getInstance().addParkMarkers(emptyList())
            return
        }
        MapServiceFacade.getInstance().addParkMarkers(list)
    }

    /**
     * For group 2, prop 1 and status 0 from TripCache, only family-parking areas are kept: three
     * areas with one marked isFamilyParking leave one. Other combinations pass the list unchanged.
     * Either way showParkAreas still applies parkFilter.
     */
    fun showFilteredParkAreas(data: List<ParkAreaInfo>) {
        val group = TripCache.getInstance().getDeviceGroup(this)
        val prop = TripCache.getInstance().getDeviceProp(this)
        val status = TripCache.getInstance().getStatus(this)
        if (group == 2 && prop == 1 && status == 0) {
            val f = ArrayList<ParkAreaInfo>()
            if (data.isEmpty()) { showParkAreas(f); return }
            for (i in data.indices) { val p = data[i]; if (p.isFamilyParking) f.add(p) }
            showParkAreas(f)
            return
        }
        showParkAreas(data)
    }

    /**
     * While a ride is in progress the confirm dialog is shown, and confirming checks the current
     * trip into this route; otherwise the route is opened from the home actions.
     */
    fun goHomeOrCheckIn() {
        if (LastTripInfoCache.getInstance().isRideStatus(this)) {
            showTipDialog()
            return
        }
        HomeClickActions.openRoute(hostActivity, routeId)
    }

    fun requestTripDetail() {
        val param = TripDetailParam()
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.tripId = PrefsStore.instance.getTripId(this)
        // The cached pair is read as index 0 for latitude and index 1 for longitude.
        val latLng = LocationCache.instance.currentLatLngStrings
        param.userLat = latLng[0]
        param.userLng = latLng[1]
        viewModel?.loadSpecifiedTrip(param)
    }

    /**
     * The spot id arrives as the content of a map event; the result lands in the scenicInfo or
     * failureFlag observer.
     */
    fun openSpotDetail(spotId: String) {
        AppEvents.logExploreRoutePointScreen(hostActivity, spotId)
        val param = ScenicSpotParam()
        param.spotId = spotId
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.loadScenicInfo(param)
    }

    /**
     * Sends the check-in only when a stored trip id is positive; a trip id of 0 or below does
     * nothing.
     */
    fun checkInRouteWithTrip() {
        val tripId = PrefsStore.instance.getTripId(this)
        if (tripId > 0L) {
            val param = ScenicSpotParam()
            param.routeId = routeId
            param.tripId = tripId
            param.loginToken = userToken
            param.netValid = AppHelper.isNetworkAvailable(this)
            viewModel?.submitCheckIn(param)
        }
    }

    /**
     * Result arrives through routeCheckIn and renders the full route view.
     */
    fun loadScenicSpots() {
        val param = ScenicSpotParam()
        param.routeId = routeId
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.loadRouteCheckIn(param)
    }

    /**
     * Same parameters as loadScenicSpots, but the result arrives through routeCheckOut, which only
     * replaces the spot list.
     */
    fun loadRouteData() {
        val param = ScenicSpotParam()
        param.routeId = routeId
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.loadRouteCheckOut(param)
    }

    /**
     * Uses the map's current centre, not the user's location. When the map has no centre yet, no
     * request is made.
     */
    fun loadNearDevices() {
        val center = MapServiceFacade.getInstance().getMapCenter()
        if (center != null) {
            val param = NearDeviceParam()
            param.lat = center.lat.toString()
            param.lng = center.lng.toString()
            param.tripProgress = TripCache.getInstance().isUnstarted(this)
            param.deviceGroup = TripCache.getInstance().getDeviceGroup(this)
            param.deviceProp = TripCache.getInstance().getDeviceProp(this)
            param.rideStatus = TripCache.getInstance().getStatus(this)
            param.authorization = currentUserId
            param.netValid = AppHelper.isNetworkAvailable(hostActivity)
            param.loginToken = userToken
            viewModel?.requestNearDevice(param)
        }
    }

    /**
     * Replaces routeCheckInBean and the spot list without touching the other route views; a null
     * bean empties the list.
     */
    fun updateSpotList(bean: RouteCheckInBean?) {
        routeCheckInBean = bean
        val ll = bean?.spotList ?: emptyList<ScenicSpotBean>()
        spotList.clear(); spotList.addAll(ll)
        scenicAdapter?.updateItems(spotList)
    }

    /**
     * Built once and reused, so the dialog keeps its state between openings; each change is
     * applied through applyFilter.
     */
    fun showFilterDialog() {
        if (filterPopup == null) {
            filterPopup = MapFilterDialog().build(this, object : MapFilterDialog.FilterListener {
                override fun onFilterChanged(bean: MapFilterBean) { applyFilter(bean) }
            }).hideDivider().setCanceledOnTouchOutside(true)
        }
        filterPopup?.show()
    }

    /**
     * Built once and not cancelable; only confirm has an effect.
     */
    fun showTipDialog() {
        if (tipDialog == null) {
            tipDialog = ScenicBindDialog().bind(this, object : ScenicBindDialog.Listener {
                override fun onCancel() {}
                override fun onConfirm() { checkInRouteWithTrip() }
            }).setCancelable(false)
        }
        tipDialog?.show()
    }

    /**
     * Any help highlight is cleared before the location request. On success the fix is stored in
     * LocationProvider and the route is reloaded; on error only the loading view is hidden.
     */
    private fun locateAndRefresh() {
        if (hasHelpSpot()) { clearHelpHighlight() }
        showLoading(getString(R.string.common_text_gpsrefreshing))
        LocationServiceManager.getInstance().onceTimeLocationBySdk(this, true, object : LocationUpdateCallback {
            override fun onLocationChanged(loc: Location?) { hideProgress(); if (loc != null) { LocationProvider.getInstance().setLocation(loc); loadRouteData() } }
            override fun onLocationError(e: Exception?, code: Int) { hideProgress() }
        })
    }

    /**
     * Switches to the route layout and stores the bean. The ad stays hidden only when both the
     * image and the link are empty; a link without an image shows the default drawable.
     */
    fun showRouteDetailInfo(bean: RouteCheckInBean?) {
        binding?.llRouteRoot?.visibility = View.VISIBLE
        binding?.llScenicRoot?.visibility = View.GONE
        binding?.flRideNow?.visibility = View.VISIBLE
        binding?.flCancel?.visibility = View.GONE
        routeCheckInBean = bean
        val eventImg = bean?.eventImg ?: ""
        val linkAddr = routeCheckInBean?.linkAddress ?: ""
        if (eventImg.isEmpty() && linkAddr.isEmpty()) {
            binding?.ivRouteAd?.visibility = View.GONE
            binding?.adSpace?.visibility = View.GONE
        } else {
            binding?.ivRouteAd?.visibility = View.VISIBLE
            binding?.adSpace?.visibility = View.VISIBLE
            if (eventImg.isEmpty()) {
                binding?.ivRouteAd?.setImageResource(R.drawable.route_detail_ad_default_icon)
            } else {
                ImageLoader.instance.loadPlaceholderImage(this, binding?.ivRouteAd, eventImg, R.drawable.route_detail_ad_default_icon)
            }
        }
        val rn = bean?.routeName ?: ""
        binding?.tvRouteName?.text = if (rn.isEmpty()) "-" else rn
        val totalDistance = getString(R.string.common_text_totaldistance)
        val distance = HostMainHelper.formatDistanceWithUnit(bean?.distanceTotal ?: 0)
        val estimateTime = getString(R.string.common_text_estimatetime)
        // Builds "<total label> <distance>  | <estimate label><duration>"; the distance text is
        // then styled as the single highlighted link.
        val text = totalDistance + " " + distance + "  | " + estimateTime + DateTimeUtils.formatDuration(bean?.durationTotal ?: 0)
        val tvDist = binding?.tvDistance
        if (tvDist != null) {
            ClickableTextBuilder.Builder(hostActivity, tvDist).setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextSemibold(hostActivity)).setFirstColor(R.color.col_20D169)
                .setText(text).setLinkText(distance).build().applyOneLink()
        }
        // Missing reward fields default to rewardType -1, duration 0 and empty names before the
        // text is built.
        val rw = ScenicRouteRewardBean()
        rw.rewardType = bean?.rewardDetail?.rewardType ?: -1
        rw.passDuration = bean?.rewardDetail?.passDuration ?: 0
        rw.productName = bean?.rewardDetail?.productName ?: ""
        rw.name = bean?.rewardDetail?.name ?: ""
        binding?.tvScenicReward?.text = RewardText.getRewardText(this, rw)
        val desc = bean?.routeDesc ?: ""
        binding?.tvRouteDes?.text = if (desc.isEmpty()) "-" else desc
        val ll = bean?.spotList ?: emptyList<ScenicSpotBean>()
        this.spotList.clear(); this.spotList.addAll(ll)
        // Thumbnails are preloaded for every spot before the list refreshes; the map markers
        // follow after the 300 ms debounce.
        for (item in this.spotList) ImagePreloader.getInstance().preloadSuffixedImages(item.spotThumbnail, hostActivity)
        scenicAdapter?.updateItems(this.spotList)
        scheduleRefresh()
    }

    /**
     * Switches to the spot layout and hides the ad. A null bean, as sent on failure, shows "-" for
     * the name and description and hides the photos and events.
     */
    fun showSpotDetail(bean: ScenicInfoBean?) {
        binding?.llRouteRoot?.visibility = View.GONE
        binding?.llScenicRoot?.visibility = View.VISIBLE
        binding?.flRideNow?.visibility = View.GONE
        binding?.flCancel?.visibility = View.VISIBLE
        binding?.ivRouteAd?.visibility = View.GONE
        binding?.adSpace?.visibility = View.GONE
        val name = bean?.spotName ?: "-"
        // An empty name also shows "-"; the description is shown as given, so an empty one stays
        // blank.
        binding?.tvRouteName?.text = if (name.isEmpty()) "-" else name
        // The scan check-in hint appears only for type 1.
        if ((bean?.type ?: -1) == 1) {
            binding?.tvScanTip?.text = getString(R.string.common_text_scancheckin)
            binding?.tvScanTip?.visibility = View.VISIBLE
        } else {
            binding?.tvScanTip?.text = ""; binding?.tvScanTip?.visibility = View.GONE
        }
        val desc = bean?.spotDesc ?: "-"
        binding?.tvScenicDes?.text = desc
        val photos = bean?.phototList ?: emptyList<String>()
        if (photos.isEmpty()) binding?.scenicRv?.visibility = View.GONE
        else { binding?.scenicRv?.visibility = View.VISIBLE; iconAdapter?.updateItems(photos) }
        eventList.clear()
        val evs = bean?.events ?: emptyList<ScenicEventBean>()
        eventList.addAll(evs)
        eventsAdapter?.updateItems(eventList)
        if (eventList.isEmpty()) binding?.llEvent?.visibility = View.GONE
        else binding?.llEvent?.visibility = View.VISIBLE
    }

    /**
     * True when any spot still carries helpClick.
     */
    fun hasHelpSpot(): Boolean {
        if (spotList.isEmpty()) return false
        for (i in spotList.indices) if (spotList[i].helpClick) return true
        return false
    }

    private fun readRouteIdFromIntent() {
        val intent = getIntent()
        if (intent != null) {
            // When the extra or the bundle is missing, routeId stays 0 and no screen event is
            // logged.
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                routeId = bundle.getInt("route_id", 0)
                AppEvents.logExploreRouteScreen(hostActivity, routeId)
            }
        }
    }
    /**
     * The map is cleared first; queued delayed messages are removed so none of them fires after
     * destruction.
     */
    override fun onDestroy() { MapServiceFacade.getInstance().clearMap(); super.onDestroy(); handler?.removeCallbacksAndMessages(null) }

    override fun onPause() { 
        super.onPause()
        // The filter dialog is dismissed when the screen pauses, but the instance is kept for
        // reuse.
        filterPopup?.dismiss()
    }
}

/*
 * Shows a map of nearby parking areas, where the query and the detail page depend on a park area
 * type read from the launching intent. Map camera events arrive on the event bus. They are rounded
 * to seven decimals and debounced through a main-looper handler before queryParkingAreas clears
 * the map and asks the view model for one of three area lists. Results come back through LiveData
 * observers, which place markers, update the bottom count and guide panel, and clear the
 * requesting flag that refreshParkAreas sets. Device locations from the shared view model go to
 * the map service, which onCreate binds to the map container and onDestroy tears down.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import app.bean.EventPoster

import org.greenrobot.eventbus.Subscribe

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.ebike.bean.data.parms.GoldParkingAreaParam
import com.ralredex.ebike.databinding.ActivityHomeGoldParkingAreaBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.data.ParkAreaInfo

import app.common.StatusChecker

import com.ralredex.lib_base.evenbus.EvenBusEvent as MapEvent

import geo.DistanceCalculator

import app.util.NumberUtils

import location.LocationProvider

import com.ralredex.lib_base.service.gold.GoldParkingServiceManager

import app.config.AppConfigStore

import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarHelper

import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.ThreadMode

class HomeGoldParkingAreaActivity :
    MVVMVbActivity<GoldParkingAreaVM, ActivityHomeGoldParkingAreaBinding>() {



    /**
     * Passed to the top bar views, so a close request from either top layout finishes this
     * activity.
     */
    inner class CloseHandler : CloseCallback {
        override fun onCloseRequested() = finish()
    }

    /**
     * Passed to the bottom panel views, routing retry, park page and host requests to
     * refreshParkAreas, openParkAreaPage and openHostMain.
     */
    inner class ParkingActionHandler : ParkingActionCallback {
        override fun onRetry() = refreshParkAreas()
        override fun onNavigateToPark() = openParkAreaPage()
        override fun onOpenHost() = openHostMain()
    }

    private val closeHandler = CloseHandler()
    private val actionHandler = ParkingActionHandler()

    private val balanceDialogControl = BalanceDialogControl()

    /**
     * Stays 11 when the intent carries no type. Types 12 and 14 share the gold-park query and
     * page, 13 has its own query and page, and any other value falls back to the sbs query.
     */
    private var parkAreaType = 11
    /**
     * Set by refreshParkAreas and cleared by resetRequesting, so only one map-center refresh
     * starts until a result, a failed condition or event 9016 arrives.
     */
    private val requesting = AtomicBoolean(false)


    /**
     * Message id shared by the handler, scheduleLocationQuery and onDestroy, so each can find and
     * cancel the pending query.
     */
    private val messageWhat = 11006
    private val delayMillis = 500L

    // Queries park areas only once the map camera has stopped moving for delayMillis
    private val locationHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Messages with other ids are ignored; obj must be the CustomLatLng that
                // scheduleLocationQuery attached.
                if (msg.what == getMessageWhat()) {
                    val customLatLng = msg.obj as CustomLatLng
                    queryParkingAreas(customLatLng.lat, customLatLng.lng)
                }
            }
        }

    /**
     * Does nothing when hostActivity is null. Otherwise, every location the shared view model
     * emits while the host is active is forwarded to the map service.
     */
    private fun observeLocation() {
        hostActivity?.let { act ->
            AppViewModelManager.getAppViewModelProvider(act)
                .get(ShareViewModel::class.java)
                .locationLiveData()
                .observe(act) { location ->
                    pushLocation(location)
                }
        }
    }

    private fun pushLocation(location: Location) {
        GoldParkingServiceManager.getInstance().locationUpdate(location)
    }

    override fun initViews() {

    }

    override fun loadData() {
        // readIntentParkType must run before updateTopBar, so the first count view, built with a
        // count of 0, already uses the intent's type.
        observeLocation()
        readIntentParkType()
        addLifecycleObserver()
        updateTopBar(0)
        Logger.logTagged("gold", "park type -> $parkAreaType")
    }

    fun addLifecycleObserver() {
        lifecycle.addObserver(balanceDialogControl)
    }


    /**
     * Blank coordinates are ignored. Each call cancels the pending query before posting a new one
     * 500 ms later, so calls at 0, 200 and 400 ms produce a single query at 900 ms with the last
     * coordinates.
     */
    fun scheduleLocationQuery(lat: String?, lng: String?) {
        if (locationHandler != null &&
            !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
        ) {
            locationHandler.removeMessages(getMessageWhat())
            val message = locationHandler.obtainMessage()
            val customLatLng = CustomLatLng(
                AppHelper.parseDoubleSafe(lat),
                AppHelper.parseDoubleSafe(lng)
            )
            message.obj = customLatLng
            message.what = getMessageWhat()

            locationHandler.sendMessageDelayed(message, delayMillis)
        }
    }

    fun queryParkingAreas(lat: Double, lng: Double) {

        // Clearing devices, markers and route and resetting the bottom count to 0 first keeps the
        // previous results off screen while the new list loads.
        GoldParkingServiceManager.getInstance().clearDevicesAndParkMarksAndRoute()

        binding?.let {
            it.bottomFramelayout.createGoldParkingNumView(actionHandler, 0, parkAreaType)
        }

        viewModel?.let { vm ->
            val goldParkingAreaParam = GoldParkingAreaParam()
            goldParkingAreaParam.radius = 300
            goldParkingAreaParam.lat = lat
            goldParkingAreaParam.lng = lng
            goldParkingAreaParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
            goldParkingAreaParam.authorization = getStoredAccount()
            goldParkingAreaParam.loginToken = getStoredToken()

            // Types 12 and 14 load gold parks and 13 loads treasure-hunting parks. Every other
            // type, including the default 11, loads sbs parks. All three results arrive through
            // parkAreas.
            when (parkAreaType) {
                12 -> vm.loadGoldParks(goldParkingAreaParam)
                14 -> vm.loadGoldParks(goldParkingAreaParam)
                13 -> vm.loadTreasureHuntingParks(goldParkingAreaParam)
                else -> vm.loadSbsParks(goldParkingAreaParam)
            }

        }

    }


    /**
     * mapEvent.source must be a ParkAreaInfo or the cast throws. The info panel shows at once,
     * while the guide for parkQrCode loads into guideInfo or guideUnavailable.
     */
    fun handleParkAreaInfo(mapEvent: MapEvent) {

        binding?.let {
            it.bottomFramelayout.showGoldParkAreaInfo(mapEvent.source as ParkAreaInfo, actionHandler)
        }

        viewModel?.loadParkingMarkerGuide(
            mapEvent.parkQrCode,
            AppHelper.isNetworkAvailable(hostActivity),
            getStoredToken()
        )
    }


    fun getMessageWhat(): Int {
        return messageWhat
    }

    fun openParkAreaPage() {
        // Does nothing without a stored token. Type 13 opens the gold parking event page; every
        // other type opens the parking area page.
        if (!TextUtils.isEmpty(getStoredToken())) {
            when (parkAreaType) {
                12 -> {
                    openProtocolPage(AppConfigStore.getInstance().parkingAreaUrl)
                }

                14 -> {
                    openProtocolPage(AppConfigStore.getInstance().parkingAreaUrl)
                }

                13 -> {
                    openProtocolPage(AppConfigStore.getInstance().goldParkingEventUrl)
                }

                else -> {
                    openProtocolPage(AppConfigStore.getInstance().parkingAreaUrl)
                }
            }
        }
    }

    fun refreshParkAreas() {
        // Without network, only a toast shows. With network, a refresh starts only if none is
        // pending, so a second tap before the result arrives is dropped.
        if (AppHelper.isNetworkAvailable(hostActivity)) {
            if (requesting.compareAndSet(false, true)) {
                GoldParkingServiceManager.getInstance().refreshMapCenterDevece(true)
            }
        } else {
            showToast(getString(R.string.common_text_neterrortryagain))
        }
    }

    /**
     * Acts only if the login check passes. An update check is posted unless usage is above the
     * limit. An active super pass opens its buy tip; otherwise the scanner opens.
     */
    fun openHostMain() {
        hostActivity?.let { act ->
            if (act.checkLoginAndRedirect()) {
                if (!ScanNavigator.isUsageAboveLimit()) {
                    EventPoster.postUpdateCheck()
                }
                if (HomeTopEnterHelper.isSuperPassActive(act)) {
                    ScanNavigator.openSuperPassBuyTipWithParams(act, true, ScanNavigator.isTempParkingReopenable(act), -1, -1)
                } else {
                    ScanNavigator.openCaptureScan(act, true, ScanNavigator.isTempParkingReopenable(act), -1, -1)
                }
            }
        }

    }

    /**
     * Called on a parkAreas result, on a true conditionFailed and on event 9016, which lets
     * refreshParkAreas start again.
     */
    fun resetRequesting() {
        requesting.set(false)
    }

    fun updateValidViewByDistance(lat: Double, lng: Double) {
        // Runs only in the default status and when a last location is known. Within maxDistance of
        // the guided spot, the top shows the valid view in col_01AA47; farther away it shows the
        // regular top in tra. The status bar is adapted to the same color either way.
        if (StatusChecker.isStatusDefault()) {
            val location = LocationProvider.getInstance().getLastLocation()
            location?.let {
                val distance = DistanceCalculator.calculateDistance(
                    it.latitude,
                    it.longitude,
                    lat, lng
                )
                if (distance <= AppConfigStore.getInstance().maxDistance) {
                    binding?.let {
                        it.topFramelayout.addGoldParkingValidView(closeHandler)
                        it.llTopholderView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@HomeGoldParkingAreaActivity,
                                R.color.col_01AA47
                            )
                        )
                        StatusBarHelper.adaptTopBarWithColor(
                            hostActivity,
                            it.topFramelayout,
                            R.color.col_01AA47,
                            false
                        )
                    }
                } else {
                    binding?.let {
                        it.topFramelayout.addGoldParkingTop(closeHandler)
                        it.llTopholderView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@HomeGoldParkingAreaActivity,
                                R.color.tra
                            )
                        )
                        StatusBarHelper.adaptTopBarWithColor(
                            hostActivity,
                            it.topFramelayout,
                            R.color.tra,
                            true
                        )
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityHomeGoldParkingAreaBinding {
        return ActivityHomeGoldParkingAreaBinding.inflate(inflater)
    }

    override fun createViewModel(): GoldParkingAreaVM {
        return ViewModelProvider(this).get(GoldParkingAreaVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Map setup needs the binding's flAddMap container, so without a binding the map service
        // is not initialised here.
        binding?.let {
            GoldParkingServiceManager.getInstance()
                .initMap(savedInstanceState, this, it.flAddMap)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.let {
            // Only a true value clears the requesting flag; false leaves a pending refresh
            // blocked.
            it.conditionFailed.observe(this) { loading ->
                if (loading) {
                    resetRequesting()
                }
            }
        }

        viewModel?.let {
            // A new list ends the pending refresh, replaces the markers and shows the list size in
            // the bottom count.
            it.parkAreas.observe(this) { list ->
                run {
                    resetRequesting()
                    GoldParkingServiceManager.getInstance().addParkMarkerOnMap(list)
                    binding?.let {
                        it.bottomFramelayout.createGoldParkingNumView(
                            actionHandler,
                            list.size,
                            parkAreaType
                        )
                    }
                }
            }
        }

        viewModel?.let {
            it.guideInfo.observe(this) { info ->
                run {
                    // The guide is tagged with the current type, and only type 11 swaps the top
                    // bar based on distance.
                    info.parkAreaTempType = parkAreaType
                    if (parkAreaType == 11) {
                        updateValidViewByDistance(info.lat, info.lng)
                    }
                    binding?.let {
                        it.bottomFramelayout.showParkGuideInfo(info)
                    }

                }
            }
        }

        viewModel?.let {
            it.guideUnavailable.observe(this) { show ->
                run {
                    // When no guide can be loaded, an empty guide tagged with the type still fills
                    // the bottom panel.
                    if (show) {
                        val mapMarkerGuideInfo = ParkingMarkerGuideInfo()
                        mapMarkerGuideInfo.parkAreaTempType = parkAreaType
                        binding?.let {
                            it.bottomFramelayout.showParkGuideInfo(mapMarkerGuideInfo)
                        }
                    }
                }
            }
        }
    }

    override fun initOptionalData() {
        binding?.let {

            // Fits the top layout and holder view to the status bar area of the host.
            StatusBarHelper.adaptHolderView(
                hostActivity,
                it.topFramelayout,
                it.root,
                it.llTopholderView
            )
        }
    }

    override fun initObservers() {

    }

    override fun onDestroy() {
        // Pending debounced queries are removed before the map is destroyed, so none reaches the
        // map service afterwards.
        locationHandler.removeMessages(getMessageWhat())
        GoldParkingServiceManager.getInstance().destroyMap()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the view and handler calls below need no thread switch;
     * unknown event types fall through and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMsg(mapEvent: MapEvent) {
        when (mapEvent.eventType) {
            9015 -> {
                // 9015 rebuilds the top bar and sets the bottom count from the event's gold
                // parking number.
                updateTopBar(mapEvent.goldParkingNum)
            }

            9014 -> {
                // 9014 carries the camera position; it is formatted to seven decimals and then
                // debounced by scheduleLocationQuery.
                val latitude = mapEvent.lat
                val longitude = mapEvent.lng
                Logger.logTagged("map_event", "接收到消息 -----> $latitude,$longitude")
                scheduleLocationQuery(
                    NumberUtils.formatSevenDecimals(latitude),
                    NumberUtils.formatSevenDecimals(longitude)
                )
            }

            9016 -> {
                // 9016 ends a pending refresh without a result.
                resetRequesting()
            }

            9017 -> {
                openParkAreaPage()
            }

            9018 -> {
                // 9018 opens the login screen when it exists.
                hostActivity?.startActivityIfExists(UnLoginNewActivity::class.java, null)
            }

            9019 -> {
                // 9019 shows the area's info panel and loads its guide.
                handleParkAreaInfo(mapEvent)
            }

            9020 -> {
                // 9020 shows an address panel for the event's current coordinates.
                binding?.let {
                    it.bottomFramelayout.createGoldParkInfoView(
                        mapEvent.addressMsg,
                        mapEvent.latCurrent,
                        mapEvent.lngCurrent,
                        actionHandler
                    )

                }

            }

            else -> {

            }
        }
    }

    fun readIntentParkType() {
        intent?.let {
            // Leaves the type at 11 when the intent has no action_bundle_data bundle or the bundle
            // lacks park_area_type.
            it.getBundleExtra("action_bundle_data")?.let {
                parkAreaType = it.getInt("park_area_type", 11)
            }
        }
    }

    fun updateTopBar(goldParkNum: Int) {
        // Always restores the regular top bar in tra, replacing any valid view from
        // updateValidViewByDistance, and sets the bottom count to goldParkNum.
        binding?.let {
            it.topFramelayout.addGoldParkingTop(closeHandler)
            it.bottomFramelayout.createGoldParkingNumView(actionHandler, goldParkNum, parkAreaType)
            it.llTopholderView.setBackgroundColor(
                ContextCompat.getColor(
                    this@HomeGoldParkingAreaActivity,
                    R.color.tra
                )
            )
            StatusBarHelper.adaptTopBarWithColor(
                hostActivity,
                it.topFramelayout,
                R.color.tra,
                true
            )
        }
    }

    class MM : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }
    }
}

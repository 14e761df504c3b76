/*
 * Runs the home screen: it binds the layout, wires the click handlers and builds the horizontal,
 * grid and vertical lists, then renders what its own view model and two activity-level shared view
 * models publish. Each LiveData observer passes its payload to an apply method, which copies it
 * into a list the fragment holds, toggles visibility and pushes that list to its adapter. The
 * adapters' click handlers then read the same lists by position. Unfinished-order tips and the
 * super pass countdown both depend on orderList: refreshOrderTips rebuilds it, refreshOrderList
 * starts or stops the order timer, and refreshSuperPassTip starts or stops the countdown.
 * onViewReleased drops the adapters and destroys the map, so the next view builds them again.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.youth.banner.listener.OnBannerListener
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.HostPassGuideActivity
import com.ralredex.ebike.adapter.HomeForYouAdapter
import com.ralredex.ebike.adapter.HomeFunAdapter
import com.ralredex.ebike.adapter.HomeTopAdAdapter
import com.ralredex.ebike.adapter.HomeTopCouponRewardTipAdapter
import com.ralredex.ebike.adapter.HomeTopFixEnterAdapter
import com.ralredex.ebike.adapter.UnFinishOrderAdapter
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.HomeTopFixEnterBean
import com.ralredex.ebike.bean.data.PartnerCouponRewardBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.host.HomeForYouBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean
import com.ralredex.ebike.bean.data.host.HomeWelcomeConfigBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.databinding.HomeHostLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.bean.data.ParkAreaInfo

import callback.ResultCallback
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.util.AppEvents
import map.service.MapManager
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.trip2.TripDetailHelper
import config2.UserInfoCache
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.DensityUtils
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.StatusBarUtils

/**
 * The three listener interfaces are served by onLinkClick, onRefresh and onCountdownTick. The
 * fragment passes itself to sgConfigControl.show and to the order and super pass controls'
 * setCallback.
 */
class HomeHostFragment : MVVMMvFragment<HostActivity, HomeHostVM, HomeHostLayoutFragmentBinding>(), HomeLinkListener,
    HomeRefreshListener, HomeCountdownListener {

    companion object {
        /**
         * Takes no arguments, and initArgs reads none.
         */
        fun newInstance(): HomeHostFragment {
            return HomeHostFragment()
        }
    }

    // ==================== Private View Objects ====================
    private var topFixAdapter: HomeTopFixEnterAdapter? = null
    /**
     * Adapters are created in the init methods only when baseActivity is non-null, and they are
     * nulled in onViewReleased. Every use goes through ?., so an update made before init or after
     * release never reaches a list.
     */
    private var couponAdapter: HomeTopCouponRewardTipAdapter? = null
    private var funAdapter: HomeFunAdapter? = null
    private var forYouAdapter: HomeForYouAdapter? = null
    private var orderAdapter: UnFinishOrderAdapter? = null

    // ==================== Private Data Objects ====================
    private val homeAds: MutableList<HomeAdBean> = mutableListOf()
    private val funList = ArrayList<HomeFunBean>()
    /**
     * Keeps the last non-empty sgConfig. An empty or null payload leaves the previous entries for
     * showSgConfigDialog.
     */
    private val sgConfigList = ArrayList<HomeSgConfigBean>()
    private val forYouList = mutableListOf<HomeForYouBean>()
    /**
     * Filled by HomeTopEnterHelper.buildOrderTips and shrunk by removeOrderAt. It is also read by
     * hasSuperPassWithoutRides, so the super pass tip depends on its contents.
     */
    private val orderList = mutableListOf<OrderTip>()
    private val topFixList = ArrayList<HomeTopFixEnterBean>()
    private val couponRewardList = ArrayList<PartnerCouponRewardBean>()

    // ==================== Private Controls ====================
    private val sgConfigControl = SgConfigControl()
    private val orderTimeControl = OrderTimeRefreshControl()
    private val superPassControl = SuperPassBuyControl()

    // ==================== Private State ====================
    private var firstResume = true
    /**
     * The ad now in the ad space. The ad-space click and onAdDismiss read it; noPromo and the
     * not-logged-in path clear it.
     */
    private var currentAd: HomeAdBean? = null
    /**
     * Cached from the last HomeBean, so applyWelcome can run again on login or home init without
     * new home data.
     */
    private var welcomeConfig: HomeWelcomeConfigBean? = null

    /**
     * Activity-scoped, so it is shared with the host activity and its other fragments.
     */
    private val shareVM: HostShareVM by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeHostLayoutFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned root itself.
        return HomeHostLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): HomeHostVM {
        // Scoped to this fragment, so it survives configuration changes but not removal of the
        // fragment.
        return ViewModelProvider(this).get(HomeHostVM::class.java)
    }

    override fun initArgs() {
        binding?.let {
            // The placeholder above the title (llTitleHostHome) takes the status bar's height.
            StatusBarUtils.applyViewFitBar(baseActivity, it.topViewSpace)
        }
    }

    /**
     * Nothing loads here. Home data is requested when shareVM.activeFlag turns true
     * (refreshEnterAndHome).
     */
    override fun lazyLoad() {
    }

    override fun initView() {
        binding?.llWelcome?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // welcomeId() yields 0 when no config is cached. The link call then falls back to
                // link type 0 and an empty link.
                AppEvents.trackWelcomeClick(baseActivity, welcomeId())
                HomeClickActions.openLink(baseActivity, welcomeConfig?.linkType ?: 0, welcomeConfig?.link ?: "")
            }
        })

        binding?.llPassEnter?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HomeClickActions.openPassDetails(baseActivity)
            }
        })

        binding?.llChargeEnter?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HomeClickActions.openBalanceCharge(baseActivity)
            }
        })

        binding?.llSearchEnter?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HomeClickActions.openSearchLocation(baseActivity)
            }
        })

        binding?.llRoutesExplore?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HomeClickActions.openRoutesExplore(baseActivity)
            }
        })

        binding?.llOpenLock?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HomeClickHelp.onClickScanUnlockEnter(baseActivity)
            }
        })

        // These map entry points use a 2000 ms throttle instead of the default one.
        binding?.ivLocationBack?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                HomeClickActions.openMain(baseActivity)
            }
        })

        binding?.flEmptyMap?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                HomeClickActions.openMain(baseActivity)
            }
        })

        binding?.flDeleteInvite?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismissInviteTip()
            }
        })

        binding?.tvRedeemInvite?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openRedeemCode()
            }
        })

        binding?.flSuperPassAlarmClock?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // If a super pass exists with no ride in orderList, this opens the prompt.
                // Otherwise the tip is stale, so it is hidden and the stored pass data is cleared.
                if (HomeTopEnterHelper.hasSuperPassWithoutRides(baseActivity, orderList)) {
                    HomeClickActions.openSuperPassPrompt(baseActivity)
                } else {
                    hideSuperPassTip()
                    TripDetailHelper.clearPassData(baseActivity)
                }
            }
        })

        binding?.slAlarmHome?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Same decision as the alarm clock frame, so both views behave alike.
                if (HomeTopEnterHelper.hasSuperPassWithoutRides(baseActivity, orderList)) {
                    HomeClickActions.openSuperPassPrompt(baseActivity)
                } else {
                    hideSuperPassTip()
                    TripDetailHelper.clearPassData(baseActivity)
                }
            }
        })

        binding?.flAdSpaceDelete?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onAdDismiss()
            }
        })

        binding?.flAdSpace?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Does nothing when no ad is current.
                currentAd?.let {
                    AnywheelLinkRouter.openLink(baseActivity, it.linkType, it.link)
                }
            }
        })

        binding?.ivCheckInHome?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                HomeClickActions.openPointsTask(baseActivity)
            }
        })

        binding?.flCheckInDelete?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                // Hides the check-in row and stores the current time.
                hideCheckInAndRecord()
            }
        })
    }

    /**
     * Lists are not cleared here, but each init method clears its list when the new view is built.
     * destroyMap lets initMapIfNeeded start a fresh map on the next view.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        firstResume = true
        topFixAdapter = null
        couponAdapter = null
        funAdapter = null
        forYouAdapter = null
        orderAdapter = null
        MapManager.getInstance().destroyMap()
    }

    /**
     * Uses the fragment's lifecycle, not the view's. LifecycleRegistry ignores an observer that is
     * already added, so running this again does not register duplicates.
     */
    override fun initData2() {
        lifecycle.addObserver(sgConfigControl)
        lifecycle.addObserver(orderTimeControl)
        lifecycle.addObserver(superPassControl)
    }

    override fun onLinkClick(url: String, linkType: Int) {
        AnywheelLinkRouter.openLink(baseActivity, linkType, url)
    }

    /**
     * Pushes the existing orderList to the adapter again without rebuilding it, so rows redraw
     * from the same data.
     */
    override fun onRefresh() {
        orderAdapter?.setItems(orderList)
    }

    /**
     * Must run before any apply method delivers data. Each init clears its list, and an apply made
     * while the adapter is null only fills the list.
     */
    override fun initListeners() {
        initTopCouponList()
        initTopFixEnter()
        initFunList()
        initForYouList()
        initOrderList()
    }

    fun initTopFixIfNeeded(init: Boolean) {
        if (init) {
            // Only a true flag rebuilds the top entries. The super pass tip is then recomputed
            // from the current orderList.
            applyTopFix(HomeTopEnterHelper.buildTopEnterList(baseActivity))
            refreshSuperPassTip()
        }
    }

    /**
     * The invite tip shows only when firstLogin is true and the first-ride flag is not yet stored.
     * For example, firstLogin=true with the flag false makes it visible; once dismissInviteTip
     * stores true, it stays hidden.
     */
    fun applyFirstLogin(firstLogin: Boolean) {
        if (firstLogin) {
            if (PrefsStore.getInstance().isFirstRideFlag(baseActivity)) {
                binding?.slInviteCode?.visibility = View.GONE
            } else {
                binding?.slInviteCode?.visibility = View.VISIBLE
                binding?.tvRedeemInvite?.let { tv ->
                    tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    tv.paint.isAntiAlias = true
                }
            }

        } else {
            binding?.slInviteCode?.visibility = View.GONE
        }
    }

    fun hideInviteTipUi() {
        binding?.slInviteCode?.visibility = View.GONE
    }

    /**
     * Stores the first-ride flag, so later applyFirstLogin calls keep the tip hidden.
     * refreshOrderTips also calls this as soon as any order tip exists.
     */
    fun dismissInviteTip() {
        hideInviteTipUi()
        PrefsStore.getInstance().setFirstRideFlag(baseActivity, true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeHomeVM()
        observeHostShareVM()
        observeShareVM()
    }

    private fun observeHomeVM() {
        // Every observer clears the loading state first. Payloads are forced with !!, so a null
        // value posted to these LiveData throws.
        viewModel?.apply {
            homeBean?.observe(viewLifecycleOwner) {
                hideLoading()
                applyHomeBean(it!!)
            }
            nearLock?.observe(viewLifecycleOwner) {
                hideLoading()
                MapManager.getInstance().addBikeMarkers(it)
            }
            // Receives the list already filtered by applyParkAreas, so the map only draws what
            // survived that step.
            parkAreas?.observe(viewLifecycleOwner) {
                hideLoading()
                MapManager.getInstance().addParkMarkers(it)
            }
            parkAreaList?.observe(viewLifecycleOwner) {
                hideLoading()
                // The raw list goes through applyParkAreas, which writes the result into
                // parkAreas. The observer above then adds the markers.
                applyParkAreas(it!!)
            }
            partnerCoupons?.observe(viewLifecycleOwner) {
                hideLoading()
                applyCouponRewards(it!!)
            }
            homeAd?.observe(viewLifecycleOwner) {
                hideLoading()
                applyAd(it!!)
            }
            noPromo?.observe(viewLifecycleOwner) {
                hideLoading()
                // No promotion: the current ad is forgotten, so clicks and dismissals do nothing
                // until a new homeAd arrives.
                currentAd = null
                hideAdSpace()
            }
        }
    }

    private fun observeShareVM() {
        // This ShareViewModel is fetched from the app-wide provider. If baseActivity is null when
        // observers are set up, none of these flags are observed for this view.
        val hostActivity = baseActivity
        if (hostActivity != null) {
            val shareViewModel = AppViewModelManager.getAppViewModelProvider(hostActivity).get(ShareViewModel::class.java)
            // showSgConfigDialog resets this flag to false, so the redelivered false value is
            // ignored.
            shareViewModel.sgDialogFlag.observe(viewLifecycleOwner) {
                hideLoading()
                showSgConfigDialog(it!!)
            }
            shareViewModel.loginFlag.observe(viewLifecycleOwner) {
                hideLoading()
                applyLogin(it!!)
            }
            shareViewModel.notLoginFlag.observe(viewLifecycleOwner) {
                hideLoading()
                showOrderBaseTip(it!!)
                hideInviteTipUi()
                hideSuperPassTip()
            }
            // Whatever the flag value, the cached welcome is redrawn and an ad request is sent.
            // Only the top entries depend on the flag.
            shareViewModel.homeInitFlag.observe(viewLifecycleOwner) {
                hideLoading()
                initTopFixIfNeeded(it!!)
                applyWelcome(welcomeConfig)
                requestHomeAd()
            }
            shareViewModel.locationData.observe(viewLifecycleOwner) {
                hideLoading()
                MapManager.getInstance().updateLocation(it)
            }
            shareViewModel.refreshDevice.observe(viewLifecycleOwner) {
                hideLoading()
                // Passes the view model so the helper can issue the nearby-device query through
                // it.
                HomeTopEnterHelper.sendNearDeviceQuery(baseActivity, viewModel, it!!)
            }
            shareViewModel.checkInFlag.observe(viewLifecycleOwner) {
                hideLoading()
                applyCheckIn(it!!)
            }
        }
    }

    /**
     * applyWelcome must run before applyFunList, because applyFunList reads llWelcome's visibility
     * to decide whether functionLine shows.
     */
    private fun applyHomeBean(homeBean: HomeBean) {
        if (baseActivity == null) return
        showTopAdList(homeBean.topProm)
        welcomeConfig = homeBean.welcomeConfig
        applyWelcome(welcomeConfig)
        applyFunList(homeBean.function)
        applySgConfig(homeBean.sgConfig)
        applyForYou(homeBean.forYou)
        applyBottomButton(homeBean.appBottomButtonVo)
    }

    /**
     * Replaces the stored list only with a non-empty payload.
     */
    private fun applySgConfig(sgConfig: List<HomeSgConfigBean>?) {
        sgConfig?.let {
            if (it.isNotEmpty()) {
                sgConfigList.clear()
                sgConfigList.addAll(it)
            }
        }
    }

    /**
     * The filter also requires the cached status to be 0. Example: three areas where one has
     * isFamilyParking, with group 2, type 1 and status 0, publish a one-item list. Any other
     * combination publishes the list unchanged, and an empty input publishes an empty list either
     * way.
     */
    private fun applyParkAreas(parkAreas: List<ParkAreaInfo>) {
        val hostActivity = baseActivity ?: return
        val detailGroup = TripCache.getInstance().getDeviceGroup(hostActivity)
        val detailType = TripCache.getInstance().getDeviceProp(hostActivity)
        val status = TripCache.getInstance().getStatus(hostActivity)
        // For this device group and type only the family parking areas are kept
        if (detailGroup == 2 && detailType == 1 && status == 0) {
            val targetAreas = mutableListOf<ParkAreaInfo>()
            if (parkAreas.isNotEmpty()) {
                parkAreas.forEach {
                    if (it.isFamilyParking) {
                        targetAreas.add(it)
                    }
                }
                viewModel?.parkAreas?.value = targetAreas
            } else {
                viewModel?.parkAreas?.value = targetAreas
            }
        } else {
            viewModel?.parkAreas?.value = parkAreas
        }
    }

    /**
     * When the new list is empty, the row is only hidden and the adapter keeps its previous rows
     * until the next non-empty list.
     */
    fun applyCouponRewards(couponRewards: List<PartnerCouponRewardBean>) {
        couponRewardList.clear()
        couponRewardList.addAll(couponRewards)
        if (couponRewardList.isEmpty()) {
            binding?.rvTopCouponRewardTip?.visibility = View.GONE
        } else {
            binding?.rvTopCouponRewardTip?.visibility = View.VISIBLE
            couponAdapter?.setRewards(couponRewardList)
        }
    }

    /**
     * currentAd is set even when the ad is suppressed. Example: after ad 7 is dismissed, id 7 is
     * stored, so a later ad 7 hides the space while ad 8 loads its image. Ids of 0 or below are
     * never suppressed.
     */
    fun applyAd(it: HomeAdBean) {
        currentAd = it
        val oldId = PrefsStore.getInstance().getHomeAdSpaceId(baseActivity)
        if (oldId > 0 && oldId == it.id) {
            // 短期内本地保存的相同，不需要重复显示
            hideAdSpace()
            return
        }
        // A null image URL becomes empty, and loadAdImage hides the space for it.
        loadAdImage(it.img ?: "")
    }

    private fun hideAdSpace() {
        binding?.flAdSpace?.visibility = View.GONE
    }

    /**
     * The space is made visible before the bitmap arrives. If the load stops, it is hidden again;
     * otherwise showAdBitmap sizes it.
     */
    fun loadAdImage(imgUrl: String) {
        if (TextUtils.isEmpty(imgUrl)) {
            hideAdSpace()
            return
        }
        binding?.flAdSpace?.visibility = View.VISIBLE
        ImageLoader.getInstance().fetchBitmap(context, imgUrl, object : ResultCallback<Bitmap?> {
            override fun onStopped() {
                hideAdSpace()
            }

            override fun onValue(result: Bitmap?) {
                showAdBitmap(result, baseActivity)
            }
        })
    }

    fun showTopAdList(topProm: List<HomeAdBean>?) {
        // A null list logs size=null and takes the default-banner branch.
        Logger.logTagged("request_region", "initTopAdInfo ----------> topProm size=${topProm?.size}")
        homeAds.clear()
        if (!topProm.isNullOrEmpty()) {
            homeAds.addAll(topProm)
            binding?.bannerDefaultHome?.visibility = View.GONE
            binding?.bannerHome?.visibility = View.VISIBLE
            binding?.bannerHome?.setLoopTime(3000)
            // The banner follows this view's lifecycle, so looping pauses and resumes with it.
            binding?.bannerHome?.addBannerLifecycleObserver(viewLifecycleOwner)
            // applyHomeBean returns early when baseActivity is null, and the !! here relies on
            // that path. Each call builds a new adapter over homeAds.
            val adapter = HomeTopAdAdapter(homeAds, baseActivity!!)
            adapter.setOnBannerListener(
                OnBannerListener<HomeAdBean> { data, _ ->
                    HomeClickActions.openHomeAd(baseActivity, data)
                }
            )
            // Loop time is 3000 ms. Clicks pass the tapped HomeAdBean to
            // HomeClickActions.openHomeAd.
            binding?.bannerHome?.setAdapter(adapter)
        } else {
            binding?.bannerDefaultHome?.visibility = View.VISIBLE
            binding?.bannerHome?.visibility = View.GONE
        }
    }

    /**
     * Stores the dismissed ad's id, which applyAd compares against to keep the same ad hidden.
     * Nothing is stored when no ad is current.
     */
    fun onAdDismiss() {
        hideAdSpace()
        currentAd?.let { PrefsStore.getInstance().setHomeAdSpaceId(baseActivity, it.id) }
    }

    fun welcomeId(): Long {
        return welcomeConfig?.id ?: 0L
    }

    /**
     * The displayed name falls back from linkContent to the cached nickname, and then to "-". The
     * arrow shows only when the config carries a link, and functionLine is shown exactly when
     * llWelcome is hidden.
     */
    fun applyWelcome(welcomeConfig: HomeWelcomeConfigBean?) {
        if (welcomeConfig != null) {
            val title = welcomeConfig.content ?: ""
            var name: String? = welcomeConfig.linkContent ?: ""
            if (TextUtils.isEmpty(name)) {
                name = UserInfoCache.getInstance().getNickname()
            }
            if (TextUtils.isEmpty(name)) {
                name = "-"
            }
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(name)) {
                binding?.llWelcome?.visibility = View.GONE
                binding?.functionLine?.visibility = View.VISIBLE
            } else {
                binding?.llWelcome?.visibility = View.VISIBLE
                binding?.functionLine?.visibility = View.GONE
                binding?.tvWelcomeContentLink?.text = title
                binding?.tvContentLink?.text = name
                if (TextUtils.isEmpty(welcomeConfig.link)) {
                    binding?.ivWelcomeArrow?.visibility = View.GONE
                } else {
                    binding?.ivWelcomeArrow?.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.llWelcome?.visibility = View.GONE
            binding?.functionLine?.visibility = View.VISIBLE
        }
    }

    /**
     * Later resumes rebuild the order tips from the latest shareVM values, but only for a
     * logged-in user.
     */
    fun onResumeCheck() {
        if (firstResume) {
            firstResume = false
        } else {
            if (baseActivity?.isLoggedIn() == true) {
                refreshOrderTips(
                    shareVM.orderDetail.value,
                    shareVM.tripInfo.value,
                    shareVM.walkDetail.value
                )
            }
        }
    }

    /**
     * A false value changes nothing. A true one redraws the cached welcome, rebuilds the top
     * entries and requests the ad.
     */
    fun applyLogin(haveLogin: Boolean) {
        if (haveLogin) {
            applyWelcome(welcomeConfig)
            initTopFixIfNeeded(haveLogin)
            requestHomeAd()
        }
    }

    /**
     * The shared flag is cleared before the dialog shows, so a later redelivery of the LiveData
     * does not open it again.
     */
    private fun showSgConfigDialog(isFirst: Boolean) {
        if (isFirst) {
            baseActivity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(ShareViewModel::class.java).sgDialogFlag.value = false
            }
            sgConfigControl.show(baseActivity, this, sgConfigList)
        }
    }

    fun showOrderBaseTip(notLogin: Boolean) {
        applyNotLoginFlag(notLogin)
    }

    /**
     * For a logged-out user, this swaps in placeholder entries and empties orderList. That stops
     * the order timer through refreshOrderList. It also shows the unlock button, clears the
     * coupons and the ad, and hides check-in. A false value does nothing.
     */
    fun applyNotLoginFlag(notLogin: Boolean) {
        if (notLogin) {
            applyTopFix(HomeTopEnterHelper.buildPlaceholderEnterList(baseActivity))
            orderList.clear()
            refreshOrderList()
            binding?.llOpenLock?.visibility = View.VISIBLE
            binding?.viewOpenLine?.visibility = View.GONE
            binding?.rvTopCouponRewardTip?.visibility = View.GONE
            hideAdSpace()
            currentAd = null
            couponRewardList.clear()
            binding?.llCheckInHome?.visibility = View.GONE
        }
    }

    /**
     * A null button is replaced by a default-constructed bean, so showBottomButton always runs.
     */
    fun applyBottomButton(appBottomButtonBean: AppBottomButtonBean?) {
        if (appBottomButtonBean != null) {
            ShareEventHelper.showBottomButton(baseActivity, appBottomButtonBean)
        } else {
            ShareEventHelper.showBottomButton(baseActivity, AppBottomButtonBean())
        }
    }

    fun initTopCouponList() {
        if (baseActivity != null) {
            binding?.rvTopCouponRewardTip?.layoutManager =
                LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
            couponRewardList.clear()
            couponAdapter = HomeTopCouponRewardTipAdapter(baseActivity!!).apply {
                setMListener(object : HomeTopCouponRewardTipAdapter.OnCouponClickListener {
                    override fun onItemClick(position: Int) {
                        HomeClickActions.openCouponReward(baseActivity, position, couponRewardList)
                    }

                    // The close icon drops the reward records.
                    override fun onMoreClicked() {
                        // This param carries the token and network state but no authorization,
                        // unlike requestHomeData. It is sent through requestHome, not
                        // loadHomeBean.
                        val param = BaseParam()
                        param.loginToken = getUserToken()
                        param.netValid = AppHelper.isNetworkAvailable(baseActivity)
                        viewModel?.requestHome(param)
                    }
                })
            }
            binding?.rvTopCouponRewardTip?.adapter = couponAdapter
        }
    }

    /**
     * Clicks pass the position together with topFixList, so the list has to match what the adapter
     * shows.
     */
    fun initTopFixEnter() {
        if (baseActivity != null) {
            binding?.rvTopFixEnter?.layoutManager =
                LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
            topFixList.clear()
            topFixAdapter = HomeTopFixEnterAdapter(baseActivity!!).apply {
                setMListener(object : HomeTopFixEnterAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        HomeClickActions.openTopFixEnter(baseActivity, position, topFixList)
                    }
                })
            }
            binding?.rvTopFixEnter?.adapter = topFixAdapter
        }
    }

    /**
     * INVISIBLE keeps the row's space when there are no entries. The stored list is then left
     * unchanged.
     */
    fun applyTopFix(homeTopFixEnterList: List<HomeTopFixEnterBean>?) {
        if (homeTopFixEnterList.isNullOrEmpty()) {
            binding?.rvTopFixEnter?.visibility = View.INVISIBLE
        } else {
            binding?.rvTopFixEnter?.visibility = View.VISIBLE
            topFixList.clear()
            topFixList.addAll(homeTopFixEnterList)
            topFixAdapter?.setItems(topFixList)
        }
    }

    private fun initFunList() {
        if (baseActivity != null) {
            // Four-column grid.
            binding?.rvFun?.layoutManager = GridLayoutManager(baseActivity, 4)
            funList.clear()
            funAdapter = HomeFunAdapter(baseActivity!!).apply {
                mListener = object : HomeFunAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        HomeClickActions.openFunItem(baseActivity, position, funList)
                    }
                }
            }
            binding?.rvFun?.adapter = funAdapter
        }
    }

    /**
     * The functionLine separator shows only when there are functions and the welcome row is
     * hidden. An empty list hides both the separator and the grid.
     */
    private fun applyFunList(function: List<HomeFunBean>?) {
        if (function.isNullOrEmpty()) {
            binding?.functionLine?.visibility = View.GONE
            binding?.rvFun?.visibility = View.GONE
        } else {
            val welcomeVisibility = binding?.llWelcome?.visibility ?: View.GONE
            if (welcomeVisibility == View.VISIBLE) {
                binding?.functionLine?.visibility = View.GONE
            } else {
                binding?.functionLine?.visibility = View.VISIBLE
            }

            binding?.rvFun?.visibility = View.VISIBLE
            funList.clear()
            funList.addAll(function)
            funAdapter?.setItems(funList)
        }
    }

    fun initForYouList() {
        if (baseActivity != null) {
            binding?.rvForYou?.layoutManager =
                LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
            forYouList.clear()
            forYouAdapter = HomeForYouAdapter(baseActivity!!).apply {
                mListener = object : HomeForYouAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        HomeClickActions.openForYou(baseActivity, position, forYouList)
                    }
                }
            }
            binding?.rvForYou?.adapter = forYouAdapter
        }
    }

    /**
     * The header and the list are shown or hidden together. An empty payload keeps the previous
     * items in forYouList.
     */
    fun applyForYou(forYou: List<HomeForYouBean>?) {
        if (forYou.isNullOrEmpty()) {
            binding?.llForYouHome?.visibility = View.GONE
            binding?.rvForYou?.visibility = View.GONE
        } else {
            binding?.llForYouHome?.visibility = View.VISIBLE
            binding?.rvForYou?.visibility = View.VISIBLE
            forYouList.clear()
            forYouList.addAll(forYou)
            forYouAdapter?.setItems(forYouList)
        }
    }

    fun initOrderList() {
        if (baseActivity != null) {
            binding?.rvOrder?.layoutManager =
                LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
            orderList.clear()
            orderAdapter = UnFinishOrderAdapter(baseActivity!!).apply {
                setMListener(object : UnFinishOrderAdapter.OnItemActionListener {
                    override fun onItemClick(position: Int) {
                        HomeClickActions.openOrderByType(baseActivity, position, orderList)
                    }

                    // The helper removes the row from orderList. refreshOrderList then redraws it
                    // and stops the timer if no rows remain.
                    override fun onItemAction(position: Int) {
                        HomeClickActions.removeOrderAt(baseActivity, position, orderList)
                        refreshOrderList()
                    }
                })
            }
            binding?.rvOrder?.adapter = orderAdapter
        }
    }

    /**
     * activeFlag drives the home request, the map and the pass guide. Each of the three order
     * sources pairs its new value with the other two current values, so the tips reflect the
     * latest of all three whatever order they arrive in.
     */
    fun observeHostShareVM() {
        shareVM.activeFlag.observe(viewLifecycleOwner) {
            Logger.logTagged("host", "HomeHostFragment appConfig -------------------->$it")
            hideLoading()
            refreshEnterAndHome(it!!)
            initMapIfNeeded(it)
            checkPassGuide(baseActivity)
        }
        shareVM.tripInfo.observe(viewLifecycleOwner) {
            hideLoading()
            refreshOrderTips(shareVM.orderDetail.value, it, shareVM.walkDetail.value)
        }
        shareVM.walkDetail.observe(viewLifecycleOwner) {
            hideLoading()
            refreshOrderTips(shareVM.orderDetail.value, shareVM.tripInfo.value, it)
        }
        shareVM.orderDetail.observe(viewLifecycleOwner) {
            hideLoading()
            refreshOrderTips(it, shareVM.tripInfo.value, shareVM.walkDetail.value)
        }
        shareVM.resultFlag.observe(viewLifecycleOwner) {
            // Unlike the other observers, this one does not clear the loading state.
            applyFirstLogin(it!!)
        }
    }

    /**
     * Scales the bitmap to the fixed dp_343 width while keeping its aspect ratio, using integer
     * math. Example: a 1000×200 bitmap with widthFix 686 gets height 137200/1000 = 137. A result
     * of 0 or less falls back to 48dp.
     */
    fun showAdBitmap(resource: Bitmap?, context: Context?) {
        if (resource != null && !resource.isRecycled && context != null && binding != null) {
            val bitmapWidth = resource.width
            val bitmapHeight = resource.height
            val widthFix = context.resources.getDimensionPixelSize(R.dimen.dp_343)
            val heightFix = (bitmapHeight * widthFix) / bitmapWidth
            val realHeight = if (heightFix <= 0) {
                DensityUtils.dpToPx(context, 48f)
            } else {
                heightFix
            }
            val layoutParams =
                if (binding?.ivAdSpace?.layoutParams is FrameLayout.LayoutParams) {
                    binding?.ivAdSpace?.layoutParams as FrameLayout.LayoutParams
                } else {
                    null
                }
            layoutParams?.width = widthFix
            layoutParams?.height = realHeight
            binding?.ivAdSpace?.layoutParams = layoutParams
            binding?.ivAdSpace?.setImageBitmap(resource)
        } else {
            hideAdSpace()
        }
    }

    /**
     * true means the user has checked in, so the row is hidden.
     */
    fun applyCheckIn(haveCheckIn: Boolean) {
        if (haveCheckIn) {
            binding?.llCheckInHome?.visibility = View.GONE
        } else {
            binding?.llCheckInHome?.visibility = View.VISIBLE
        }
    }

    fun hideCheckInAndRecord() {
        binding?.llCheckInHome?.visibility = View.GONE
        PrefsStore.getInstance().setHomeCheckInHideTimeStamp(baseActivity, System.currentTimeMillis())
    }

    /**
     * Stores the first-ride flag like dismissInviteTip, then opens the redeem screen with type 1.
     */
    fun openRedeemCode() {
        hideInviteTipUi()
        PrefsStore.getInstance().setFirstRideFlag(baseActivity, true)
        val bundle = Bundle()
        bundle.putInt("var_redeem_code_type", 1)
        baseActivity?.startActivityIfExists(RedeemCodeActivity::class.java, bundle)
    }

    /**
     * The timer runs only while orders exist. When the list is empty, the callback is detached
     * before cancelling, so onRefresh is not called.
     */
    fun refreshOrderList() {
        orderAdapter?.setItems(orderList)
        if (orderList.isEmpty()) {
            orderTimeControl.setCallback(null)
            orderTimeControl.cancelNext()
        } else {
            orderTimeControl.setCallback(this)
            orderTimeControl.scheduleNext()
        }
    }

    /**
     * Locks on the fragment instance. Order matters: the card, then the rebuilt orderList, then
     * the redraw, and only then the super pass tip, because refreshSuperPassTip reads the rebuilt
     * list.
     */
    @Synchronized
    fun refreshOrderTips(
        cdbBean: CdbOrderDetail?,
        rideBean: SpecifiedTripInfo?,
        walkBean: WalkDetailBean?
    ) {
        updateOrderCard(rideBean)
        HomeTopEnterHelper.buildOrderTips(baseActivity, cdbBean, rideBean, walkBean, orderList)
        refreshOrderList()
        if (orderList.isNotEmpty()) {
            dismissInviteTip()
        }
        refreshSuperPassTip()
    }

    /**
     * No trip, or a status outside the two cases below, shows the unlock button. Example: status 5
     * with canUpdateTpTime but tpTime 0 falls to else, so the unlock button shows.
     */
    fun updateOrderCard(rideBean: SpecifiedTripInfo?) {
        when {
            (rideBean == null) -> {
                binding?.llOpenLock?.visibility = View.VISIBLE
                binding?.viewOpenLine?.visibility = View.GONE
            }

            (rideBean.status == 0) -> {
                binding?.llOpenLock?.visibility = View.GONE
                binding?.viewOpenLine?.visibility = View.VISIBLE
            }

            (5 == rideBean.status && rideBean.canUpdateTpTime && rideBean.tpTime > 0) -> {
                binding?.llOpenLock?.visibility = View.GONE
                binding?.viewOpenLine?.visibility = View.VISIBLE
            }

            else -> {
                binding?.llOpenLock?.visibility = View.VISIBLE
                binding?.viewOpenLine?.visibility = View.GONE
            }
        }
    }

    fun refreshSuperPassTip() {
        val hasSuperPass = HomeTopEnterHelper.hasSuperPassWithoutRides(baseActivity, orderList)
        if (hasSuperPass) {
            Logger.logTagged("request_superpass", "readyRefreshSuperPassTip ----------> true")
            val passInfo = TripDetailHelper.loadPassInfo(baseActivity)
            // The remaining time is expiry minus now, shown at once. The countdown starts only
            // when pass info is loaded; with null info the tip shows one static value.
            val remain = TripDetailHelper.expiryTimeOf(passInfo) - System.currentTimeMillis()
            showSuperPassTip(remain)
            superPassControl.setCallback(this)
            passInfo?.let { superPassControl.startCountdown(it) }
        } else {
            Logger.logTagged("request_superpass", "readyRefreshSuperPassTip ----------> false")
            hideSuperPassTip()
            TripDetailHelper.clearPassData(baseActivity)
        }
    }

    /**
     * The animation starts only if it is not already running, so repeated ticks do not restart it.
     */
    fun showSuperPassTip(remainingTime: Long) {
        Logger.logTagged("request_superpass", "readyRefreshSuperPassTip ----------> showSuperPassTip()")
        binding?.flSuperPassAlarmClock?.visibility = View.VISIBLE
        binding?.tvAlarmClockTime?.text = DateUtils.formatDurationOptionalHours(remainingTime)
        if (binding?.alarmClockLottie?.isAnimating == false) {
            binding?.alarmClockLottie?.playAnimation()
        }
    }

    /**
     * Resets the text, detaches the callback and stops the countdown, so no more ticks reach
     * onCountdownTick.
     */
    fun hideSuperPassTip() {
        Logger.logTagged("request_superpass", "readyRefreshSuperPassTip ----------> hideSuperPassTip()")
        binding?.tvAlarmClockTime?.text = "00:00"
        if (binding?.alarmClockLottie?.isAnimating == true) {
            binding?.alarmClockLottie?.cancelAnimation()
        }
        binding?.flSuperPassAlarmClock?.visibility = View.GONE
        superPassControl.setCallback(null)
        superPassControl.stopCountdown()
    }

    /**
     * A tick at or below zero ends the tip and clears the stored pass data. Otherwise the shown
     * time is updated.
     */
    override fun onCountdownTick(remainingMillis: Long) {
        if (remainingMillis <= 0L) {
            hideSuperPassTip()
            TripDetailHelper.clearPassData(baseActivity)
        } else {
            showSuperPassTip(remainingMillis)
        }
    }

    /**
     * The layout listener is attached before initMap, so rounding is applied after the container's
     * first layout.
     */
    fun initMapIfNeeded(loadMap: Boolean) {
        if (!loadMap || baseActivity == null) {
            return
        }
        if (AppConfigStore.getInstance().isShowQuickEntry) {
            binding?.flMapQuick?.visibility = View.VISIBLE
            addMapLayoutListener()
            MapManager.getInstance().initMap(this, baseActivity, binding?.flAddMap)
        } else {
            binding?.flMapQuick?.visibility = View.GONE
        }
    }

    /**
     * One-shot: the listener removes itself, so the outline is applied once, when the container
     * has been measured.
     */
    private fun addMapLayoutListener() {
        binding?.flAddMap?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.flAddMap?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                applyRoundOutline(binding?.flAddMap)
            }
        })
    }

    /**
     * The 12dp radius uses the view's measured size each time the outline is queried.
     * clipToOutline makes the map content follow the rounded corners.
     */
    private fun applyRoundOutline(view: View?) {
        if (view == null) {
            return
        }
        try {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline
                ) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.measuredWidth,
                        view.measuredHeight,
                        DensityUtils.dpToPxFloat(baseActivity, 12f)
                    )
                }
            }
            view.clipToOutline = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only with the pass feature on, a logged-in activity and a non-empty uid. The shown flag
     * is stored per uid before the guide starts, so each user sees it once.
     */
    fun checkPassGuide(activity: BaseActivity?) {
        if (AppConfigStore.getInstance().isPassFeature && activity?.isLoggedIn() == true && activity != null) {
            val userKey = UserInfoCache.getInstance().getUid()
            if (!TextUtils.isEmpty(userKey) && !PrefsStore.getInstance().isPassGuideShown(activity, userKey)) {
                PrefsStore.getInstance().setPassGuideShown(activity, userKey, true)
                activity.startActivityIfExists(HostPassGuideActivity::class.java, null)
            }
        }
    }

    /**
     * A false value loads nothing.
     */
    fun refreshEnterAndHome(load: Boolean) {
        if (load) {
            showEnterTabs()
            requestHomeData()
        }
    }

    /**
     * Exactly one of the explore entry and the search entry is visible.
     */
    fun showEnterTabs() {
        if (AppConfigStore.getInstance().isExploreFeature) {
            binding?.llRoutesExplore?.visibility = View.VISIBLE
            binding?.llSearchEnter?.visibility = View.GONE
        } else {
            binding?.llRoutesExplore?.visibility = View.GONE
            binding?.llSearchEnter?.visibility = View.VISIBLE
        }
    }

    /**
     * The only request here that sets authorization, taken from the current user id.
     */
    private fun requestHomeData() {
        val param = BaseParam()
        param.authorization = baseActivity?.getCurrentUserId()
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(baseActivity)
        viewModel?.loadHomeBean(param)
    }

    fun requestCouponRewards() {
        val param = BaseParam()
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(baseActivity)
        viewModel?.requestSuperReward(param)
    }

    /**
     * Builds its param from the user token and network availability, then hands it to the view
     * model. Called on home init and on login.
     */
    fun requestHomeAd() {
        val param = BaseParam()
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(baseActivity)
        viewModel?.requestSuperReward(param)
    }

    /**
     * onResumeCheck runs after super.onResume, so the order refresh happens with the fragment
     * already resumed.
     */
    override fun onResume() {
        super.onResume()
        onResumeCheck()
    }

}

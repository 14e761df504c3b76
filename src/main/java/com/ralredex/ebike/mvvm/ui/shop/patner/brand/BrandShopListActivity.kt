/*
 * Shows one partner brand's page: a header with the brand's logo, name, remark and contact
 * buttons, above a paged list of that brand's outlets. loadData reads the brand id from the
 * launching intent, asks the view model for the brand description and the first page of shops, and
 * the observed results come back through companion-object handlers that update shopList,
 * outletCount, pageNum and the adapter. Load-more asks for the next page only while pageNum times
 * ten is below the outlet count. Scrolling past a set height switches the title bar between a
 * transparent style and a white style. onNewIntent clears the brand fields and runs the whole load
 * again.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.BrandListAdapter
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.parms.PartnerBrandParam
import com.ralredex.ebike.databinding.ActivityBrandShopListBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.util.NavigationHelper
import app.util.PassManager
import app.navigation.LocationCache
import app.state2.StateHolder
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener

import analytics.AnalyticsManager

import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.StatusBarHelper

class BrandShopListActivity :
    MVVMVbActivity<BrandVM, ActivityBrandShopListBinding>() {

    /**
     * Set by setupRecyclerView, which runs on each loadData, so a new intent gets a fresh adapter.
     */
    private var adapter: BrandListAdapter? = null

    /**
     * Stays 0 when the intent carries no bundle or no "brand_id". It is sent with the brand
     * request, the shop-list request and the search screen.
     */
    private var brandId = 0
    /**
     * Keeps "-" unless a description with a non-empty name arrives. openSearch passes it on as
     * "brand_name".
     */
    private var brandName = "-"
    private var phoneCode = ""
    private var phoneNumber = ""
    private var facebookUrl = ""
    private var instagramUrl = ""
    private var tiktokUrl = ""
    private var websiteUrl = ""

    /**
     * One-based page number. It goes up just before a load-more request, and onLoadingChanged can
     * step it back down.
     */
    private var pageNum = 1
    /**
     * Total outlets as reported by the view model. It is the upper bound for paging and is 0 until
     * that count arrives.
     */
    private var outletCount = 0

    /**
     * The same list is passed to the adapter through updateShops. Adapter positions index into it
     * through getShopItem.
     */
    private var shopList: ArrayList<IceShopBean> = ArrayList()
    /**
     * titleShown and titleHidden both start false, so the first scroll event applies whichever
     * style fits. Each branch sets its own flag and clears the other.
     */
    private var titleShown = false
    private var titleHidden = false
    /**
     * Built lazily by createTitleAnimator, and ended by updateTitleBar when the bar hides mid-run.
     */
    private var titleAnimator: AnimatorSet? = null


    override fun createViewModel(): BrandVM =
        ViewModelProvider(this).get(BrandVM::class.java)

    override fun createBinding(inflater: LayoutInflater): ActivityBrandShopListBinding =
        ActivityBrandShopListBinding.inflate(inflater)

    override fun initViews() {
        // Pull-to-refresh is off. Only the bottom footer's load-more is active, and it is handled
        // by onRefreshLoadMore.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14.0f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30.0f)
        binding?.refreshFoot?.setDrawableMarginRight(10.0f)
    }

    /**
     * readBrandIdFromIntent must run first, because requestBrandData and resetAndLoad both send
     * brandId. setupRecyclerView clears shopList and installs a new adapter before the first page
     * is requested.
     */
    override fun loadData() {
        binding?.tvStoreName?.typeface = AppFonts.sfProTextBold(this)
        readBrandIdFromIntent()
        bindTopInfo()
        requestBrandData()
        setupRecyclerView()
        resetAndLoad()
    }

    override fun initOptionalData() {
        binding?.let { current ->
            StatusBarHelper.applyEdgeToEdgeStyle(
                activity = hostActivity,
                placeHolderView = current.topViewSpace,
                topBar = current.llTitleBrandShopList,
                bottomBar = current.root
            )
        }
    }

    override fun initObservers() {
        // Each listener forwards to a companion function and passes this activity, so the handlers
        // can reach its private fields.
        binding?.flBack?.setOnClickListener { v -> onBackClick(this, v) }
        // The phone icon's handler dials phoneCode and phoneNumber, which come from the brand
        // description.
        binding?.ivPhone?.setOnClickListener { v -> onShareClick(this, v) }
        binding?.ivContactFc?.setOnClickListener { v -> onFacebookClick(this, v) }
        binding?.ivContactIns?.setOnClickListener { v -> onInstagramClick(this, v) }
        binding?.ivContactTt?.setOnClickListener { v -> onTiktokClick(this, v) }
        binding?.ivContactWeb?.setOnClickListener { v -> onWebsiteClick(this, v) }
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            onRefreshLoadMore(this, refreshLayout)
        }
        binding?.llSearch?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dispatchSearchClick(this@BrandShopListActivity)
            }
        })
        // Only scrollY affects the UI. It decides the title bar style in updateTitleBar.
        binding?.netView?.setCustomOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(this@BrandShopListActivity, v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        binding?.llValidPoints?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(PointsHistoryActivity::class.java, null)
            }
        })
    }


    override fun observeViewModel() {
        super.observeViewModel()
        // Without a view model, no observers are attached and no result ever reaches the handlers
        // below.
        val current = viewModel ?: return
        // A true value from getEmptyResult lets onLoadingChanged step pageNum back and hide an
        // empty list.
        current.getEmptyResult()?.observe(this) { isLoading -> onLoadingChanged(this, isLoading) }
        // The !! throws if the count result ever carries null.
        current.getTotalCount()?.observe(this) { count -> onOutletCountChanged(this, count!!) }
        current.getLoadMoreResult()?.observe(this) { complete ->
            onRefreshFinished(this, complete)
        }
        current.getFirstPageResult()?.observe(this) { dataList ->
            onShopListChanged(
                this,
                dataList
            )
        }
        // A null next page becomes an empty list, and onShopListAppended then returns without
        // changes.
        current.getNextPageResult()?.observe(this) { dataList ->
            onShopListAppended(
                this,
                dataList ?: emptyList()
            )
        }
        current.getBrandDesResult()?.observe(this) { bean ->
            onBrandChanged(
                this,
                bean
            )
        }
        current.getChallengePointsResult()?.observe(this) { points -> onPointsChanged(this, points) }
    }



    /**
     * resetState clears the brand fields, and setIntent must come before loadData because
     * readBrandIdFromIntent reads intent. If the new intent has no bundle, brandId stays at 0 from
     * the reset.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        resetState()
        setIntent(intent)
        loadData()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager
        shopList.clear()
        adapter = BrandListAdapter(hostActivity)
        // Every callback passes the adapter position unchanged. The open* methods check the range
        // through getShopItem.
        adapter!!.setMItemListener(object : BrandListAdapter.ShopItemListener {
            override fun onItemClick(i: Int) = dispatchItemClick(this@BrandShopListActivity, i)

            override fun onWebClick(i: Int) =
                dispatchWebsiteClick(this@BrandShopListActivity, i)


            override fun onGuideClick(i: Int) = dispatchMapClick(this@BrandShopListActivity, i)

            override fun onInstagramClick(i: Int) =
                dispatchInstagramClick(this@BrandShopListActivity, i)

            override fun onTiktokClick(i: Int) = dispatchTiktokClick(this@BrandShopListActivity, i)

            override fun onFacebookClick(i: Int) = dispatchFacebookClick(this@BrandShopListActivity, i)


            override fun onGoRideClick(i: Int) = dispatchHomeClick(this@BrandShopListActivity, i)

            override fun onOpenHourClick(i: Int) =
                dispatchToggleHourClick(this@BrandShopListActivity, i)

            override fun onPhoneClick(i: Int) = dispatchCallClick(this@BrandShopListActivity, i)
        })
        binding?.recycleView?.adapter = adapter
    }

    /**
     * Clears only the brand header fields. pageNum, outletCount and shopList are reset by
     * resetAndLoad and setupRecyclerView inside loadData.
     */
    private fun resetStat() {
        brandId = 0
        brandName = "-"
        phoneCode = ""
        phoneNumber = ""
        facebookUrl = ""
        instagramUrl = ""
        tiktokUrl = ""
        websiteUrl = ""
    }

    /**
     * A null bean changes nothing. One logo URL is loaded into both the header and the collapsed
     * title, each with its own placeholder size.
     */
    fun bindBrandDes(bean: BrandDesBean?) {
        bean?.let {
            if (!TextUtils.isEmpty(it.logo)) {
                binding?.let {b ->
                    ImageLoader.getInstance().loadPlaceholderImage(
                        hostActivity,
                        b.ivLogo,
                        it.logo,
                        R.drawable.anywheel_default_icon_72_72
                    )
                    ImageLoader.getInstance().loadPlaceholderImage(
                        hostActivity,
                        b.ivLogoTitle,
                        it.logo,
                        R.drawable.anywheel_default_icon_56_56
                    )
                }

            }

            // Only the value 1 shows the flag. Any other value hides it.
            if (it.superReward == 1) {
                binding?.ivPassSuperFlag?.visibility = View.VISIBLE
            } else {
                binding?.ivPassSuperFlag?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(it.background)) {
                binding?.let { b ->
                    ImageLoader.getInstance().loadImageWithPlaceholder(
                        hostActivity,
                        it.background,
                        b.ivShopBg,
                        R.drawable.partner_shop_top_bg
                    )
                }

            }
            // An empty name shows "-" but leaves the brandName field as it was. After a reset,
            // that field is also "-".
            if (TextUtils.isEmpty(it.brandName)) {
                binding?.tvStoreName?.text = "-"
                binding?.tvStoreNameTitle?.text = "-"
            } else {
                brandName = it.brandName ?: "-"
                binding?.tvStoreName?.text = it.brandName
                binding?.tvStoreNameTitle?.text = it.brandName
            }

            if (TextUtils.isEmpty(it.remark)) {
                binding?.tvStoreRemark?.visibility = View.GONE
            } else {
                binding?.tvStoreRemark?.visibility = View.VISIBLE
                binding?.tvStoreRemark?.text = it.remark
            }

            // The header's phone, social and website buttons read these fields.
            phoneCode = it.cc
            phoneNumber = it.contactNumber
            facebookUrl = it.facebook
            instagramUrl = it.instagram
            tiktokUrl = it.tiktok
            websiteUrl = it.website
        }
    }


    /**
     * The search screen receives this brand's id and name in a bundle under "brand_id" and
     * "brand_name".
     */
    private fun openSearch() {
        val params = Bundle()
        params.putInt("brand_id", brandId)
        params.putString("brand_name", brandName)
        startActivityIfExists(BrandShopSearchActivity::class.java, params)

    }

    /**
     * An out-of-range position returns before the analytics event is logged. Otherwise the store
     * id is logged as "StoreID" and sent to the detail screen as "partner_store_id".
     */
    fun openStoreDetail(i: Int) {
        val bean = getShopItem(i) ?: return
        val eventParams = Bundle()
        eventParams.putInt("StoreID", bean.storeId)
        AnalyticsManager.getInstance().logEvent(hostActivity, "ENTER_PARTNERS_STORE", eventParams)
        val params = Bundle()
        params.putInt("partner_store_id", bean.storeId)
        startActivityIfExists(CoffeeShopDetailsActivity::class.java, params)
    }


    private fun openFacebook(i: Int) {
        val bean = getShopItem(i) ?: return
        // A null Facebook link becomes an empty string before openProtocolPage is called.
        val url = bean.facebook ?: ""
        openProtocolPage(url)
    }


    /**
     * The first and second elements of the split location are passed to navigateTo, together with
     * the store address as a label.
     */
    private fun openMap(i: Int) {
        val bean = getShopItem(i) ?: return
        val locationObj = LocationCache.getInstance().splitLatLng(bean.location)
        NavigationHelper.getInstance().navigateTo(
            hostActivity,
            locationObj[0],
            locationObj[1],
            bean.storeAddress
        )
    }

    private fun openInstagram(i: Int) {
        val bean = getShopItem(i) ?: return
        val url = bean.instagram ?: ""
        openProtocolPage(url)
    }

    /**
     * The flag lives on the bean inside shopList, so it survives appended pages. A new first page
     * replaces the beans, and the flag goes with them. The whole list is pushed again so the
     * adapter redraws.
     */
    private fun toggleOpenHour(i: Int) {
        val bean = getShopItem(i)
        if (bean != null) {
            bean.tempOpenHourShow = !bean.tempOpenHourShow
            adapter?.updateShops(shopList)
        }
    }

    /**
     * Country code and number are joined with a space, and null parts become empty. For example, a
     * code of "+60" and a null number dial "+60 ".
     */
    private fun callStore(i: Int) {
        val bean = getShopItem(i) ?: return
        AppHelper.dialPhone(
            bean.cc.orEmpty() + " " + bean.contactNumber.orEmpty(),
            hostActivity
        )
    }

    /**
     * The position is not used. MainActivity starts, then this screen finishes.
     */
    private fun goHome(i: Int) {
        startActivityIfExists(MainActivity::class.java, null)
        finish()
    }

    private fun openTiktok(i: Int) {
        val bean = getShopItem(i) ?: return
        val url = bean.tiktok ?: ""
        openProtocolPage(url)
    }
    private fun openWebsite(i: Int) {
        val bean = getShopItem(i) ?: return
        AppHelper.openLinkInBrowser(hostActivity, bean.website.orEmpty())
    }

    /**
     * Any index outside 0 until size gives null. With three shops, i = 3 and i = -1 both return
     * null, and the callers then do nothing.
     */
    fun getShopItem(i: Int): IceShopBean? {
        return if (shopList.isNotEmpty() && i < shopList.size && i >= 0) {
            shopList[i]
        } else {
            null
        }
    }

    private fun readBrandIdFromIntent() {
        // A missing key reads as 0, and only a positive id is logged as a screen view.
        val data = intent?.getBundleExtra("action_bundle_data")
        if (data != null) {
            brandId = data.getInt("brand_id", 0)
            if (brandId > 0) {
                PassManager.logRewardPartnerDealsBrandScreen(hostActivity, brandId)
            }
        }
    }



    /**
     * setNoMoreData(false) reopens the footer after an earlier no-more-data state. outletCount is
     * 0 until the count arrives, so a load-more before then hits 1 * 10 <= 0 and ends with no more
     * data.
     */
    fun resetAndLoad() {
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        outletCount = 0
        requestShopList()
    }

    private fun requestBrandData() {
        // The network flag and the stored token go to the view model, which decides what to do
        // with them.
        viewModel?.loadBrandDes(brandId, AppHelper.isNetworkAvailable(hostActivity), getStoredToken())
    }

    /**
     * With no view model, nothing is sent, although onRefreshLoadMore has already raised pageNum.
     */
    private fun requestShopList() {
        if (viewModel != null) {
            val vo = PartnerBrandParam()
            vo.brandId = brandId
            vo.pageNum = pageNum
            vo.netValid = AppHelper.isNetworkAvailable(hostActivity)
            vo.loginToken = getStoredToken()
            viewModel?.loadBrands(vo)
        }
    }

    /**
     * The points label is filled from StateHolder's firstCount through the xpoints format string.
     * onPointsChanged formats it the same way.
     */
    private fun bindTopInfo() {
        binding?.tvValidPoints?.let {
            it.text =
                String.format(
                    getString(R.string.common_text_xpoints),
                    StateHolder.getInstance().firstCount.toString()
                )
        }
        binding?.tvStoreName?.typeface = AppFonts.sfProTextBold(this)
    }

    // The animator set is built once and reused on later calls.
    private fun createTitleAnimator(view: View, startY: Float, targetY: Float): AnimatorSet? {
        // Because the set is cached, the startY and targetY of the first call fix its vertical
        // motion. Later arguments are not used.
        if (titleAnimator == null) {
            // The horizontal slide runs from 0 to dp_12 and the vertical slide from startY to
            // targetY. Both last 100 ms and run together through play().with().
            val translationX = ObjectAnimator.ofFloat(
                view,
                "translationX",
                0.0f,
                resources.getDimension(R.dimen.dp_12)
            )
            translationX.duration = 100L
            val translationY = ObjectAnimator.ofFloat(view, "translationY", startY, targetY)
            translationY.duration = 100L
            val set = AnimatorSet()
            set.play(translationX).with(translationY)
            titleAnimator = set
        }
        return titleAnimator
    }


    private fun updateTitleBar(scrollY: Int) {
        // The threshold is in pixels. If the dimension resolves to 456 px, scrollY 455 takes the
        // hidden branch and 456 takes the shown branch.
        val threshold = resources.getDimension(R.dimen.dp_152)
        val current = binding ?: return

        if (scrollY >= threshold) {
            // This early return stops the style change and the animation from repeating on every
            // scroll event past the threshold.
            if (titleShown) return
            titleShown = true
            titleHidden = false

            StatusBarHelper.applyTitleShopStyleWhite(
                hostActivity,
                current.titleShop,
                1.0f,
                true
            )

            current.llTitleBrandShopList.setBackgroundColor(
                ContextCompat.getColor(this, R.color.col_FFFFFF)
            )
            current.llTitleDes.visibility = View.VISIBLE

            val targetY = current.llTitleDes.translationY
            // startY is dp_7 below the current translationY, so the title slides up by dp_7 into
            // its resting place.
            val startY = resources.getDimension(R.dimen.dp_7) + targetY
            // These log lines are for diagnostics only and do not affect the layout.
            Logger.logTagged("animY", "startY --------------->" + startY)
            Logger.logTagged("animY", "targetY --------------->" + targetY)
            Logger.logTagged("animY", "top --------------->" + current.llTitleDes.top)
            Logger.logTagged("animY", "left --------------->" + current.llTitleDes.left)

            val animator = createTitleAnimator(current.llTitleDes, startY, targetY)
            animator?.start()
            current.ivArrowTitle.setImageResource(R.drawable.arrow_left_black_new_icon)
            current.llValidPoints.visibility = View.GONE
        } else {
            if (titleHidden) return
            titleHidden = true
            titleShown = false

            StatusBarHelper.applyTitleShopStyleWhite(
                hostActivity,
                current.titleShop,
                0.0f,
                false
            )

            current.llTitleBrandShopList.setBackgroundColor(
                ContextCompat.getColor(this, R.color.tra)
            )

            // A running slide is ended so that it snaps to its end values instead of continuing
            // while the title is hidden.
            titleAnimator?.let {
                if (it.isRunning) {
                    it.end()
                }
            }

            // INVISIBLE keeps the title's space in the row. The margin and gravity are reset each
            // time it hides.
            current.llTitleDes.visibility = View.INVISIBLE
            // The cast throws ClassCastException if llTitleDes is ever placed outside a
            // LinearLayout.
            val params =
                current.llTitleDes.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
            params.gravity = Gravity.CENTER_VERTICAL
            current.llTitleDes.layoutParams = params
            current.ivArrowTitle.setImageResource(R.drawable.arrow_left_white_new_icon)
            current.llValidPoints.visibility = View.VISIBLE
        }
    }

    /**
     * Currently this does nothing beyond clearing the brand header fields.
     */
    private fun resetState() {
        resetStat()
    }


    /**
     * These handlers take the activity as a parameter instead of capturing it, and reach its
     * private members through it.
     */
    companion object {
        private fun onBackClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            activity.finish()
        }

        private fun onShareClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            // Dials the brand's header contact in the same "code number" form that callStore uses
            // for a single outlet.
            AppHelper.dialPhone(
                activity.phoneCode.orEmpty() + " " + activity.phoneNumber.orEmpty(),
                activity.hostActivity
            )
        }

        private fun onFacebookClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            val facebookUrl = activity.facebookUrl ?: return
            activity.openProtocolPage(facebookUrl)
        }

        private fun onInstagramClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            val instagramUrl = activity.instagramUrl ?: return
            activity.openProtocolPage(instagramUrl)
        }

        private fun onTiktokClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            val tiktokUrl = activity.tiktokUrl ?: return
            activity.openProtocolPage(tiktokUrl)
        }

        private fun onWebsiteClick(
            activity: BrandShopListActivity,
            view: View
        ) {
            // A null website becomes an empty string before it is handed to the browser helper.
            AppHelper.openLinkInBrowser(
                activity.hostActivity,
                activity.websiteUrl.orEmpty()
            )
        }

        private fun onRefreshLoadMore(
            activity: BrandShopListActivity,
            refreshLayout: RefreshLayout
        ) {
            // The offline check comes before any paging math, so pageNum cannot move without a
            // request being sent.
            if (!AppHelper.isNetworkAvailable(activity.hostActivity)) {
                activity.showToast(activity.getString(R.string.common_text_neterrortryagain))
                // When offline, no page is requested. finishRefresh runs at once and the page
                // number is left unchanged.
                finishRefresh(activity)
                return
            }
            // Ten shops per page: load the next page only while more outlets remain.
            val currentPage = activity.pageNum
            // With 25 outlets, page 1 (10) and page 2 (20) each load the next page, and at page 3,
            // 30 > 25 gives no more data. With exactly 20 outlets, page 2 stops, because 20 equals
            // the count.
            if (currentPage * 10 <= activity.outletCount && currentPage * 10 != activity.outletCount) {
                activity.pageNum = currentPage + 1
                activity.requestShopList()
                // The footer is closed again after 30 seconds by finishLoadMoreDelayed, whether or
                // not onRefreshFinished has already closed it.
                refreshLayout.layout.postDelayed(
                    { finishLoadMoreDelayed(activity) },
                    30000L
                )
                return
            }
            // After this call the footer stays in no-more-data until resetAndLoad clears it.
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

        /**
         * Closes the load-more footer. It is used on the offline path so the footer does not stay
         * spinning.
         */
        private fun finishRefresh(activity: BrandShopListActivity) {
            activity.binding?.smartRefreshLayout?.finishLoadMore()
        }

        private fun finishLoadMoreDelayed(activity: BrandShopListActivity) {
            activity.binding?.smartRefreshLayout?.finishLoadMore()
        }

        /**
         * Every scroll event is logged, then passed on to updateTitleBar, which uses only scrollY.
         */
        private fun onScrollChanged(
            activity: BrandShopListActivity,
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            Logger.logTagged("netv", "scrollX --------------->" + scrollX)
            Logger.logTagged("netv", "scrollY --------------->" + scrollY)
            Logger.logTagged("netv", "oldScrollX --------------->" + oldScrollX)
            Logger.logTagged("netv", "oldScrollY --------------->" + oldScrollY)
            activity.updateTitleBar(scrollY)
        }

        /**
         * The dispatch functions below forward the adapter position unchanged to the matching
         * instance method.
         */
        private fun dispatchItemClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openStoreDetail(position)
        }

        private fun dispatchSearchClick(
            activity: BrandShopListActivity
        ) {
            activity.openSearch()
        }

        private fun dispatchFacebookClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openFacebook(position)
        }

        private fun dispatchMapClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openMap(position)
        }

        private fun dispatchInstagramClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openInstagram(position)
        }

        private fun dispatchToggleHourClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.toggleOpenHour(position)
        }

        private fun dispatchCallClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.callStore(position)
        }

        private fun dispatchHomeClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.goHome(position)
        }

        private fun dispatchTiktokClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openTiktok(position)
        }

        private fun dispatchWebsiteClick(
            activity: BrandShopListActivity,
            position: Int
        ) {
            activity.openWebsite(position)
        }

        /**
         * When the flag is true on a page above 1, pageNum steps back, for example from 3 to 2, so
         * the next load-more asks for the same page again. The list is hidden only if nothing has
         * loaded yet. A false value does nothing.
         */
        private fun onLoadingChanged(
            activity: BrandShopListActivity,
            loading: Boolean
        ) {
            if (loading && activity.pageNum > 1) {
                activity.pageNum--
            }
            if (loading && activity.shopList.isEmpty()) {
                activity.binding?.recycleView?.visibility = View.GONE
            }
        }

        /**
         * Stores the count for paging and shows it with the outlets suffix. For example, 25
         * becomes "25" followed by that string.
         */
        private fun onOutletCountChanged(
            activity: BrandShopListActivity,
            count: Int
        ) {
            activity.outletCount = count
            activity.binding?.tvShopCount?.let {
                it.text = activity.outletCount.toString() + activity.getString(R.string.common_text_outlets)
            }
        }

        /**
         * Only true closes the footer. False leaves it to the 30-second delayed close or to the
         * no-more-data state.
         */
        private fun onRefreshFinished(
            activity: BrandShopListActivity,
            complete: Boolean
        ) {
            if (complete) {
                activity.binding?.smartRefreshLayout?.finishLoadMore()
            }
        }

        /**
         * A first page replaces the list. When it is empty, the list is hidden and the adapter is
         * not updated, so it keeps its earlier rows while hidden.
         */
        private fun onShopListChanged(
            activity: BrandShopListActivity,
            dataList: List<IceShopBean>
        ) {
            activity.shopList.clear()
            activity.shopList.addAll(dataList)
            if (activity.shopList.isNotEmpty()) {
                activity.binding?.recycleView?.visibility = View.VISIBLE
                activity.adapter?.updateShops(activity.shopList)
            } else {
                activity.binding?.recycleView?.visibility = View.GONE
            }
        }

        /**
         * Pages are appended in arrival order with no duplicate check. An empty page neither
         * changes the list nor steps pageNum back.
         */
        private fun onShopListAppended(
            activity: BrandShopListActivity,
            dataList: List<IceShopBean>?
        ) {
            if (dataList.isNullOrEmpty()) {
                return
            }
            activity.shopList.addAll(dataList)
            activity.adapter?.updateShops(activity.shopList)
        }

        private fun onBrandChanged(
            activity: BrandShopListActivity,
            brandDesBean: BrandDesBean?
        ) {
            activity.bindBrandDes(brandDesBean)
        }

        /**
         * The label is rebuilt from StateHolder's firstCount, not from the ChallengePoints value
         * passed in.
         */
        private fun onPointsChanged(
            activity: BrandShopListActivity,
            challengePoints: ChallengePoints?
        ) {
            activity.binding?.tvValidPoints?.let {
                it.text = String.format(
                    activity.getString(R.string.common_text_xpoints),
                    StateHolder.getInstance().firstCount.toString()
                )
            }
        }
    }
}

/*
 * Shows a paged list of electric cars under an optional ad banner, with filter, sort and search
 * buttons repeated in an inline label row and a pinned top row. Each user action (filter confirm
 * or reset, sort toggle, load more) changes the fragment's filter ids, sortType or pageNum, and
 * then requestCarList packs that state into an EvCarParam for the view model. Results come back
 * through the LiveData observers in observeViewModel4, which rebuild carList and push it into the
 * adapter. Whether ads exist decides the title style: with ads the title starts transparent and
 * turns solid once scrolling passes the banner, and without ads it is solid at once and the list
 * is pushed down. lazyLoad starts the ad request and the first page, and onViewReleased clears the
 * fragment's state.
 */
package com.ralredex.ebike.mvvm.ui.buyev.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ThrottledClickListener
import app.dialog.EvCarCategoryDialog
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.DensityUtils
import app.util5.Logger
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarHomeAdAdapter
import com.ralredex.ebike.adapter.EvCarListAdapter
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.bean.data.car.EvCarCategoryInfo
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.databinding.BuyEvCarLayoutFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeClickActions
import com.gyf.immersionbar.ImmersionBar as StatusBarBuilder

class BuyCarFragment: MVVMMvFragment<EvCarActivity, BuyEvVM, BuyEvCarLayoutFragmentBinding>() {
    companion object {
        /**
         * Takes no arguments, so every instance starts with the defaults declared below.
         */
        fun create(): BuyCarFragment = BuyCarFragment()
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BuyEvCarLayoutFragmentBinding =
        BuyEvCarLayoutFragmentBinding.inflate(inflater, container, false)
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it is not shared with the
     * host activity or with other fragments.
     */
    override fun createViewModel(): BuyEvVM = ViewModelProvider(this).get(BuyEvVM::class.java)

    /**
     * Set to null in onViewReleased, and every use goes through ?., so list updates that arrive
     * after release are dropped.
     */
    private var carListAdapter: EvCarListAdapter? = null
    /**
     * Filled from the view model's total LiveData and compared with pageNum * 10 in the load-more
     * listener to decide whether another page exists.
     */
    private var totalCount: Int=0
    /**
     * Together with isTitleTransparent, both flags start false, so the first scroll event always
     * applies one title style. Each branch of handleScroll sets its own flag and clears the other,
     * so repeated scrolls within the same region skip restyling.
     */
    private var isTitleSolid: Boolean = false
    private var isTitleTransparent: Boolean = false
    /**
     * Banner height minus title height in pixels. Zero means not yet measured, and
     * getVisibleBannerHeight recomputes it until it becomes positive.
     */
    private var cachedVisibleHeight: Int = 0
    /**
     * Stays null until the category request succeeds, and is reset to null on a category error, so
     * the next filter tap asks the server again.
     */
    private var categoryInfo: EvCarCategoryInfo? = null
    /**
     * Created once on the first filter tap and reused; fed new data each time it is shown.
     */
    private var filterPopup: EvCarCategoryDialog? = null
    /**
     * Set to true only by applyFilters. If the next first page comes back empty, a "no match"
     * toast is shown once. Error, close, reset and retry all clear it.
     */
    private var searchEmptyFlag: Boolean = false
    /**
     * Owns the items shown; the adapter is always given this whole list through replaceData.
     */
    private val carList: ArrayList<EvCarInfo> = ArrayList<EvCarInfo>()
    /**
     * One-based page index sent with each list request.
     */
    private var pageNum: Int = 1
    /**
     * With cardTypeIds and priceIds, sent with every list request and replaced as a whole by
     * applyFilters.
     */
    private val brandIds: ArrayList<Int> = ArrayList<Int>()
    private val cardTypeIds: ArrayList<Int> = ArrayList<Int>()
    private val priceIds: ArrayList<Int> = ArrayList<Int>()
    private var keyword: String = ""
    /**
     * Cycles "" → "asc" → "desc" → "" in toggleSort; the empty string is the default order.
     */
    private var sortType: String = ""
    /**
     * Backing data for the banner adapter; cleared and refilled on every setTopAds call.
     */
    private val topAds: ArrayList<EvCarAdBean> = ArrayList<EvCarAdBean>()


    override fun initArgs() {
        // 设置状态栏样式
        if(binding!=null) {
            // Applies the status bar style with the placeholder view before the other setup runs,
            // and only when a binding exists.
            StatusBarHelper.applyStatusBarStyleWithPlaceholder(attachedActivity, binding!!.topViewSpace, binding!!.llTitleEvCarList, true)
        }
    }

    override fun initData2() {}
    /**
     * Sets up load-more and scroll handling, and gives each inline/pinned button pair the same
     * handler so both rows act alike.
     */
    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { l ->
            if (!AppHelper.isNetworkAvailable(attachedActivity)) {
                attachedActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                l.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Paging assumes 10 cars per page, 1-based. For example, totalCount 25 on page 3 gives
            // 30 >= 25, so no request is sent and the footer is closed with finishLoadMoreWithNoMoreData().
            if (pageNum * 10 >= totalCount) {
                l.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // pageNum is advanced before the request so requestCarList sends the next page. If
            // that request fails, the requestError observer steps it back so a retry asks for the
            // same page.
            pageNum++
            requestCarList()
            // 30 s fallback in case loadMoreDone never fires for this request.
            l.getLayout().postDelayed({
                binding?.smartRefreshLayout?.finishLoadMore()
            }, 30000)
        }
        // Only the vertical offset is used; it drives the title style switch in handleScroll.
        binding?.nestedView?.setCustomOnScrollChangeListener { _, _, scrollY, _, _ ->
            handleScroll(scrollY)
        }
        // The empty listener makes the title bar clickable, so taps on it are consumed instead of
        // reaching the scrolling content under it.
        binding?.llTitleEvCarList?.setOnClickListener {  }
        binding?.llFilterEvCar?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onFilterRetry()
            }
        })
        binding?.llFilterEvCarTop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onFilterRetry()
            }
        })
        binding?.llSortEvCar?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleSort()
            }
        })
        binding?.llSortEvCarTop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleSort()
            }
        })
        binding?.llSearchEvCar?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openSearch()
            }
        })
        binding?.llSearchEvCarTop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openSearch()
            }
        })
    }

    override fun initListeners() {
        // Configures the header and footer before the list adapter exists; both run from
        // initListeners.
        initRefreshLayout()
        initRecyclerView()
    }
    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel4()
    }
    override fun lazyLoad() {
        // The ad request and the first list request run independently; each result reaches its own
        // observer.
        requestBrandFilters() //查询首页广告
        resetAll()
    }

    /**
     * Clears paging, filters and sort before asking for page 1. The filter and sort button styles
     * are not changed here.
     */
    private fun resetAll() {
        resetFiltersAndPaging() //重置刷新状态，各种请求条件
        requestCarList()
    }
    /**
     * Clears all list, paging, filter and title state. The dialog is dismissed and dropped so the
     * next view builds a new one, and categoryInfo is cleared so categories are fetched again.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        carListAdapter = null
        carList.clear()
        resetPaging()
        clearFilters()
        clearSortType()
        isTitleSolid = false
        isTitleTransparent = false
        cachedVisibleHeight=0
        filterPopup?.dismiss()
        filterPopup=null
        categoryInfo=null
        searchEmptyFlag = false
    }

    private fun initRecyclerView() {
        // Without an activity this returns early, leaving the adapter null.
        val ctx = attachedActivity ?: return
        val layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        binding?.rvCarList?.layoutManager = layoutManager
        // Clearing here keeps carList in step with the freshly created, empty adapter.
        carList.clear()
        carListAdapter = EvCarListAdapter(ctx).apply {
            mListener = object :  EvCarListAdapter.CarListItemClickListener{
                override fun onItemClick(position: Int) {
                    // The position is an index into carList, which openCarDetail checks before
                    // use.
                    openCarDetail(position)
                }
            }
        }
        binding?.rvCarList?.adapter = carListAdapter
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is turned off, so only the load-more footer is used. The header is still
        // styled below.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.refreshHead?.setTextSizeTitle(14F)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30F)
        binding?.refreshHead?.setDrawableMarginRight(10F)
        binding?.refreshHead?.setEnableLastTime(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14F)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30F)
        binding?.refreshFoot?.setDrawableMarginRight(10F)
    }
    /**
     * Undoes the no-more-data state left by finishLoadMoreWithNoMoreData, returns to page 1, and
     * zeroes totalCount until the next total arrives.
     */
    private fun resetPaging() {
        // 重置刷新控件状态与分页
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
    }
    private fun clearFilters() {
        brandIds.clear()
        priceIds.clear()
        cardTypeIds.clear()
    }
    private fun clearSortType(){
        sortType=""
    }

    /**
     * Returns the status bar height from the ImmersionBar library. If that is zero or less it
     * falls back to the dp_32 dimension, and with no activity it returns 0.
     */
    private fun getStatusBarHeight(): Int {
        var statusHeight = 0
        val ctx = attachedActivity
        if (ctx != null) {
            statusHeight = StatusBarBuilder.getStatusBarHeight(ctx)
            Logger.logTagged("request_ev_car", "wrapStatusBarHeight --------------->statusHeight=" + statusHeight)
            Logger.logTagged(
                "request_ev_car",
                "wrapStatusBarHeight --------------->statusHeightdP=" + DensityUtils.pxToDp(ctx, statusHeight)
            )
            if (statusHeight <= 0) {
                statusHeight = ctx.resources.getDimension(R.dimen.dp_32).toInt()
            }
        }
        return statusHeight
    }

    /**
     * Switches between the transparent and solid title styles at the point where the banner has
     * scrolled under the title bar.
     */
    private fun handleScroll(scrollY: Int) {
        // With no banner, the solid title set by setTopAds stays in place, so scrolling changes
        // nothing.
        if (isBannerGone()) {
            Logger.logTagged("request_ev_car", "handleScroll --------------->bannerGone")
            return
        }
        val bannerVisibleHeight = getVisibleBannerHeight()
        // Zero means the banner or title has not been laid out yet, so no style is chosen until a
        // later scroll event.
        if (bannerVisibleHeight <= 0) {
            return
        }
        Logger.logTagged("request_ev_car", "handleScroll --------------->scrollY=$scrollY")
        val currentBinding = binding ?: return
        // For example, a 600 px banner and a 150 px title give a threshold of 450. A scrollY of
        // 451 switches to the solid title, while 450 keeps it transparent.
        if (scrollY > bannerVisibleHeight) {
            if (!isTitleSolid) {
                isTitleSolid = true
                isTitleTransparent = false
                binding?.llTitleEvCarList?.setBackgroundColor(ContextCompat.getColor(attachedActivity!!,R.color.col_fcfcfc))
                StatusBarHelper.applyTitleShopStyleGray(attachedActivity,currentBinding.titleEvCarList, 1f,true)
                binding?.titleEvCarList?.setTitleMsg(getString(R.string.common_text_buycar))
                binding?.titleEvCarList?.setLeftIcon(R.drawable.arrow_left_black_new_icon)
                // INVISIBLE keeps the inline row's space in the layout so the content does not
                // jump while the pinned copy is shown.
                binding?.llLabel?.setVisibility(View.INVISIBLE)
                binding?.llLabelTop?.setVisibility(View.VISIBLE)
            }
        } else {
            if (!isTitleTransparent) {
                isTitleTransparent = true
                isTitleSolid = false
                binding?.llTitleEvCarList?.setBackgroundColor(ContextCompat.getColor(attachedActivity!!,R.color.tra))
                StatusBarHelper.applyTitleShopStyleGray(attachedActivity,currentBinding.titleEvCarList, 0f,true)
                binding?.titleEvCarList?.setTitleMsg("")
                binding?.titleEvCarList?.setLeftIcon(R.drawable.ev_car_back_icon_gray_circle)
                binding?.llLabel?.setVisibility(View.VISIBLE)
                binding?.llLabelTop?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A missing binding counts as visible, so handleScroll goes on and then stops at the height
     * check.
     */
    private fun isBannerGone(): Boolean = (binding?.bannerHome?.visibility ?: View.VISIBLE) == View.GONE

    /**
     * Computes bannerHeight - titleHeight and caches it only when it is positive. Any unmeasured
     * or non-positive case returns 0 and leaves the cache at 0, so the next call measures again.
     */
    private fun getVisibleBannerHeight(): Int {
        if (cachedVisibleHeight>0) {
            Logger.logTagged(
                "request_ev_car",
                "handleScroll --------------->mVisibleHeigth=$cachedVisibleHeight"
            )
            return  cachedVisibleHeight
        }
        // This value is only logged and plays no part in the result.
        val four_dp = resources.getDimension(R.dimen.dp_44)
        Logger.logTagged("request_ev_car", "handleScroll --------------->fourHeigth=$four_dp")
        val bannerHeight = binding?.bannerHome?.height ?: 0
        Logger.logTagged("request_ev_car", "handleScroll --------------->bannerHeight=$bannerHeight")
        if (bannerHeight <= 0) {
            cachedVisibleHeight = 0
            return 0
        }
        val titleHeight = binding?.llTitleEvCarList?.height ?: 0
        Logger.logTagged("request_ev_car", "handleScroll --------------->titleHeight=$titleHeight")
        if (titleHeight <= 0) {
            cachedVisibleHeight = 0
            return 0
        }
        val visibleHeight = bannerHeight - titleHeight
        Logger.logTagged("request_ev_car", "handleScroll --------------->visibleHeigth=$visibleHeight")
        if (visibleHeight <= 0) {
            cachedVisibleHeight = 0
            return 0
        }
        cachedVisibleHeight = visibleHeight
        return visibleHeight
    }



    private fun openCarDetail(position: Int) {
        // Rejects positions outside carList, which can happen when a click arrives after the list
        // was cleared by a filter or sort change.
        if(position<0||carList.isEmpty()||position>=carList.size){
            return;
        }
        attachedActivity?.let {
            AppEvents.trackCarClick(it.hostActivity, carList[position].id)
            val b_param = Bundle()
            // The detail screen receives the car id as a long under the "ev_car_id" key.
            b_param.putLong("ev_car_id", carList[position].id)
            it.startActivityIfExists(EvCarDetailActivity::class.java, b_param)
        }

    }

    private fun openSearch(){
        attachedActivity?.startActivityIfExists(EvCarSearchActivity::class.java, null)
    }

    /**
     * Builds a request from the fragment's current page, filters, keyword and sort. Results arrive
     * at firstPageList or moreList, plus total.
     */
    private fun requestCarList() {
        val param = EvCarParam()
        param.pageNum=pageNum
        // Network availability is only recorded in the parameter here. The request is always
        // passed to the view model.
        param.netValid = AppHelper.isNetworkAvailable(attachedActivity)
        param.loginToken = getUserToken()
        param.brandIds=brandIds
        param.priceFilterIds=priceIds
        param.typeIds=cardTypeIds
        param.keyword=keyword
        param.sortType=sortType
        viewModel?.loadCarList(param)
    }
    /**
     * Its result reaches the category or categoryError observer. onFilterRetry calls it only while
     * categoryInfo is null.
     */
    private fun requestCategoryInfo() {
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(attachedActivity)
        param.loginToken = getUserToken()
        viewModel?.loadCategory(param)
    }
    /**
     * Asks the view model for the home tips. Its result reaches the homeTips or homeTipsEmpty
     * observers, which both call setTopAds.
     */
    private fun requestBrandFilters() {
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(attachedActivity)
        param.loginToken = getUserToken()
        viewModel?.loadHomeTips(param)
    }
    /**
     * Resets paging, filters and sort without touching the button styles or the list.
     */
    private fun resetFiltersAndPaging(){
        //重置刷新状态
        resetPaging()
        //清除筛选条件
        clearFilters()
        //清除排序条件
        clearSortType()
    }

    /**
     * Registers every observer against viewLifecycleOwner, so they stop when the view is destroyed
     * and are registered again for a new view.
     */
    private fun observeViewModel4(){
        //请求课车列表错误
        viewModel?.requestError?.observe(viewLifecycleOwner)  {p: Boolean? ->
            if (p==true) {
                filterPopup?.dismiss()
                searchEmptyFlag = false
                if (pageNum > 1) {
                    // Undoes the increment made by the load-more listener. Page 1 is never
                    // decremented.
                    pageNum--
                }
                // The empty view appears only if nothing has been loaded; items already shown stay
                // visible after a failed next page.
                if (carList.isEmpty()) {
                    binding?.rvCarList?.setVisibility(View.GONE)
                    binding?.llEmptyCar?.setVisibility(View.VISIBLE)
                }
            }
        }
        //请求课车总数
        viewModel?.total?.observe(viewLifecycleOwner) { p: Int? ->
            totalCount = p!!
        }
        //刷新加载更多成功
        viewModel?.loadMoreDone?.observe(viewLifecycleOwner) { isDone: Boolean? ->
            if( isDone == true) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        //刷新成功
        viewModel?.refreshDone?.observe(viewLifecycleOwner) { isDone: Boolean? ->
            if( isDone == true) {
                binding?.smartRefreshLayout?.finishRefresh()
            }
        }
        //首次展示课车列表
        viewModel?.firstPageList?.observe(viewLifecycleOwner) { datas: List<EvCarInfo> ->
            carList.clear()
            carList.addAll(datas)
            if (carList.isNotEmpty()) {
                filterPopup?.dismiss()
                searchEmptyFlag = false
                binding?.rvCarList?.setVisibility(View.VISIBLE)
                binding?.llEmptyCar?.setVisibility(View.GONE)
                // The adapter is updated only in the non-empty branch. The empty branch relies on
                // callers such as applyFilters and toggleSort having already pushed an empty list.
                carListAdapter?.replaceData(carList)
            } else {
                binding?.rvCarList?.setVisibility(View.GONE)
                binding?.llEmptyCar?.setVisibility(View.VISIBLE)
                // The toast appears only when the empty result follows a filter confirm. The flag
                // is then cleared so later empty pages stay quiet.
                if (searchEmptyFlag) {
                    attachedActivity?.let { it.showToast(it.getString(R.string.no_car_match)) }
                }
                searchEmptyFlag = false
            }
        }
        //更多列表数据展示
        viewModel?.moreList?.observe(viewLifecycleOwner) { datas ->
            if (datas!=null&&datas.isNotEmpty()) {
                carList.addAll(datas)
                carListAdapter?.replaceData(carList)
            }
        }
        //首页广告为空
        viewModel?.homeTipsEmpty?.observe(viewLifecycleOwner) {
            // An empty-ads signal goes through the same path as an empty ad list, which hides the
            // banner.
            setTopAds(emptyList())
        }
        //首页广告请求成功
        viewModel?.homeTips?.observe(viewLifecycleOwner) { data ->
            setTopAds(data.carTopProms ?: emptyList())
        }
        //课车分类筛选请求错误
        viewModel?.categoryError?.observe(viewLifecycleOwner){
            // Dropping the categories makes the next filter tap request them again.
            categoryInfo = null
        }
        //课车分类筛选请求成功
        viewModel?.category?.observe(viewLifecycleOwner) { data ->
            categoryInfo = data
            // Opens or refreshes the dialog as soon as categories arrive, so the tap that started
            // the request ends with the dialog shown.
            updateFilterPopup()
        }
    }


    /**
     * Rebuilds the banner and the title layout for the given ads. An empty list hides the banner
     * and moves the list below a solid title, and a non-empty list shows an auto-looping banner
     * under a transparent title.
     */
    private fun setTopAds(topProm: List<EvCarAdBean>){
        if(attachedActivity==null){
            return;
        }
        // Stops the current loop before its data is replaced.
        binding?.bannerHome?.stop()
        binding?.bannerHome?.isAutoLoop(false)
        topAds.clear()
        if (topProm.isEmpty()) {
            binding?.bannerHome?.visibility = View.GONE
            val four_dp = resources.getDimension(R.dimen.dp_44)
            val two_dp = resources.getDimension(R.dimen.dp_2)
            Logger.logTagged("request_ev_car", "initTopAdInfo --------------->fourHeigth=$four_dp")
            // Status bar height, added to the list's top margin below when the title and label
            // difference is small.
            val H = getStatusBarHeight()
            Logger.logTagged("request_ev_car", "initTopAdInfo --------------->statusBarHeight=$H")
            val currentBinding = binding ?: return
            // post runs after layout, so the measured heights read below are real.
            currentBinding.llTitleEvCarList.post {
                Logger.logTagged("request_ev_car", "initTopAdInfo  llTitleEvCarList--------------->measuredHeight=" + currentBinding.llTitleEvCarList.measuredHeight)
                Logger.logTagged("request_ev_car", "initTopAdInfo  llTitleEvCarList--------------->height=" + currentBinding.llTitleEvCarList.height)
                Logger.logTagged("request_ev_car", "initTopAdInfo  llLabelTop--------------->measuredHeight=" + currentBinding.llLabelTop.measuredHeight)
                Logger.logTagged("request_ev_car", "initTopAdInfo  llLabelTop--------------->height=" + currentBinding.llLabelTop.height)
                val layoutParams = currentBinding.smartRefreshLayout.getLayoutParams() as FrameLayout.LayoutParams
                // Title height minus pinned-row height. If it is at most dp_44 plus dp_2, the
                // status bar height is added. For example, with that sum at 138 px, a difference
                // of 132 and a status bar of 72 give a margin of 204, while 160 stays 160.
                val topMargin = currentBinding.llTitleEvCarList.measuredHeight - currentBinding.llLabelTop.measuredHeight
                if (topMargin <= four_dp + two_dp) {
                    layoutParams.topMargin = topMargin + H
                } else {
                    layoutParams.topMargin = topMargin
                }
                currentBinding.smartRefreshLayout.setLayoutParams(layoutParams)
                // The title is set to solid directly because handleScroll returns early while the
                // banner is gone.
                binding?.llTitleEvCarList?.setBackgroundColor(ContextCompat.getColor(attachedActivity!!,R.color.col_fcfcfc))
                binding?.titleEvCarList?.setTitleMsg(getString(R.string.common_text_buycar))
                binding?.titleEvCarList?.setLeftIcon(R.drawable.arrow_left_black_new_icon)
                binding?.llLabel?.setVisibility(View.INVISIBLE)
                binding?.llLabelTop?.setVisibility(View.VISIBLE)
                // Scrolls back to the top so the new layout starts from a known position.
                binding?.nestedView?.post { binding?.nestedView?.smoothScrollTo(0, 0) }
            }
        } else{
            topAds.addAll(topProm)
            binding?.bannerHome?.visibility = View.VISIBLE
            binding?.let { currentBinding ->
                currentBinding.llTitleEvCarList.post {
                    val layoutParams =
                        currentBinding.smartRefreshLayout.getLayoutParams() as FrameLayout.LayoutParams
                    // A zero margin lets the list start at the top, with the transparent title
                    // over the banner.
                    layoutParams.topMargin = 0
                    currentBinding.smartRefreshLayout.setLayoutParams(layoutParams)
                    binding?.llTitleEvCarList?.setBackgroundColor(ContextCompat.getColor(attachedActivity!!,R.color.tra))
                    binding?.titleEvCarList?.setTitleMsg("")
                    binding?.titleEvCarList?.setLeftIcon(R.drawable.ev_car_back_icon_gray_circle)
                    binding?.llLabel?.setVisibility(View.VISIBLE)
                    binding?.llLabelTop?.setVisibility(View.GONE)
                    binding?.nestedView?.post {
                        binding?.nestedView?.smoothScrollTo(0, 0)
                    }
                }
            }
            // 开始自动轮播
            binding?.bannerHome?.setLoopTime(3000)
            binding?.bannerHome?.isAutoLoop(true)
            // Registers the banner with the activity's lifecycle.
            binding?.bannerHome?.addBannerLifecycleObserver(attachedActivity)
            val httpCarBannerAdapter= EvCarHomeAdAdapter(topAds,attachedActivity!!)
            httpCarBannerAdapter.setOnBannerListener { data, position ->
                AppEvents.trackCarAdClick(attachedActivity, data?.id ?: 0L)
                HomeClickActions.openEvCarAd(attachedActivity,data)
            }
            binding?.bannerHome?.adapter = httpCarBannerAdapter

        }
    }

    /**
     * Shows the filter dialog with the current categories. If all three lists are empty, or
     * categoryInfo is null, it only dismisses any open dialog.
     */
    private fun updateFilterPopup(){
        if (attachedActivity == null) {
            return
        }
        val brandList = categoryInfo?.brandList ?: emptyList()
        val priceList = categoryInfo?.priceList ?: emptyList()
        val typeList = categoryInfo?.typeList ?: emptyList()
        if (brandList.isEmpty() && priceList.isEmpty() && typeList.isEmpty()) {
            filterPopup?.dismiss()
            return
        }
        if (filterPopup == null) {
            // Built once; its listener calls back into this fragment for reset, confirm and close.
            filterPopup =
                EvCarCategoryDialog().open(
                    attachedActivity!!,
                    object : EvCarCategoryDialog.Listener {
                        override fun onReset() {
                            resetFilterUi()
                        }

                        override fun onConfirm(
                            brandList: MutableList<Int>,
                            priceList: MutableList<Int>,
                            cardTypeList: MutableList<Int>
                        ) {
                            applyFilters(brandList, priceList, cardTypeList)
                        }

                        override fun onClose() {
                            searchEmptyFlag = false
                        }
                    }
                ).setCancelable(false)
        }
        // New category data is set before each show, so a reused dialog reflects the latest
        // categories.
        filterPopup?.setData(categoryInfo)?.show()
    }

    /**
     * The first tap with no categories only starts the request. The dialog then opens from the
     * category observer when data arrives.
     */
    fun onFilterRetry() {
        searchEmptyFlag = false
        if (categoryInfo == null) {
            requestCategoryInfo()
            return
        }
        updateFilterPopup()
    }


    /**
     * Restores the default style on both filter buttons, empties the list, and requests page 1
     * with no filters. The current sortType is kept.
     */
    private fun resetFilterUi(){
        binding?.llFilterEvCar?.setBackgroundResource(R.drawable.color_cacde3_400)
        binding?.ivFilterEvCar?.setImageResource(R.drawable.ev_car_filter_icon_1)
        binding?.tvFilterEvCar?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_30355A))
        binding?.llFilterEvCarTop?.setBackgroundResource(R.drawable.color_cacde3_400)
        binding?.ivFilterEvCarTop?.setImageResource(R.drawable.ev_car_filter_icon_1)
        binding?.tvFilterEvCarTop?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_30355A))
        searchEmptyFlag = false
        carList.clear()
        // Pushing the empty list now keeps the old results from showing while the new page loads.
        carListAdapter?.replaceData(carList)
        resetPaging()
        clearFilters()
        requestCarList()
    }

    /**
     * Confirming with all three lists empty behaves like a reset. Otherwise both filter buttons
     * are highlighted and the stored ids are replaced by the chosen ones.
     */
    fun applyFilters(brandList: List<Int>, priceList:List<Int>, cardTypeList: List<Int>) {
        if (brandList.isEmpty() && priceList.isEmpty() && cardTypeList.isEmpty()) {
            resetFilterUi()
            return
        }
        binding?.llFilterEvCar?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
        binding?.ivFilterEvCar?.setImageResource(R.drawable.ev_car_filter_icon_2)
        binding?.tvFilterEvCar?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
        binding?.llFilterEvCarTop?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
        binding?.ivFilterEvCarTop?.setImageResource(R.drawable.ev_car_filter_icon_2)
        binding?.tvFilterEvCarTop?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
        // Arms the one-time "no match" toast for the first page this filter returns.
        searchEmptyFlag = true
        carList.clear()
        carListAdapter?.replaceData(carList)
        resetPaging()
        // Clearing before addAll makes the new ids replace the old ones instead of adding to them.
        clearFilters()
        brandIds.addAll(brandList)
        priceIds.addAll(priceList)
        cardTypeIds.addAll(cardTypeList)
        requestCarList()
    }

    /**
     * Moves sortType one step through its cycle and restyles both sort buttons to match. It then
     * reloads from page 1 and keeps the filters. For example, "" becomes "asc" with icon 2, "asc"
     * becomes "desc" with icon 3, and "desc" returns to the default style.
     */
    fun toggleSort(){
        if (attachedActivity == null) {
            return
        }
        if (sortType == "asc") {
            sortType = "desc"
            binding?.llSortEvCar?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
            binding?.ivSortEvCar?.setImageResource(R.drawable.ev_car_sort_icon_3)
            binding?.tvSortEvCar?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
            binding?.llSortEvCarTop?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
            binding?.ivSortEvCarTop?.setImageResource(R.drawable.ev_car_sort_icon_3)
            binding?.tvSortEvCarTop?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
        } else if (sortType == "desc") {
            sortType = ""
            binding?.llSortEvCar?.setBackgroundResource(R.drawable.color_cacde3_400)
            binding?.ivSortEvCar?.setImageResource(R.drawable.ev_car_sort_icon_1)
            binding?.tvSortEvCar?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_30355A))
            binding?.llSortEvCarTop?.setBackgroundResource(R.drawable.color_cacde3_400)
            binding?.ivSortEvCarTop?.setImageResource(R.drawable.ev_car_sort_icon_1)
            binding?.tvSortEvCarTop?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_30355A))
        } else {
            sortType = "asc"
            binding?.llSortEvCar?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
            binding?.ivSortEvCar?.setImageResource(R.drawable.ev_car_sort_icon_2)
            binding?.tvSortEvCar?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
            binding?.llSortEvCarTop?.setBackgroundResource(R.drawable.color_20d169_400_stroke)
            binding?.ivSortEvCarTop?.setImageResource(R.drawable.ev_car_sort_icon_2)
            binding?.tvSortEvCarTop?.setTextColor(ContextCompat.getColor(attachedActivity!!,R.color.col_12BA57))
        }
        // The list is emptied right away so items in the old order are not shown while the
        // re-sorted page loads.
        carList.clear()
        carListAdapter?.replaceData(carList)
        resetPaging()
        requestCarList()
    }

}

/*
 * Shows the current gold event and the user's chance records for it. loadData reads the luck draw
 * type from the launching bundle and asks CurrentEventVM for the event. When eventLd delivers it,
 * the page fills the end time and chance count, builds the prize banner and requests the first
 * chance page. fixItem then replaces the list, load more asks for the next page and addItem
 * appends it. totalLd feeds totalCount, which together with pageNum decides whether another page
 * is requested.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.currentevent

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.DensityUtils
import app.util5.ImageLoader
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EventChanceAdapter
import com.ralredex.ebike.adapter.GoldEventPrizeHolder
import com.ralredex.ebike.adapter.GoldEventsPrizeAdapter
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.gold.PrizeProductBean
import com.ralredex.ebike.bean.data.parms.ChanceListParam
import com.ralredex.ebike.databinding.ActivityGoldCurrentEventBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.goldparking.eventhistory.GoldEventHistoryActivity

/**
 * Gold event luck draw page with banner, chance list, and pagination states.
 */
class GoldCurrentEventActivity : MVVMVbActivity<CurrentEventVM, ActivityGoldCurrentEventBinding>() {

    /**
     * Created in initRecyclerView; until then the safe calls to replaceItems do nothing.
     */
    private var eventChanceAdapter: EventChanceAdapter? = null
    /**
     * Total chance records from totalLd. It stays 0 until that arrives, and with 0 the load-more
     * check fails at once, so the footer reports no more data.
     */
    private var totalCount = 0
    /**
     * Set only by loadChanceList for a positive id, and reused by every load-more request.
     */
    private var eventId = 0
    private var luckDrawType = 0 // Event type from the route bundle.
    /**
     * Records from all loaded pages. fixItem clears and refills it, addItem appends to it, and the
     * adapter is always handed the whole list.
     */
    private val chanceHistoryList = ArrayList<ChanceHistoryBean>()
    /**
     * 1-based number of the last requested page; only load more increases it.
     */
    private var pageNum = 1

    override fun createBinding(inflater: LayoutInflater): ActivityGoldCurrentEventBinding {
        return ActivityGoldCurrentEventBinding.inflate(inflater)
    }

    override fun createViewModel(): CurrentEventVM {
        return ViewModelProvider(this)[CurrentEventVM::class.java]
    }

    override fun initOptionalData() {
        binding?.apply {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(hostActivity, llTitleGoldEvent, root, R.color.col_01AA47, false)
        }
    }

    override fun initViews() {
        // Pull-to-refresh is off, so the layout is used only for loading more at the bottom.
        binding?.smartRefreshLayout?.apply {
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
        }
        // Footer text size, loading drawable and spacing.
        binding?.refreshFoot?.apply {
            setTextSizeTitle(14f)
            setProgressResource(R.drawable.loading_2)
            setDrawableProgressSize(30f)
            setDrawableMarginRight(10f)
        }
    }

    override fun loadData() {
        // Must run before loadCurrentEvent so the request carries the type from the bundle rather
        // than the default 0.
        readIntentParams()
        initTitleBar()
        initRecyclerView()
        // The network flag and stored token are passed through; the view model decides which
        // LiveData to post.
        viewModel?.loadCurrentEvent(luckDrawType, AppHelper.isNetworkAvailable(hostActivity), getStoredToken())
    }

    /**
     * Called when an event arrives: the event content is shown and the no-event layout hidden.
     */
    fun showLoadingView() {
        binding?.apply {
            netHaveEvent.visibility = View.VISIBLE
            llNoEvent.visibility = View.GONE
        }
    }

    /**
     * Used by both the error and the need-login observers.
     */
    fun showEmptyState() {
        binding?.apply {
            netHaveEvent.visibility = View.GONE
            llNoEvent.visibility = View.VISIBLE
        }
    }

    /**
     * Builds up to three slides: first prize, second prize, challenge points. For example, with
     * name set, name2 empty and challengePoint 50, there are two slides, the second labelled "50"
     * plus the rewards string, and the indicator is shown.
     */
    fun bindPrizeBanner(bean: CurrentEventBean) {
        val dataList = java.util.ArrayList<PrizeProductBean>()
        val prizeName: String? = bean.name
        val prizeUrl: String? = bean.img
        if (!TextUtils.isEmpty(prizeName)) {
            val prizeProductBean1 = PrizeProductBean()
            // name and img are nullable here, so empty strings are stored instead of null.
            prizeProductBean1.name = prizeName.orEmpty()
            prizeProductBean1.url = prizeUrl.orEmpty()
            dataList.add(prizeProductBean1)
        }
        val prizeName2 = bean.name2
        val prizeUrl2 = bean.img2
        if (!TextUtils.isEmpty(prizeName2)) {
            val prizeProductBean2 = PrizeProductBean()
            prizeProductBean2.name = prizeName2
            prizeProductBean2.url = prizeUrl2
            dataList.add(prizeProductBean2)
        }

        val challengePoints = bean.challengePoint
        // Zero or negative points add no slide.
        if (challengePoints > 0) {
            val prizeProductBean = PrizeProductBean()
            prizeProductBean.resourceId = R.drawable.gold_event_prize_points_icon
            prizeProductBean.name = challengePoints.toString() + getString(R.string.common_text_challengerewards)
            dataList.add(prizeProductBean)
        }

        // Keeps the banner from ever being empty: a default icon with "-" when no prize and no
        // points exist.
        if (dataList.isEmpty()) {
            val prizeProductBean = PrizeProductBean()
            prizeProductBean.resourceId = R.drawable.product_default_big_icon
            prizeProductBean.name = "-"
            dataList.add(prizeProductBean)
        }

        //If count>1 use indicator,or not
        if (dataList.size > 1) {
            binding?.indicator?.visibility = View.VISIBLE
        } else {
            binding?.indicator?.visibility = View.GONE
        }
        binding?.apply {
            banner.addBannerLifecycleObserver(this@GoldCurrentEventActivity)
            banner.setAdapter(GoldPrizeAdapterImpl(dataList, hostActivity))
            banner.setIndicator(indicator, false)
        }
    }

    /**
     * Banner adapter for prize slides; the context is needed only by ImageLoader.
     */
    class GoldPrizeAdapterImpl(data: ArrayList<PrizeProductBean>, private val context: Context) :
        GoldEventsPrizeAdapter<PrizeProductBean>(data) {

        private val prizeList = data

        override fun onBindView(
            holder: GoldEventPrizeHolder?,
            data: PrizeProductBean?,
            position: Int,
            size: Int
        ) {
            // A null slide gets the default icon and a dash instead of being left blank.
            if (data == null) {
                holder?.iconImage?.setImageResource(R.drawable.product_default_big_icon)
                holder?.nameText?.text = "-"
                return
            }
            val name = data.name
            val url = data.url
            val resourceId = data.resourceId
            if (TextUtils.isEmpty(name)) {
                holder?.nameText?.text = "-"
            } else {
                holder?.nameText?.text = name
            }
            // Remote image first, then the local resource, then the default icon.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    holder?.iconImage,
                    data.url,
                    R.drawable.product_default_big_icon
                )
            } else if (resourceId > 0) {
                holder?.iconImage?.setImageResource(resourceId)
            } else {
                holder?.iconImage?.setImageResource(R.drawable.product_default_big_icon)
            }
        }

    }

    /**
     * Configures load more, the event history entry and the help entry.
     */
    override fun initObservers() {
        // Runs when the user reaches the bottom of the chance list.
        binding?.smartRefreshLayout?.setOnLoadMoreListener {
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                // Finish the footer at once so the user can pull again to retry.
                it.finishLoadMore(false)
                return@setOnLoadMoreListener
            }
            // Pages hold 10 items; load the next one while more items remain.
            if (pageNum * 10 <= totalCount && pageNum * 10 != totalCount) {
                pageNum += 1
                val chanceListParams = ChanceListParam()
                chanceListParams.eventType = luckDrawType
                chanceListParams.id = eventId
                chanceListParams.pageNum = pageNum
                chanceListParams.netValid = AppHelper.isNetworkAvailable(hostActivity)
                chanceListParams.loginToken = getStoredToken()
                viewModel?.loadChanceList(chanceListParams)
                // Fallback that closes the footer after 30 seconds; footerRemovedLd normally
                // finishes it earlier.
                it.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000L)
            } else {
                it.finishLoadMoreWithNoMoreData()
            }
        }
        binding?.titleAc?.setRightOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick() {
                val bundle = Bundle()
                // Same key that readIntentParams reads, so the history page receives the current
                // type.
                bundle.putInt("luck_draw_type", luckDrawType)
                startActivityIfExists(GoldEventHistoryActivity::class.java, bundle)
            }
        })

        binding?.llHelp?.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick() {
                val token = getStoredToken()
                // Without a stored token the click does nothing.
                if (!TextUtils.isEmpty(token)) {
                    // Only type 1 opens the treasure-hunting event page; every other type, including the
                    // default 0, opens the gold parking event page.
                    if (luckDrawType == 1) {
                        openProtocolPage(AppConfigStore.getInstance().treasureHuntingParkingEventUrl)
                    } else {
                        openProtocolPage(AppConfigStore.getInstance().goldParkingEventUrl)
                    }
                }
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each event emission shows the content, fills the info and banner, then requests chances
        // with the current pageNum.
        viewModel?.eventLd?.observe(this) { bean ->
            showLoadingView()
            showEventInfo(bean)
            bindPrizeBanner(bean)
            loadChanceList(bean.id)

        }
        // Only a true value changes the page; false is ignored.
        viewModel?.errorLd?.observe(this) { success ->
            if (success) {
                showEmptyState()
            }
        }
        viewModel?.needLoginLd?.observe(this) { success ->
            if (success) {
                showEmptyState()
            }
        }
        viewModel?.netErrorLd?.observe(this) { success ->
            // Hide the chance list and show its empty state.
            if (success) {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llChanceEmpty?.visibility = View.VISIBLE
            }
        }
        viewModel?.totalLd?.observe(this) { count ->
            // Used for the load more condition.
            totalCount = count
        }
        viewModel?.footerRemovedLd?.observe(this) { success ->
            // The chance refresh layout is finished on success.
            if (success) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        // Handles the first page. An empty result hides the list and shows the chance-empty layout
        // instead.
        viewModel?.fixItem?.observe(this) { bean ->
            // Replace the first page after the API returns chance records.
            chanceHistoryList.clear()
            chanceHistoryList.addAll(bean)
            if (chanceHistoryList.isEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llChanceEmpty?.visibility = View.VISIBLE
            } else {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llChanceEmpty?.visibility = View.GONE
                eventChanceAdapter?.replaceItems(chanceHistoryList)
            }

        }
        // Null or empty pages are ignored, so a failed load more leaves the list unchanged.
        viewModel?.addItem?.observe(this) { bean ->
            if (bean.isNullOrEmpty()) {
                return@observe
            }
            //加载更多情况
            chanceHistoryList.addAll(bean)
            eventChanceAdapter?.replaceItems(chanceHistoryList)
        }
    }

    /**
     * Loads the page data that belongs to the selected event id.
     */
    fun loadChanceList(id: Int) {
        // A non-positive id sends no request and leaves eventId and the list untouched.
        if (id > 0) {
            eventId = id
            val chanceListParams = ChanceListParam()
            chanceListParams.eventType = luckDrawType
            chanceListParams.id = eventId
            // Holds 1 on the first load, because only load more raises pageNum.
            chanceListParams.pageNum = pageNum
            chanceListParams.netValid = AppHelper.isNetworkAvailable(hostActivity)
            chanceListParams.loginToken = getStoredToken()
            viewModel?.loadChanceList(chanceListParams)
        }
    }

    /**
     * Reads the luck draw type passed through the route bundle.
     */
    private fun readIntentParams() {
        // A missing bundle or key leaves luckDrawType at 0.
        val bundle = intent?.getBundleExtra("action_bundle_data")
        bundle?.apply {
            luckDrawType = getInt("luck_draw_type", 0)
        }
    }

    fun showEventInfo(bean: CurrentEventBean) {
        binding?.apply {
            // The end time is shown as the prize time, formatted by DateUtils.
            tvPrizeTime.text = DateUtils.formatDateTimeSlashSeconds(bean.endTime)
            tvTotalChance.text = bean.chanceNum.toString()
        }
    }

    fun initTitleBar(){
        binding?.apply {
            titleAc.setRightTextColor(R.color.col_white)
            val dimension = resources.getDimension(R.dimen.sp_14)
            // The dimension resource is in pixels, so it is converted to sp before being passed to
            // the title bar.
            val textSize = DensityUtils.px2sp(hostActivity, dimension)
            titleAc.setRightTextSize2(textSize)
        }
    }

    /**
     * Prepares the chance list adapter before page data is added.
     */
    fun initRecyclerView() {
        // Vertical list, not reversed.
        val layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager
        eventChanceAdapter = EventChanceAdapter(hostActivity)
        binding?.recycleView?.adapter = eventChanceAdapter
    }
}

/*
 * Shows the user's scenic-spot check-in history as a paged list and opens a trip's detail screen
 * when an item is tapped. loadData resets paging and asks the view model for page 1. The listData
 * observer replaces the list and switches between it and the empty layout, while moreItems appends
 * later pages. The load-more listener requests the next page while pageNum times 10 is below
 * totalCount. A tap requests trip info, and the tripInfo observer starts the detail activity;
 * tripList, pageNum and totalCount are shared by all these callbacks.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.checkinhis

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.RouteExploreHistoryAdapter
import com.ralredex.ebike.bean.data.ScenicSpotCheckInHistoryBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.databinding.ActivityScenicSpotCheckInHisBinding
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class ScenicSpotCheckInHisActivity : MVVMVbActivity<ScenicCheckInHistoryVM, ActivityScenicSpotCheckInHisBinding>() {

    private var adapter: RouteExploreHistoryAdapter? = null
    /**
     * Stays 0 until the view model reports a total, so until then the load-more check (1 * 10 >=
     * 0) reports no more data.
     */
    private var totalCount: Int = 0
    /**
     * The adapter is given this list, so an adapter position indexes it directly.
     */
    private val tripList = ArrayList<ScenicSpotCheckInHistoryBean>()
    /**
     * Number of the last page requested; a timeout failure steps it back by one.
     */
    private var pageNum: Int = 1

    /**
     * Undoes any earlier finishLoadMoreWithNoMoreData, so a reset list can page again from page 1.
     */
    private fun resetPagination() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestPage(1)
    }

    private fun requestTripDetail(position: Int) {
        // Skips stale positions and items with a non-positive tripId, so no detail request is sent
        // for them.
        if (position < 0 || position >= tripList.size) return
        val tripId = tripList[position].tripId
        if (tripId <= 0) return

        val param = TripDetailParam().apply {
            this.tripId = tripId
            netValid = AppHelper.isNetworkAvailable(this@ScenicSpotCheckInHisActivity)
            loginToken = getUserToken()
        }

        viewModel?.requestTripInfo(param)
    }

    private fun initRecyclerView() {
        binding?.recycleView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = RouteExploreHistoryAdapter(this)
        adapter?.mListener = object : RouteExploreHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                requestTripDetail(position)
            }
        }
        binding?.recycleView?.adapter = adapter
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is off; the list only grows through load-more at the bottom.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.let { footer ->
            footer.setTextSizeTitle(14f)
            footer.setProgressResource(R.drawable.loading_2)
            footer.setDrawableProgressSize(30f)
            footer.setDrawableMarginRight(10f)
        }
    }

    /**
     * Inside apply, this.pageNum is the param's field, and it takes the argument, not the
     * activity's pageNum field.
     */
    private fun requestPage(pageNum: Int) {
        viewModel?.loadCheckInHistory(ScenicSpotParam().apply {
            this.pageNum = pageNum
            netValid = AppHelper.isNetworkAvailable(this@ScenicSpotCheckInHisActivity)
            loginToken = getUserToken()
        })
    }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
    }

    override fun loadData() {
        resetPagination()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityScenicSpotCheckInHisBinding {
        return ActivityScenicSpotCheckInHisBinding.inflate(inflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only timeouts are handled. Example: a failed request for page 3 turns pageNum back to 2,
        // so the next scroll asks for page 3 again. Page 1 is never stepped below 1, and if
        // nothing has loaded the empty layout is shown.
        viewModel?.loadFailed?.observe(this) { isTimeout ->
            if (isTimeout) {
                if (pageNum > 1) {
                    pageNum--
                }
                if (tripList.isEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.emptyLayout?.visibility = View.VISIBLE
                }
            }
        }

        viewModel?.totalCount?.observe(this) { total ->
            totalCount = total
        }
        // finishLoadMore only ends the footer's loading state; it does not mark the list as
        // complete.
        viewModel?.noMoreData?.observe(this) { finish ->
            if (finish) binding?.smartRefreshLayout?.finishLoadMore()
        }

        // Replaces the whole list, so it carries the first page after a reset rather than a later
        // page.
        viewModel?.listData?.observe(this) { items ->
            tripList.clear()
            tripList.addAll(items)
            if (tripList.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.emptyLayout?.visibility = View.GONE
                adapter?.updateItems(tripList)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.emptyLayout?.visibility = View.VISIBLE
            }
        }

        // A null or empty page changes nothing, and the adapter is not refreshed.
        viewModel?.moreItems?.observe(this) { more ->
            if (more.isNullOrEmpty()) return@observe
            tripList.addAll(more)
            adapter?.updateItems(tripList)
        }

        viewModel?.tripInfo?.observe(this) { resp -> openTripDetail(resp) }
    }

    override fun createViewModel(): ScenicCheckInHistoryVM = ViewModelProvider(this).get(ScenicCheckInHistoryVM::class.java)

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(mActivity)
    }

    override fun initObservers() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(mActivity)) {
                mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                finishLoadMoreTimeout()
                return@setOnLoadMoreListener
            }

            // Pages hold 10 items; stop once every item has been loaded.
            if (pageNum * 10 >= totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // Example with totalCount 25: pageNum 1 gives 10 < 25 and requests page 2, page 2
            // gives 20 < 25 and requests page 3, then 30 >= 25 ends paging.
            val nextPage = ++pageNum
            requestPage(nextPage)
            // Fallback that ends the loading animation after 30 seconds if no response has done
            // so; it still runs when a response has already arrived.
            refreshLayout.layout.postDelayed({
                finishLoadMoreDelayed()
            }, 30000L)
        }

        binding?.startTripButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }

    /**
     * The values travel in a Bundle nested under the "action_bundle_data" extra, not as top-level
     * intent extras.
     */
    fun openTripDetail(tripInfo: SpecifiedTripInfo) {
        val intent = Intent(this, GoogleTripDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("from_to_trip", false)
        bundle.putString("detail_trip_start_location", tripInfo.startLocation)
        bundle.putString("detail_trip_end_location", tripInfo.endLocation)
        bundle.putLong("detail_trip_id", tripInfo.id)
        intent.putExtra("action_bundle_data", bundle)
        startActivity(intent)
    }

    /**
     * Ends the footer's loading state right away when load-more is refused because there is no
     * network.
     */
    private fun finishLoadMoreTimeout() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun finishLoadMoreDelayed() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }
}

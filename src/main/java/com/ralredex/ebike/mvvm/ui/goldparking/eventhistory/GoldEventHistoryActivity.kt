/*
 * Shows a paged history of gold events for one luck-draw type, which it reads from the launching
 * intent, and opens the result screen for a tapped row. setupRecycler requests page 1. The view
 * model answers through LiveData handled by onFirstPageLoaded, onNextPageLoaded, onTotalChanged,
 * onEmptyState and onRefreshDone. Reaching the bottom calls onLoadMore, which compares page with
 * total to decide whether another page is requested. The events list is shared state: first-page
 * data replaces it, later pages append to it, and the adapter gets the whole list each time.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.eventhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.AppHelper
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.GoldEventHistoryAdapter
import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.ebike.databinding.ActivityGoldEventHistoryBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.goldparking.eventreward.EventResultActivity
import com.ralredex.ebike.utils.RecycleViewDivider
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GoldEventHistoryActivity : MVVMVbActivity<EventHistoryVM, ActivityGoldEventHistoryBinding>() {
    var adapter: GoldEventHistoryAdapter? = null
    /**
     * Every row loaded so far; positions passed to openEventDetail index into this list.
     */
    private var events = ArrayList<EventHistoryBean>()
    /**
     * One-based page of the last request; onLoadMore advances it and onEmptyState steps it back
     * after a failed request.
     */
    private var page = 1
    /**
     * Row count reported by the view model; it stays 0 until reported, so before then onLoadMore
     * always ends with no more data.
     */
    var total: Int = 0
    var luckDrawType: Int = 0

    override fun initViews() {
        // Pull-to-refresh is off, so the list grows only through load-more at the bottom.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    override fun loadData() {
        // Sets luckDrawType before setupRecycler sends the first request that uses it.
        loadIntentArgs()
        setupRecycler()
    }

    private fun openEventDetail(position: Int) {
        // Ignores positions outside the rows loaded so far.
        if (events.isEmpty() || position >= events.size || position < 0) return
        val event = events[position] ?: return

        val bundle = Bundle().apply {
            putInt("gold_event_id", event.eventId)
            putInt("luck_draw_type", luckDrawType)
        }
        startActivityIfExists(EventResultActivity::class.java, bundle)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityGoldEventHistoryBinding {
        return ActivityGoldEventHistoryBinding.inflate(inflater)
    }

    override fun createViewModel(): EventHistoryVM {
        return ViewModelProvider(this)[EventHistoryVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.loadMoreEnd?.observe(this, FunctionObserver { this.onRefreshDone( it) })
        viewModel?.total?.observe(this, FunctionObserver { this.onTotalChanged( it) })
        viewModel?.requestError?.observe(this, FunctionObserver { this.onEmptyState( it) })
        viewModel?.firstPageData?.observe(this, FunctionObserver{ this.onFirstPageLoaded(it) })
        viewModel?.nextPageData?.observe(this, FunctionObserver { this.onNextPageLoaded( it) })
    }


    override fun initOptionalData() {
        binding?.run {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                mActivity,
                llTitleGoldEventHis,
                root,
                R.color.col_01AA47,
                false
            )
        }
    }

    override fun initObservers() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->this.onLoadMore( refreshLayout!!) }
    }

    private fun loadIntentArgs() {
        intent?.getBundleExtra("action_bundle_data")?.apply {
            // Stays 0 when the bundle or the key is missing.
            luckDrawType = getInt("luck_draw_type", 0)
        }

    }

    private fun setupRecycler() {
        val layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding?.listViewHistory?.layoutManager = layoutManager
        val divider = RecycleViewDivider(
            resources.getDimension(R.dimen.dp_12).toInt(),
            ContextCompat.getColor(mActivity, R.color.tra)
        ).apply {
            setSkipLast(true)
        }
        binding?.listViewHistory?.addItemDecoration(divider)

        adapter = GoldEventHistoryAdapter(mActivity).apply {
            mListener = object : GoldEventHistoryAdapter.OnItemClickListener{
                override fun onItemClick(position: Int) {
                    openEventDetail(position)
                }

            }
        }
        binding?.listViewHistory?.adapter = adapter

        viewModel?.loadEventHistory(
            luckDrawType,
            page,
            AppHelper.isNetworkAvailable(mActivity),
            userToken
        )
    }

    fun onRefreshDone(loadMoreEnd: Boolean) {
        // Only true stops the footer; false leaves it running.
        if (loadMoreEnd) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    fun onTotalChanged(i: Int) {
        total = i
    }

    private fun onEmptyState(requestError: Boolean) {
        // After a failed request, undoes the increment from onLoadMore so the next load-more asks
        // for the same page again; page 1 is never decremented.
        if (requestError) {
            if (page > 1) {
                page -= 1
            }
            // The empty view replaces the list only when nothing has loaded yet; rows already
            // shown stay visible.
            if (events.isEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEventNo?.visibility = View.VISIBLE
            }
        }
    }

    private fun onFirstPageLoaded(list: List<EventHistoryBean>) {
        // First-page data replaces the list rather than appending to it, and an empty result shows
        // the empty view.
        events.clear()
        list.let {
            events.addAll(it)
        }
        if (events.isNotEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llEventNo?.visibility = View.GONE
            adapter?.setItems(events)
        } else {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEventNo?.visibility = View.VISIBLE
        }
    }

    private fun onNextPageLoaded(list: List<EventHistoryBean>?) {
        // A null or empty page leaves the list and the adapter untouched.
        if (!list.isNullOrEmpty()) {
            events.addAll(list)
            adapter?.setItems(events)
        }
    }

    private fun onLoadMore( refreshLayout: RefreshLayout) {
        //判断网络状态
        if (!AppHelper.isNetworkAvailable(mActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            // no request is sent, so stop the loading footer now
            refreshLayout.finishLoadMore()
            return
        }
        //判断是否已全部加载
        if (page * 10 > total || page * 10 == total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return
        }

        page++
        viewModel?.loadEventHistory(luckDrawType,page,AppHelper.isNetworkAvailable(mActivity), userToken)
        // Fallback that stops the footer after 30 seconds in case onRefreshDone never receives
        // true for this request.
        refreshLayout.layout.postDelayed({
            binding?.smartRefreshLayout?.finishLoadMore()
        }, 30 * 1000.toLong())
    }


}

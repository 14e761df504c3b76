/*
 * Shows a paged list of test-drive bookings in a pull-to-refresh RecyclerView, with a button that
 * opens booking. Pull-down, lazyLoad and shared refresh events all go through reloadFirstPage,
 * which resets page and total and asks the view model for page 1. Pull-up increments page and
 * requests the next page. Results come back as LiveData: refreshList replaces orderItems,
 * loadMoreList appends to it, total sets the count, and the finished and failed flags close the
 * header or footer. A 30-second delayed runnable also closes the header or footer, as a fallback
 * when no finished signal arrives.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarTestDriverOrderItemAdapter
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderItemInfo
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.EvCarTestDriverLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util5.AppHelper
import kotlin.math.abs

/**
 * EV测试驾驶预约Fragment
 * 处理测试驾驶预约列表的展示、刷新、加载更多等功能
 */
class TestDriverFragment : MVVMMvFragment<EvCarActivity, TestDriverEvVM, EvCarTestDriverLayoutFragmentBinding>() {
    
    // 页面状态
    private var page = 1
    /**
     * Total item count from the view model. It is compared with page * 10 to decide whether
     * another page exists, and it is reset to 0 on every reload.
     */
    private var total = 0
    /**
     * The same list object is passed to the adapter's constructor and to replaceItems. It is only
     * cleared and refilled in place, never reassigned.
     */
    private val orderItems = ArrayList<EvCarTestDriverOrderItemInfo>()
    private var adapter: EvCarTestDriverOrderItemAdapter? = null
    /**
     * Time of the last shared refresh event that was accepted. It starts at 0, so the first event
     * is always accepted.
     */
    private var lastRefreshTime: Long = 0
    /**
     * The runnables are kept as fields so the same instance can be removed before it is posted
     * again, which keeps repeated pulls from stacking timers.
     */
    private val stopRefreshingRunnable = Runnable { stopRefreshingDelayed() }
    private val stopLoadingMoreRunnable = Runnable { stopLoadingMoreDelayed() }
    
    override fun createViewModel(): TestDriverEvVM {
        // Passing this scopes the view model to the fragment, not to the host activity.
        return ViewModelProvider(this)[TestDriverEvVM::class.java]
    }
    
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EvCarTestDriverLayoutFragmentBinding {
        return EvCarTestDriverLayoutFragmentBinding.inflate(inflater, container, false)
    }
    
    override fun initData2() {
        // 初始化时不需要特殊数据处理
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
        observeOrderData()
        observeShareViewModel()
    }
    
    /**
     * 观察ViewModel数据变化
     */
    private fun observeOrderData() {
        // 刷新完成状态
        viewModel?.refreshFinished?.observe(viewLifecycleOwner, ::onRefreshFinished)

        // 加载更多完成状态
        viewModel?.loadMoreFinished?.observe(viewLifecycleOwner, ::onLoadMoreFinished)

        // 加载失败
        viewModel?.loadFailed?.observe(viewLifecycleOwner, ::onLoadFailed)

        // 总数更新
        viewModel?.total?.observe(viewLifecycleOwner, ::updateTotal)

        // 刷新数据列表
        viewModel?.refreshList?.observe(viewLifecycleOwner, ::onOrderListLoaded)

        // 加载更多数据
        viewModel?.loadMoreList?.observe(viewLifecycleOwner, ::onMoreOrdersLoaded)
    }
    
    /**
     * 观察ShareViewModel的刷新事件
     */
    private fun observeShareViewModel() {
        // Gets the shared view model from the activity-level provider. Nothing is observed if
        // there is no host activity.
        hostActivity?.let { activity ->
            AppViewModelManager.getProvider(activity)[ShareViewModel::class.java]
                .refreshFifteenthLiveData()
                .observe(viewLifecycleOwner, ::onRefreshRequested)
        }
    }
    
    override fun initView() {
        // 设置刷新监听
        binding?.smartRefreshLayout?.apply {
            setOnLoadMoreListener { loadMore(it) }

            setOnRefreshListener { refreshOrders(it) }
        }
        
        // 按钮点击监听
        binding?.btStartBook?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showBookingDialog()
            }
        })
    }

    private fun loadMore(refreshLayout: RefreshLayout) {
        // When offline, no request is sent and the footer is closed at once.
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            // no request is sent, so stop the loading footer now
            stopRefreshing()
            return
        }

        // Page size is taken as 10. With total 25, page 2 gives 20 < 25, so page 3 is requested.
        // Page 3 gives 30 >= 25, so the footer shows no more data.
        if (page * 10 >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }

        // Page is incremented before the request is sent. onLoadFailed steps it back if the load
        // fails.
        page++
        loadPage(page)
        // The fallback closes the footer after 30000 ms if no completion signal arrives.
        refreshLayout.layout.removeCallbacks(stopRefreshingRunnable)
        refreshLayout.layout.postDelayed(stopRefreshingRunnable, 30000)
    }

    private fun stopRefreshing() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    /**
     * Runs from the delayed runnable and closes the load-more footer.
     */
    private fun stopRefreshingDelayed() {
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun refreshOrders(refreshLayout: RefreshLayout) {
        // When offline, the refresh header is closed without sending a request.
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            stopLoadingMore()
            return
        }

        reloadFirstPage()
        // The fallback closes the refresh header after 30000 ms.
        refreshLayout.layout.removeCallbacks(stopLoadingMoreRunnable)
        refreshLayout.layout.postDelayed(stopLoadingMoreRunnable, 30000)
    }

    private fun stopLoadingMore() {
        binding?.smartRefreshLayout?.finishRefresh()
    }

    private fun stopLoadingMoreDelayed() {
        binding?.smartRefreshLayout?.finishRefresh()
    }
    
    override fun initListeners() {
        // setupRecyclerView builds the adapter here, so the list callbacks have an adapter to
        // update only after this runs.
        setupRefreshStyle()
        setupRecyclerView()
    }
    
    override fun lazyLoad() {
        reloadFirstPage()
    }
    
    override fun onViewReleased() {
        super.onViewReleased()
        // 清理资源
        adapter = null
        orderItems.clear()
        // Resets paging so that a new view starts again from page 1.
        page = 1
        total = 0
    }
    
    /**
     * 设置刷新样式
     */
    private fun setupRefreshStyle() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)

        val refreshHeader = binding?.refreshHead
        refreshHeader?.setTextSizeTitle(14f)
        refreshHeader?.setProgressResource(R.drawable.loading_2)
        refreshHeader?.setDrawableProgressSize(30f)
        refreshHeader?.setDrawableMarginRight(10f)
        refreshHeader?.setEnableLastTime(false)

        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)

        val refreshFooter = binding?.refreshFoot
        refreshFooter?.setTextSizeTitle(14f)
        refreshFooter?.setProgressResource(R.drawable.loading_2)
        refreshFooter?.setDrawableProgressSize(30f)
        refreshFooter?.setDrawableMarginRight(10f)
    }
    
    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        hostActivity?.let { activity ->
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            binding?.rvTestDriverList?.layoutManager = layoutManager
            
            // Clears items left from an earlier view, because a new adapter is built on this list.
            orderItems.clear()
            adapter = EvCarTestDriverOrderItemAdapter(activity, orderItems).apply {
                mListener = object : EvCarTestDriverOrderItemAdapter.OnTestDriverItemClickListener {
                    override fun onItemClick(position: Int) {
                        openDriveUpdateUrl(position)
                    }
                }
            }
            binding?.rvTestDriverList?.adapter = adapter
        }
    }
    
    /**
     * 加载指定页面数据
     */
    private fun loadPage(pageNum: Int) {
        val pageListParam = PageListParam().apply {
            this.pageNum = pageNum
            // The network state is read when each request is built.
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getUserToken()
        }
        viewModel?.loadOrderPage(pageListParam)
    }
    
    /**
     * 重新加载第一页
     */
    private fun reloadFirstPage() {
        // Undoes an earlier finishLoadMoreWithNoMoreData, so pull-up works again after a reload.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        page = 1
        total = 0
        loadPage(1)
    }
    
    private fun showBookingDialog() {
        ShareEventHelper.openBooking(hostActivity, true)
    }
    
    /**
     * 打开驾驶更新URL
     */
    private fun openDriveUpdateUrl(position: Int) {
        val activity = hostActivity ?: return
        // Guards against stale clicks whose position falls outside the current list.
        if (position < 0 || orderItems.isEmpty() || position >= orderItems.size) {
            return
        }
        
        val orderItem = orderItems[position]
        // A null URL becomes empty and is then skipped.
        var url = orderItem.driveUpdateApi ?: ""
        if (TextUtils.isEmpty(url)) {
            return
        }
        activity.openProtocolPage(url)
    }
    
    // 刷新完成回调
    private fun onRefreshFinished(finished: Boolean) {
        // True here closes the load-more footer.
        if (finished) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }
    
    // 加载更多完成回调
    private fun onLoadMoreFinished(reloadAll: Boolean) {
        // True here closes the pull-to-refresh header.
        if (reloadAll) {
            binding?.smartRefreshLayout?.finishRefresh()
        }
    }
    
    // 加载失败回调
    private fun onLoadFailed(isLoadMore: Boolean) {
        // Only load-more failures change state. If page 3 fails, page goes back to 2, so the next
        // pull asks for page 3 again.
        if (isLoadMore) {
            if (page > 1) {
                page--
            }
            // The empty view is shown only if nothing at all has loaded.
            if (orderItems.isEmpty()) {
                binding?.rvTestDriverList?.visibility = View.GONE
                binding?.llEmptyTestDriver?.visibility = View.VISIBLE
            }
        }
    }
    
    // 总数更新回调
    private fun updateTotal(newTotal: Int) {
        total = newTotal
    }
    
    // 数据加载完成回调
    private fun onOrderListLoaded(items: List<EvCarTestDriverOrderItemInfo?>) {
        // Replaces the whole list and drops null entries.
        orderItems.clear()
        orderItems.addAll(items.filterNotNull())
        
        // The adapter is refreshed only when there are items. An empty result just swaps in the
        // empty view.
        if (orderItems.isNotEmpty()) {
            binding?.rvTestDriverList?.visibility = View.VISIBLE
            binding?.llEmptyTestDriver?.visibility = View.GONE
            adapter?.replaceItems(orderItems)
        } else {
            binding?.rvTestDriverList?.visibility = View.GONE
            binding?.llEmptyTestDriver?.visibility = View.VISIBLE
        }
    }
    
    // 加载更多数据回调
    private fun onMoreOrdersLoaded(items: List<EvCarTestDriverOrderItemInfo?>?) {
        // A null or empty page is ignored, and anything else is appended after the existing items.
        if (!items.isNullOrEmpty()) {
            orderItems.addAll(items.filterNotNull())
            adapter?.replaceItems(orderItems)
        }
    }
    
    // 刷新请求回调
    private fun onRefreshRequested(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            val currentTime = System.currentTimeMillis()
            // Accepts at most one reload per 5000 ms. With the last reload at 10000, an event at
            // 13000 is ignored and one at 16000 reloads. abs also measures the gap if the clock
            // moves backwards.
            if (abs(currentTime - lastRefreshTime) > 5000) {
                lastRefreshTime = currentTime
                reloadFirstPage()
            }
            // The flag is cleared even when the reload was throttled.
            ShareEventHelper.setTestDriveRefresh(hostActivity, false)
        }
    }

    companion object
}

/*
 * Shows a paged list of order items in a pull-to-refresh list, with an empty-state view when
 * nothing is loaded. A refresh, the lazy first load and the shared refresh signal all reset to
 * page 1 and ask the view model for a page. Load-more asks for the next page until the pages
 * already requested cover the reported total. The view model's results flow back through
 * observers: the first page replaces the shared orderItems list, later pages append to it, and
 * errors roll back the page counter. Thirty-second fallback tasks stop the header or footer
 * spinner if no done signal arrives.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarBookOrderItemAdapter
import com.ralredex.ebike.bean.data.car.EvCarBookOrderItemInfo
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.EvCarPriorityBookLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import app.common.ShareEventHelper
import app.clicks.ThrottledClickListener
import app.util5.AppHelper

class PriorityBookFragment :
    MVVMMvFragment<EvCarActivity,BookEvVM,EvCarPriorityBookLayoutFragmentBinding>() {
    //顺序：申购单信息
    var adapter: EvCarBookOrderItemAdapter? = null

    //申购单总数
    private var totalCount = 0

    //上次刷新时间，5秒内不重复刷新
    private var lastRefreshTime = 0L
    /**
     * The same list instance is handed to the adapter and to replaceData, so it holds every loaded
     * page in order and is cleared only when a first page arrives or the list is rebuilt.
     */
    private val orderItems = ArrayList<EvCarBookOrderItemInfo>()
    /**
     * These are posted 30 seconds ahead on the refresh layout, and any earlier copy is removed
     * first, so at most one of each is pending.
     */
    private val finishLoadMoreRunnable = Runnable { binding?.smartRefreshLayout?.finishLoadMore() }
    private val finishRefreshRunnable = Runnable { binding?.smartRefreshLayout?.finishRefresh() }

    /**===============================   数据设置 Start=============================== */
    override fun onViewReleased() {
        super.onViewReleased()
        // Clearing the paging state here means a recreated view starts again from page 1 with no
        // stale total.
        adapter = null
        orderItems?.clear()
        pageNum = 1
        totalCount = 0
    }

    override fun initData2() {
    }

    /**
     * Last requested page, starting at 1, raised before a load-more request and lowered again on
     * error.
     */
    var pageNum = 1

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel2()
        observeRefreshSignal()
    }

    private fun observeViewModel2() {
        viewModel?.errorState?.observe(viewLifecycleOwner) { value ->
            if (value){
                // An error after a load-more rolls the page back so the next load-more retries it;
                // for example, failing page 3 leaves pageNum at 2, and the next pull requests 3
                // again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--
                }
                // The empty view replaces the list only when nothing has loaded yet; items already
                // shown stay visible after a failed later page.
                if ( orderItems.isEmpty()) {
                    binding?.rvPriorityBookList?.visibility = View.GONE
                    binding?.llEmptyPriorityBook?.visibility = View.VISIBLE
                }
            }
        }
        // The load-more listener compares requested items against this value.
        viewModel?.total?.observe(viewLifecycleOwner) { value->  totalCount = value    }
        viewModel?.loadMoreDone?.observe(viewLifecycleOwner) { value ->
            if (value) binding?.smartRefreshLayout?.finishLoadMore()
        }
        viewModel?.firstPageDone?.observe(viewLifecycleOwner) { value -> if (value) binding?.smartRefreshLayout?.finishRefresh() }
        // A first page always replaces the whole list, which is why refresh and lazy load need no
        // separate clearing.
        viewModel?.firstPageItems?.observe(viewLifecycleOwner) { list ->
            orderItems?.clear()
            orderItems?.addAll(list)
            if (!orderItems.isNullOrEmpty()) {
                binding?.rvPriorityBookList?.visibility = View.VISIBLE
                binding?.llEmptyPriorityBook?.visibility = View.GONE
                adapter?.replaceData(orderItems!!)
            } else {
                binding?.rvPriorityBookList?.visibility = View.GONE
                binding?.llEmptyPriorityBook?.visibility = View.VISIBLE
            }
        }

        // An empty or null page changes nothing; the footer is stopped by loadMoreDone or the
        // fallback task.
        viewModel?.loadMoreItems?.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                    orderItems?.addAll(list)
                    adapter?.replaceData(orderItems!!)
                }
            }
    }
    private fun observeRefreshSignal() {
        // The signal is observed only if the host activity exists when observation starts.
        hostActivity?.let {
            AppViewModelManager.getProvider(it)
                .get(ShareViewModel::class.java)
                .refreshSignal()
                .observe(viewLifecycleOwner) { refresh -> refreshIfStale(refresh)}
        }
    }

    private fun initRefreshHeaderFooter(){
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14f)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30f)
        binding?.refreshHead?.setDrawableMarginRight(10f)
        binding?.refreshHead?.setEnableLastTime(false)

        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout!!.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // 每页10条
            val currentSize = pageNum * 10
            if (currentSize >= totalCount) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                pageNum++
                requestOrderPage(pageNum)
                refreshLayout!!.getLayout().removeCallbacks(finishLoadMoreRunnable)
                // Fallback stop for the footer in case loadMoreDone never fires.
                refreshLayout!!.getLayout().postDelayed(finishLoadMoreRunnable, 30000)
            }
        }

        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the refresh header now
                refreshLayout!!.finishRefresh()
                return@setOnRefreshListener
            }

            // Reloading page 1 also re-enables load-more after an earlier no-more-data state.
            resetAndLoad()
            refreshLayout!!.getLayout().removeCallbacks(finishRefreshRunnable)
            refreshLayout!!.getLayout().postDelayed(finishRefreshRunnable, 30000)
        }

        binding?.btStartBook?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                openHelpPage()
            }
        })
    }

    override fun initListeners() {
        initRefreshHeaderFooter()
        setupRecyclerView()
    }

    private fun setupRecyclerView(){
        // Without a host activity the adapter stays null, and later replaceData calls do nothing.
        val activity = hostActivity ?: return
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding?.rvPriorityBookList?.layoutManager = layoutManager
        orderItems.clear()
        // The adapter receives orderItems itself, so changes to the list and replaceData both act
        // on this one list.
        adapter = EvCarBookOrderItemAdapter(activity, orderItems)
        adapter!!.mListener = object : EvCarBookOrderItemAdapter.BookOrderItemClickListener {
            override fun onItemClick(position: Int) {
                openApplyUrl(position)
            }
        }
        binding?.rvPriorityBookList?.adapter = adapter
    }

    private fun requestOrderPage(currentPage: Int) {
        val param = PageListParam()
        param.pageNum = currentPage
        // Network availability is sampled at request time and sent along with the page number.
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loginToken = getDeviceId()
        viewModel?.loadPage(param)
    }

    /**===============================   数据设置 & 页面事件 End=============================== */

    /**===============================  页面点击 事件 Start=============================== */
    private fun openHelpPage(){
        ShareEventHelper.openHelp(hostActivity, true)
    }

    private fun openApplyUrl(position: Int) {
        val activity = hostActivity ?: return
        // Clicks are bounds-checked against the current list, which may have been cleared or
        // replaced since the row was drawn.
        if (position < 0 || orderItems.isNullOrEmpty() || position >= orderItems!!.size) {
            return
        }
        val info = orderItems!![position]
        val link = info.applyUpdateApi ?: ""
        // Items without a link, whether null or empty, ignore the click.
        if (!TextUtils.isEmpty(link)) {
            activity.openProtocolPage(link)
        }
    }
    /**===============================  页面点击 事件 End=============================== */

    /**===============================  辅助方法 Start=============================== */
    private fun resetAndLoad() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        // This clears the no-more-data state that finishLoadMoreWithNoMoreData set, so paging can
        // resume after a reset.
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestOrderPage(pageNum)
    }

    private fun refreshIfStale(refresh: Boolean) {
        if (refresh) {
            val current = System.currentTimeMillis()
            // The absolute difference also handles a clock moved backwards. With lastRefreshTime
            // at 10000 and now at 14000, the gap is 4000, so no reload happens. The initial value
            // 0 lets the first signal through.
            if (Math.abs(current - lastRefreshTime) > 5000) {
                lastRefreshTime = current
                resetAndLoad()
            }
            // This runs for every true signal, even when the reload is skipped as too recent.
            ShareEventHelper.syncStatus(hostActivity, false)
        }
    }
    /**===============================  辅助方法 End=============================== */

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EvCarPriorityBookLayoutFragmentBinding {
        return EvCarPriorityBookLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): BookEvVM {
        // The view model is scoped to this fragment, so its paging results are not shared with
        // other fragments.
        return ViewModelProvider(this)[BookEvVM::class.java]
    }

    override fun lazyLoad() {
        // The first visible load starts from page 1 through the same reset used by
        // pull-to-refresh.
        resetAndLoad()
    }

    companion object
}

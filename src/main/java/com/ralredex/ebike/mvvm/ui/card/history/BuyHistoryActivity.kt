/*
 * Shows the user's pass purchase history as a list that loads more pages as the user scrolls.
 * loadData sets up the RecyclerView and asks BuyHistoryVM for page 1. The view model's results
 * come back through observeViewModel: the first page replaces historyList, and later pages are
 * appended before the adapter is refreshed. The load-more listener raises pageNum only when the
 * network is available and the previous page was full (10 items). A 30-second runnable stops the
 * footer if no reply ends it first. pageNum, lastPageSize and historyList are shared between that
 * listener and the observers.
 */
package com.ralredex.ebike.mvvm.ui.card.history

import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.BuyHistoryAdapter
import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.ebike.databinding.ActivityBuyHistoryBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider

import app.util5.AppHelper
import app.util5.StatusBarUtils

class BuyHistoryActivity : MVVMVbActivity<BuyHistoryVM, ActivityBuyHistoryBinding>() {

    private var pageNum: Int = 1
    /**
     * Size of the most recently received page; it starts at 0, so a load-more before page 1
     * arrives reports no more data.
     */
    private var lastPageSize: Int = 0
    private var totalCount: Int = 0
    private var adapter: BuyHistoryAdapter? = null
    /**
     * Accumulates every page received so far; the adapter is given this same list on each update.
     */
    private val historyList = ArrayList<PassHistoryInfo>()
    /**
     * Kept as a single instance so a pending timeout can be removed before a new one is posted.
     */
    private val finishLoadMoreRunnable = Runnable { binding?.smartRefreshLayout?.finishLoadMore() }

    override fun createViewModel(): BuyHistoryVM =
        ViewModelProvider(this)[BuyHistoryVM::class.java]

    override fun createBinding(inflater: LayoutInflater): ActivityBuyHistoryBinding =
        ActivityBuyHistoryBinding.inflate(inflater)

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(mActivity)
    }

    override fun initViews() {
        setupRefreshFooter()
    }

    override fun loadData() {
        binding?.listViewHistory?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        val px = resources.getDimension(R.dimen.dp_16).toInt()
        val divider = RecycleViewDivider(px, ContextCompat.getColor(mActivity, R.color.tra))
        divider.setSkipLast(true)
        binding?.listViewHistory?.addItemDecoration(divider)

        adapter = BuyHistoryAdapter(mActivity)
        binding?.listViewHistory?.adapter = adapter

        // The network state and token are passed along so the view model can refuse the request
        // and report an empty state instead.
        viewModel?.requestPage(pageNum, AppHelper.isNetworkAvailable(mActivity), getUserToken())
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The view model sets this only when page 1 could not be requested, so it only ever
        // switches to the empty layout.
        viewModel?.emptyState?.observe(this) { show ->
            if (show) {
                binding?.llHistoryNo?.visibility = View.VISIBLE
                binding?.llHistoryHave?.visibility = View.GONE
            }
        }

        // Fired only after a later page succeeds, which ends the footer spinner before the
        // 30-second fallback.
        viewModel?.refreshFinished?.observe(this) { finished ->
            if (finished) binding?.smartRefreshLayout?.finishLoadMore()
        }

        viewModel?.totalCount?.observe(this) { total ->
            totalCount = total
        }

        // A first page with zero items shows the empty layout and leaves the adapter untouched.
        viewModel?.firstPageData?.observe(this) { items ->
            lastPageSize = items.size
            historyList.clear()
            historyList.addAll(items)
            if (historyList.isEmpty()) {
                binding?.llHistoryNo?.visibility = View.VISIBLE
                binding?.llHistoryHave?.visibility = View.GONE
            } else {
                binding?.llHistoryNo?.visibility = View.GONE
                binding?.llHistoryHave?.visibility = View.VISIBLE
                adapter?.updateHistory(historyList)
            }
        }

        // lastPageSize is set before the empty check, so an empty later page makes the next
        // load-more report no more data.
        viewModel?.morePageData?.observe(this) { items ->
            lastPageSize = items.size
            if (items.isEmpty()) return@observe
            historyList.addAll(items)
            adapter?.updateHistory(historyList)
        }
    }

    override fun initObservers() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshlayout ->
            if (!AppHelper.isNetworkAvailable(mActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshlayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // the last page held fewer than 10 items, so there is nothing more to load
            if (lastPageSize < 10) {
                refreshlayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            pageNum++
            viewModel?.requestPage(pageNum, AppHelper.isNetworkAvailable(mActivity), getUserToken())
            // Clears any earlier timeout so only one fallback is pending for the current request.
            refreshlayout.layout.removeCallbacks(finishLoadMoreRunnable)
            refreshlayout.layout.postDelayed(finishLoadMoreRunnable, 30000)
        }
    }

    private fun setupRefreshFooter() {
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }
}

/*
 * Shows a paged list of used points history (useType 1) with load-more only and no
 * pull-to-refresh. The first page is requested from lazyLoad, and each later page from the
 * load-more listener. Every request goes through PointsHisVM.loadHistory. The view model's
 * LiveData then drives the fragment: total sets the paging limit, firstPageHistory replaces the
 * list, nextPageHistory appends to it, and historyEmpty steps the page back. pageNum, totalCount
 * and pointsList are shared by the listener, the observers and the reset paths.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PointsUsedAdapter
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.LayoutPointsUsedFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util5.AppHelper

class PointsUsedFragment: MVVMMvFragment<PointsHistoryActivity, PointsHisVM, LayoutPointsUsedFragmentBinding>() {

    /**
     * Created in initRecyclerView and nulled when the view is released, so updates before setup or
     * after release are skipped.
     */
    private var adapter: PointsUsedAdapter? = null
    /**
     * One-based page number sent with each request.
     */
    private var pageNum = 1
    /**
     * Total record count from the view model. It stays 0 until the first total arrives, so the
     * first load-more reports no more data until then.
     */
    private var totalCount = 0
    /**
     * Accumulates all loaded pages. The adapter is refreshed with this whole list each time.
     */
    private val pointsList: ArrayList<ChallengePointsHistroyBean> = ArrayList()

    companion object {

        fun createInstance(): PointsUsedFragment {
            return PointsUsedFragment()
        }
    }

    override fun initData2() {

    }

    private fun initRefreshView() {
        // Pull-to-refresh is off, so new data only comes from lazyLoad or load-more.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14F)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30F)
        binding?.refreshFoot?.setDrawableMarginRight(10F)
    }

    private fun initRecyclerView() {
        hostActivity?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            binding?.recycleView?.layoutManager = linearLayoutManager
            pointsList.clear()
            adapter = PointsUsedAdapter(it)
            binding?.recycleView?.adapter = adapter
        }
    }

    override fun initView() {
        // With no network, the footer is stopped at once and pageNum is not advanced.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // no more pages to load
            if (pageNum * 10 >= totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            } else {
                pageNum++
                requestPage()
            }
            // A fallback that stops the footer after 30 seconds if loadingMore never reports
            // completion.
            refreshLayout.getLayout().postDelayed(
                {
                    binding?.smartRefreshLayout?.finishLoadMore()
                },
                30000L
            )
        }
    }

    /**
     * Reads pageNum at call time, so callers must update it before calling.
     */
    fun requestPage() {
        val param = PageListParam()
        param.useType = 1
        param.pageNum = pageNum
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.loadHistory(param)
    }

    /**
     * Clears the no-more-data state left by an earlier load, then starts again from page 1.
     */
    private fun resetAndLoad() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestPage()
    }

    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        pointsList.clear()
        pageNum = 1
        totalCount = 0
    }

    /**
     * The first data request happens here rather than in initData2.
     */
    override fun lazyLoad() {
        resetAndLoad()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeHistoryData()
    }

    private fun observeHistoryData() {
        // An empty result undoes the earlier pageNum++, so the next load-more asks for the same
        // page again. The empty view is shown only when nothing has been loaded at all.
        viewModel?.historyEmpty?.observe(
            viewLifecycleOwner
        ) { historyEmpty: Boolean? ->
            if (historyEmpty!!) {
                if (pageNum > 1) pageNum--
                if (pointsList.isEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                }
            }
        }
        viewModel?.total?.observe(
            viewLifecycleOwner
        ) { total: Int ->
            totalCount = total
        }
        viewModel?.loadingMore?.observe(
            viewLifecycleOwner
        ) { aBoolean: Boolean? ->
            if (aBoolean!!) binding?.smartRefreshLayout?.finishLoadMore()
        }
        // A first-page result replaces any accumulated records. An empty first page swaps the list
        // for the empty layout.
        viewModel?.firstPageHistory?.observe(
            viewLifecycleOwner
        ) { list: List<ChallengePointsHistroyBean> ->
            pointsList.clear()
            pointsList.addAll(list)
            if (pointsList.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                adapter?.updateRecords(pointsList)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }
        // Appends later pages. Null or empty pages are ignored here because historyEmpty handles
        // them.
        viewModel?.nextPageHistory?.observe(
            viewLifecycleOwner
        ) { list: List<ChallengePointsHistroyBean>? ->
            if (list.isNullOrEmpty()) return@observe
            pointsList.addAll(list)
            adapter?.updateRecords(pointsList)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutPointsUsedFragmentBinding {
        return LayoutPointsUsedFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): PointsHisVM {
        return ViewModelProvider(this).get(
            PointsHisVM::class.java
        )
    }

    /**
     * Layout setup runs here, and it clears pointsList and creates the adapter.
     */
    override fun initListeners() {
        initRefreshView()
        initRecyclerView()
    }
}

/*
 * Shows the user's booked vehicle orders as a paged list that is fetched through EvOrderMergeVM
 * and held in a local list shared with the adapter. A first load, a pull-to-refresh or a true
 * value from ShareViewModel's share state calls reloadFirstPage, which resets paging and asks the
 * view model for page 1. The view model's LiveData observers then refill or extend orderList,
 * store the total count and stop the refresh or load-more spinners. Load-more compares pageNum and
 * totalCount to decide whether another page exists, and an error steps pageNum back.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarMergeOrderItemAdapter
import com.ralredex.ebike.bean.data.car.EvCarOrderMergeItemInfo
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.databinding.BookEvCarLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import kotlin.math.abs
import app.util5.AppHelper
import app.util5.StatusBarHelper

/***
 * 我的预约订单
 */
class BookCarFragment : MVVMMvFragment<EvCarActivity, EvOrderMergeVM, BookEvCarLayoutFragmentBinding>() {
    companion object {
        fun newInstance(): BookCarFragment {
            return BookCarFragment()
        }
    }

    private var adapter: EvCarMergeOrderItemAdapter? = null
    /**
     * Total order count reported by the view model; it is 0 until a response arrives and is reset
     * to 0 on every reload.
     */
    private var totalCount: Int = 0
    /**
     * Time of the last reload triggered by the share state, used to skip reloads that come within
     * 5 seconds of it.
     */
    private var lastRefreshTime: Long = 0
    /**
     * The adapter receives this same instance, and observers change it before calling
     * replaceItems.
     */
    private val orderList: ArrayList<EvCarOrderMergeItemInfo> = ArrayList()
    /**
     * Page number counted from 1; load-more raises it before requesting, and an error lowers it
     * again.
     */
    private var pageNum: Int = 1
    /**
     * Fallback that stops the spinner 30 seconds after a request if no done signal arrives;
     * binding is null-checked because the view may have been released by then.
     */
    private val finishLoadMoreRunnable = Runnable { binding?.smartRefreshLayout?.finishLoadMore() }
    private val finishRefreshRunnable = Runnable { binding?.smartRefreshLayout?.finishRefresh() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookEvCarLayoutFragmentBinding {
        return BookEvCarLayoutFragmentBinding.inflate(inflater, container, false);
    }

    override fun createViewModel(): EvOrderMergeVM {
        return ViewModelProvider(this)[EvOrderMergeVM::class.java]
    }

    override fun initData2() {

    }
    private fun setupRecyclerView() {
        // Without a host activity no adapter is created, so the later adapter?.replaceItems calls
        // do nothing.
        hostActivity?.let {
            val linearLayoutManager =
                LinearLayoutManager(it, RecyclerView.VERTICAL, false)

            binding?.rvTestDriverList?.layoutManager = linearLayoutManager
            // Cleared so that the new adapter starts empty.
            orderList.clear()
           adapter=EvCarMergeOrderItemAdapter(it,orderList).apply {
                mListener=object : EvCarMergeOrderItemAdapter.OnMergeItemClickListener{
                    override fun onItemClick(position: Int) {
                        openOrderUpdate(position)
                    }
                }
            }
            binding?.rvTestDriverList?.adapter = adapter
        }
    }

    override fun initArgs() {
        binding?.let {
            StatusBarHelper.applyStatusBarStyleWithPlaceholder(hostActivity, it.topViewSpace, it.llTitleEvCarBook, true)
        }
    }

    /**
     * Drops the adapter and resets paging so a recreated view starts again from page 1;
     * lastRefreshTime is kept.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter=null
        orderList.clear()
        pageNum = 1
        totalCount = 0
    }
    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            //加载更多
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Assumes 10 orders per page. For example, with pageNum 2 and totalCount 25, 20 < 25,
            // so page 3 is requested; at pageNum 3, 30 ≥ 25, so load-more stops. While totalCount
            // is still 0, load-more always stops.
            if (pageNum * 10 >= totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                ++pageNum
                requestOrders(pageNum)
                // Removing the runnable before posting it keeps only one timeout pending.
                refreshLayout.layout.removeCallbacks(finishLoadMoreRunnable)
                refreshLayout.layout.postDelayed(finishLoadMoreRunnable, 30000)
            }
        }

        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            //刷新
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            // reloadFirstPage also re-enables load-more after finishLoadMoreWithNoMoreData has
            // turned it off.
            reloadFirstPage()
            refreshLayout.layout.removeCallbacks(finishRefreshRunnable)
            refreshLayout.layout.postDelayed(finishRefreshRunnable, 30000)
        }
        binding?.btStartBook?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
               openCarList()
            }
        })
    }
    fun openCarList() {
        ShareEventHelper.openShareCarList(hostActivity,true)
    }

    fun openOrderUpdate(position: Int) {
        val activity = hostActivity ?: return
        // 安全地跳转 web 页面更新订单信息
        if (position >= 0 && orderList.isNotEmpty() && position < orderList.size) {
            val orderData = orderList[position]
            val updateApiUrl = orderData.updateApi ?: ""
            if (!TextUtils.isEmpty(updateApiUrl)) {
                activity.openProtocolPage(updateApiUrl)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModels()
        observeShareState()
    }

    private fun observeShareState() {
        val act = hostActivity ?: return
        val provider = AppViewModelManager
            .getProvider(act)
        val shareViewModel = provider[ShareViewModel::class.java]
        // refreshOnResume acts only when the posted state is true.
        shareViewModel.getShareStateLiveData().observe(viewLifecycleOwner) { status: Boolean? ->
            refreshOnResume(status!!)
        }
    }
    private fun observeViewModels() {
        // 接口请求错误 -> 数据请求失败
        viewModel?.errorFlag?.observe(viewLifecycleOwner) { connectError: Boolean ->
            if (connectError) {
                // Undoes the increment made by load-more so the same page can be requested again;
                // page 1 is never lowered.
                if (pageNum > 1) {
                    --pageNum
                }
                // The empty view appears only when nothing has been loaded, so items already shown
                // stay visible after a failed load-more.
                if (orderList.isEmpty()) {
                    binding?.rvTestDriverList?.visibility = View.GONE
                    binding?.llEmptyTestDriver?.visibility = View.VISIBLE
                }
            }
        }
        viewModel?.totalCount?.observe(viewLifecycleOwner) { total: Int ->
            //获取总数量
            totalCount = total
        }

        viewModel?.loadMoreDone?.observe(viewLifecycleOwner) { loadDone: Boolean ->
            //加载更多完成
            if (loadDone) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.refreshDone?.observe(viewLifecycleOwner) { refresh: Boolean ->
            //刷新完成
            if (refresh) {
                binding?.smartRefreshLayout?.finishRefresh()
            }
        }

        viewModel?.firstPageItems?.observe(viewLifecycleOwner) { firstItems: List<EvCarOrderMergeItemInfo> ->
            //第一页数据加载完成
            orderList.clear()
            orderList.addAll(firstItems)
            if (orderList.isNotEmpty()) {
                binding?.rvTestDriverList?.visibility = View.VISIBLE
                binding?.llEmptyTestDriver?.visibility = View.GONE
                adapter?.replaceItems(orderList)
            } else {
                binding?.rvTestDriverList?.visibility = View.GONE
                binding?.llEmptyTestDriver?.visibility = View.VISIBLE
            }
        }

        // 更多数据返回
        viewModel?.moreItems?.observe(viewLifecycleOwner) { moreItems: List<EvCarOrderMergeItemInfo>? ->
            if (moreItems != null && moreItems.isNotEmpty()) {
                orderList.addAll(moreItems)
                adapter?.replaceItems(orderList)
            }
        }
    }


    override fun initListeners() {
        // Headers are configured before the list and adapter are set up.
        setupRefreshHeaders()
        setupRecyclerView()
    }

    private fun setupRefreshHeaders() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14f)?.setProgressResource(R.drawable.loading_2)?.setDrawableProgressSize(30f)?.setDrawableMarginRight(10f)
        binding?.refreshHead?.setEnableLastTime(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)?.setProgressResource(R.drawable.loading_2)?.setDrawableProgressSize(30f)?.setDrawableMarginRight(10f)
    }

    override fun lazyLoad() {
        reloadFirstPage()
    }

    /**
     * With lastRefreshTime 0, the first true value always reloads; a second true value 3 seconds
     * later skips the reload. refreshShareState is called with false in both cases.
     */
    fun refreshOnResume(refreshList: Boolean) {
        if (refreshList) {
            val nowTime = System.currentTimeMillis()
            if (abs(nowTime - lastRefreshTime) > 5 * 1000) {
                lastRefreshTime = nowTime
                reloadFirstPage()
            }
            ShareEventHelper.refreshShareState(hostActivity, false)
        }
    }

    /**
     * The parameter shadows the pageNum field; the request carries the page number, the current
     * network flag and the user token.
     */
    fun requestOrders(pageNum: Int) {

        val reqParam = EvCarParam()
        reqParam.pageNum = pageNum
        reqParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
        reqParam.loginToken = getUserToken()
        viewModel?.requestPage(reqParam)


    }

    private fun reloadFirstPage() {
        // Clears the no-more-data state first so that load-more works again after a refresh.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        requestOrders(1)
    }
}

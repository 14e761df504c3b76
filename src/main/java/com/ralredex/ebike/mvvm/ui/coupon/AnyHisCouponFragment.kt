/*
 * Shows a paged coupon list requested with status 3, keeping every received page in couponItems
 * for the adapter. lazyLoad calls refreshData, which resets to page 1 and calls loadPage, which
 * asks the view model for the page. The bottom load-more listener advances pageNum before
 * requesting. View model results come back through observers to companion handlers, which update
 * pageNum, lastPageSize and couponItems and toggle between the list and the empty layout.
 * onViewReleased resets this shared state so a new view starts clean.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.MergeCouponInValidAdapter
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.databinding.LayoutCouponHisAnyFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeVM
import utils.NetworkUtils

class AnyHisCouponFragment : MVVMMvFragment<CouponsHisActivity, RedeemCodeVM, LayoutCouponHisAnyFragmentBinding>() {

    private var adapter: MergeCouponInValidAdapter? = null
    /**
     * Overall count last published by the view model. It is reset to 0 on each refresh and on view
     * release.
     */
    private var total = 0
    /**
     * Size of the most recent page received, first or later. The load-more listener treats a value
     * below 10 as the last page.
     */
    private var lastPageSize = 0
    /**
     * All items received so far, in page order. The adapter is handed this same list after each
     * change.
     */
    private val couponItems = ArrayList<UserCouponBean>()
    /**
     * The 1-based page last requested. It is advanced before a load-more request and stepped back
     * when the view model reports an empty result.
     */
    private var pageNum = 1
    /**
     * Fallback that stops the load-more spinner if no result has done so. It null-checks mBinding
     * because the view may be gone when it runs.
     */
    private val finishLoadMoreRunnable = Runnable { mBinding?.smartRefreshLayout?.finishLoadMore() }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutCouponHisAnyFragmentBinding {
        return LayoutCouponHisAnyFragmentBinding.inflate(inflater,container,false)
    }

    override fun createViewModel(): RedeemCodeVM {
        return ViewModelProvider(this)[RedeemCodeVM::class.java]
    }


    /**
     * Clears the adapter and paging state so a recreated view starts from page 1 with no stale
     * items.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        couponItems.clear()
        pageNum = 1
        total = 0
        lastPageSize = 0
    }

    override fun lazyLoad() {
        refreshData()
    }

    override fun initData2(){

    }

    override fun initListeners() {
        setupRefreshLayout()
        setupRecyclerView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel9()
    }
    override fun initView() {
        mBinding?.smartRefreshLayout?.setOnLoadMoreListener {
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                val mainActivity = mActivity
                mainActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the load-more indicator now
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // a page shorter than 10 items means there is nothing more to load
            if (lastPageSize < 10) {
                it.finishLoadMoreWithNoMoreData()
            } else {
                // Example: with pageNum 1 and lastPageSize 10, the next request asks for page 2.
                // The pending runnable is removed first so only one 30-second fallback is queued.
                pageNum++
                loadPage()
                it.getLayout().removeCallbacks(finishLoadMoreRunnable)
                it.getLayout().postDelayed(finishLoadMoreRunnable, 30000L)
            }
        }
    }

    private fun setupRefreshLayout() {
        mBinding?.let {
            // Pull-to-refresh is off, so new pages come only from load-more at the bottom, which
            // auto load-more triggers on reaching the end.
            it.smartRefreshLayout.setEnableRefresh(false)
            it.smartRefreshLayout.setEnableAutoLoadMore(true)
            it.refreshFoot.setTextSizeTitle(14f)
            it.refreshFoot.setProgressResource(R.drawable.loading_2)
            it.refreshFoot.setDrawableProgressSize(30f)
            it.refreshFoot.setDrawableMarginRight(10f)
        }
    }

    private fun setupRecyclerView() {
        val activity = mActivity ?: return
        val inClient = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mBinding?.recycleView?.layoutManager = inClient
        // Dropping held items together with creating a fresh adapter keeps couponItems matching
        // what the adapter shows.
        couponItems.clear()
        adapter= MergeCouponInValidAdapter(activity)
        mBinding?.recycleView?.adapter = adapter
    }

    private fun refreshData(){
        // Undoes a no-more-data state left by finishLoadMoreWithNoMoreData before restarting from
        // page 1.
        mBinding?.smartRefreshLayout?.setEnableLoadMore(true)
        mBinding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        total = 0
        loadPage()
    }

    private fun observeViewModel9() {
        // Each observer forwards to a companion handler that is given the fragment explicitly.
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel?.couponListEmpty?.observe(viewLifecycleOwner
        ) { emp: Boolean -> onLoadingChanged(this, emp) }
        viewModel?.couponTotal?.observe(viewLifecycleOwner
        ) { total: Int -> onTotalChanged(this, total) }
        viewModel?.loadMoreFinished?.observe(viewLifecycleOwner
        ) { loadMore: Boolean -> onRefreshFinished(this, loadMore) }
        viewModel?.couponList?.observe(viewLifecycleOwner
        ) { data: List<UserCouponBean> -> onFirstPageLoaded(this, data) }
        viewModel?.moreCouponList?.observe(viewLifecycleOwner
        ) { data: List<UserCouponBean> -> onNextPageLoaded(this, data) }
    }

    private fun loadPage() {
        val couponParam = CouponParam()
        // Every page uses category 0 and status 3, the current pageNum, the device id as login
        // token, and the current network state.
        couponParam.categoryList = mutableListOf(0)
        couponParam.status = 3
        couponParam.pageNum = pageNum
        couponParam.loginToken  = getDeviceId()
        couponParam.netValid = NetworkUtils.isNetworkAvailable(mActivity)
        viewModel?.requestCouponList(couponParam)
    }


    companion object {
        fun newInstance(): AnyHisCouponFragment {
            return AnyHisCouponFragment()
        }

        private fun onLoadingChanged(fragment: AnyHisCouponFragment, emp: Boolean) {
            // An empty signal undoes the pageNum increment of the failed request. Example: pageNum
            // 3 returns to 2, so the next load-more asks for page 3 again. The empty layout
            // appears only when nothing is displayed yet.
            if (emp) {
                if (fragment.pageNum > 1) {
                    fragment.pageNum--
                }
                if (fragment.couponItems.isEmpty()) {
                    fragment.mBinding?.smartRefreshLayout?.setVisibility(View.GONE)
                    fragment.mBinding?.llEmpty?.setVisibility(View.VISIBLE)
                }
            }
        }

        private fun onTotalChanged(fragment: AnyHisCouponFragment, total: Int) {
            fragment.total = total
        }

        private fun onRefreshFinished(fragment: AnyHisCouponFragment, loadMore: Boolean) {
            // Stops the spinner when a load-more finishes. The 30-second fallback may still fire
            // later and call finishLoadMore again.
            if (loadMore) {
                fragment.mBinding?.smartRefreshLayout?.finishLoadMore()
            }
        }

        private fun onFirstPageLoaded(fragment: AnyHisCouponFragment, data: List<UserCouponBean>) {
            // The first page replaces all held items, and an empty first page swaps the list for
            // the empty layout.
            fragment.lastPageSize = data.size
            fragment.couponItems.clear()
            fragment.couponItems.addAll(data)
            if (!fragment.couponItems.isEmpty()) {
                fragment.mBinding?.smartRefreshLayout?.setVisibility(View.VISIBLE)
                fragment.mBinding?.llEmpty?.setVisibility(View.GONE)
                fragment.adapter?.setCoupons(fragment.couponItems)
            } else {
                fragment.mBinding?.smartRefreshLayout?.setVisibility(View.GONE)
                fragment.mBinding?.llEmpty?.setVisibility(View.VISIBLE)
            }
        }

        private fun onNextPageLoaded(fragment: AnyHisCouponFragment, data: List<UserCouponBean>) {
            // An empty later page still records lastPageSize as 0, so the next load-more ends with
            // no more data instead of requesting again.
            fragment.lastPageSize = data.size
            if (data.isEmpty()) {
                return
            }
            fragment.couponItems.addAll(data)
            fragment.adapter?.setCoupons(fragment.couponItems)
        }
    }
}

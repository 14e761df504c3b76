/*
 * Shows a paged coupon list in a fragment. Requests go through the view model with a page number,
 * and results come back through observed live data. A first-page result replaces the held list,
 * later pages append to it, and the whole list is pushed to the adapter each time. The size of the
 * latest page decides whether load-more asks for another page. Paging state lives in fields that
 * are reset when the view is released, so a new view starts again from page one.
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
import com.ralredex.ebike.databinding.LayoutCouponHisPartnerFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeVM
import app.util5.AppHelper

class PartnerHisCouponFragment : MVVMMvFragment<CouponsHisActivity, RedeemCodeVM, LayoutCouponHisPartnerFragmentBinding>() {
    private var total = 0
    private val coupons = ArrayList<UserCouponBean>()
    /**
     * One-based page number sent with each request. It is raised before a load-more request and
     * stepped back when the empty signal arrives.
     */
    private var pageNum = 1
    /**
     * Size of the most recent page from either list. It stays 0 until the first result, so a
     * load-more before then ends with no more data.
     */
    private var lastPageSize = 0
    private var adapter: MergeCouponInValidAdapter ?= null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutCouponHisPartnerFragmentBinding {
        return LayoutCouponHisPartnerFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): RedeemCodeVM {
        return ViewModelProvider(this).get(RedeemCodeVM::class.java)
    }

    /**
     * Drops the adapter and resets paging so the next view, which builds a new adapter in
     * initRecyclerView, starts from page 1 with an empty list.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        coupons.clear()
        pageNum = 1
        total = 0
        lastPageSize = 0
    }

    override fun initData2() {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // When the flag is true, pageNum is stepped back (never below 1) so the next load-more
        // asks for the same page again. The empty view replaces the list only if no coupons are
        // held.
        viewModel?.couponListEmpty?.observe(viewLifecycleOwner) { loading: Boolean ->
            if (loading) {
                if (pageNum > 1) {
                    pageNum--
                }

                if (coupons.isEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                }
            }
        }

        viewModel?.couponTotal?.observe(viewLifecycleOwner) { couponTotal ->
            total = couponTotal!!
        }

        viewModel?.loadMoreFinished?.observe(
            viewLifecycleOwner
        ) { finished: Boolean ->
            if (finished) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }

        // Replaces the held list. For example, a first page of 10 leaves lastPageSize at 10, so
        // load-more may fetch page 2, while 7 would stop paging. An empty result shows the empty
        // view instead.
        viewModel?.couponList?.observe(
            viewLifecycleOwner
        ) { userCouponBeans: List<UserCouponBean> ->
            lastPageSize = userCouponBeans.size
            coupons.clear()
            coupons.addAll(userCouponBeans)
            if (coupons.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                adapter?.setCoupons(coupons)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }

        // Appends a later page. An empty page still sets lastPageSize to 0, so the next load-more
        // finishes with no more data and the list is left as it is.
        viewModel?.moreCouponList?.observe(
            viewLifecycleOwner
        ) { userCouponBeans: List<UserCouponBean> ->
            lastPageSize = userCouponBeans.size
            if (userCouponBeans.isEmpty()) {
                return@observe
            }
            coupons.addAll(userCouponBeans)
            adapter?.setCoupons(coupons)
        }
    }

    /**
     * The first-page request is made from the lazy-load hook rather than when the view is created.
     */
    override fun lazyLoad() {
        resetAndRequest()
    }

    override fun initView() {
        initRefreshLayout()
        initRecyclerView()
    }

    override fun initListeners() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(baseActivity)) {
                baseActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // a page shorter than 10 items is the last one
            if (lastPageSize < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // The page number rises before the request so that requestCoupons sends the next
                // page.
                pageNum++
                requestCoupons()
                // Ends the loading footer after 30 000 ms whether or not loadMoreFinished has
                // fired. Binding is read when the delay runs, so after the view is released this
                // does nothing.
                refreshLayout.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000)
            }
        }
    }

    private fun initRecyclerView() {
        baseActivity?.run {
            this@PartnerHisCouponFragment.binding?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
            // Empties the held list so it matches the new, empty adapter.
            coupons.clear()
            adapter = MergeCouponInValidAdapter(this)
            this@PartnerHisCouponFragment.binding?.recycleView?.adapter= adapter
        }
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is off. The list grows only through load-more, which fires automatically
        // when the list is scrolled to its end.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun resetAndRequest() {
        // Re-enables load-more and clears any no-more-data state left by
        // finishLoadMoreWithNoMoreData before fetching page 1.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        total = 0
        requestCoupons()
    }

    private fun requestCoupons() {
        // Builds a fresh parameter object on each call. categoryList [0] and status 2 are fixed,
        // the page comes from the field, and netValid records connectivity at the time of the
        // request.
        viewModel?.requestCouponList(
            CouponParam().apply {
                this.categoryList = arrayListOf(0)
                this.status = 2
                this.pageNum = this@PartnerHisCouponFragment.pageNum
                this.loginToken = getDeviceId()
                this.netValid = AppHelper.isNetworkAvailable(baseActivity)
            }
        )
    }

    companion object {
        fun newInstance(): PartnerHisCouponFragment {
            return PartnerHisCouponFragment()
        }
    }
}

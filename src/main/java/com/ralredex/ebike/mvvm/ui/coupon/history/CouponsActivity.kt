/*
 * Shows a paged list of history coupons fetched through HistoryVM, adding one page at a time as
 * the user scrolls to the bottom. The first page is requested from initData, and each later page
 * comes from the load-more listener, which checks pageNum against the totalCount reported by the
 * view model. The view model's observers replace the list for the first page, append rows for
 * later pages, and switch between the list and the empty view. Tapping an expandable row flips its
 * expanded flag and rebinds the adapter.
 */
package com.ralredex.ebike.mvvm.ui.coupon.history

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.databinding.ActivityCouponsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import utils.NetworkUtils
import util.StatusBarUtil
import adapter.CouponAdapter

class CouponsActivity : MVVMVbActivity<HistoryVM, ActivityCouponsBinding>() {
    private var adapter: CouponAdapter? = null

    /**
     * One list shared by all observers and toggleExpand; each change is pushed to the adapter by
     * assigning it to adapter.data again.
     */
    private var coupons = ArrayList<CouponInfo>()

    private var totalCount = 0
    /**
     * Last page loaded, counted from 1; it only grows when a non-empty extra page arrives, so an
     * empty or failed request is retried with the same number.
     */
    private var pageNum = 1

    override fun createViewModel(): HistoryVM = ViewModelProvider(this).get(HistoryVM::class.java)

    override fun initData() {
        requestFirstPage()
    }

    private fun requestFirstPage() {
        // The adapter is set on the list before the first request is sent.
        adapter = CouponAdapter(mContext).also {
            it.onClickCustomItemListener = object : CouponAdapter.OnClickCustomItemListener {
                override fun onClick(position: Int) {
                    toggleExpand(position)
                }
            }
        }
        vb?.listViewCpsHistory?.adapter = adapter
        val param = CouponParam().also {
            it.pageNum = pageNum
            it.history = true
            it.netValid = NetworkUtils.isNetworkAvailable(mContext)
            it.loginToken = token
        }
        viewModel?.loadPage(param)
    }

    fun toggleExpand(position: Int) {
        if (coupons.isEmpty()) return
        // Also rejects position == size, for example a tap on index 5 when only 5 coupons are
        // held.
        if (coupons.size <= position) return
        val info = coupons[position]
        if (!info.expandable) return
        info.expanded = !info.expanded
        adapter?.data = coupons
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only a true value acts; it hides the list and shows the empty view.
        viewModel?.networkError?.observe(this) {
            if (it) {
                vb?.smartRefreshLayoutCpsHistory?.visibility = View.GONE
                vb?.llNoCpsHistory?.visibility = View.VISIBLE
            }
        }
        // A true value stops the footer's loading animation.
        viewModel?.loadingMore?.observe(this) {
            if (it) {
                vb?.smartRefreshLayoutCpsHistory?.finishLoadMore()
            }
        }
        viewModel?.totalCount?.observe(this) {
            totalCount = it
        }
        // The first-page result replaces everything held, so stale rows from an earlier load are
        // dropped.
        viewModel?.couponList?.observe(this) {
            coupons.clear()
            coupons.addAll(it)
            if (coupons.isNotEmpty()) {
                vb?.smartRefreshLayoutCpsHistory?.visibility = View.VISIBLE
                vb?.llNoCpsHistory?.visibility = View.GONE
                adapter?.data = coupons
            } else {
                vb?.smartRefreshLayoutCpsHistory?.visibility = View.GONE
                vb?.llNoCpsHistory?.visibility = View.VISIBLE
            }
        }
        viewModel?.moreCouponList?.observe(this) {
            if (!it.isNullOrEmpty()) {
                pageNum += 1
                coupons.addAll(it)
                adapter?.data = coupons
            }
        }

        // Localised tips and range labels are passed to the view model as values; range labels are
        // wrapped in square brackets.
        viewModel?.passDurationTip?.value = getString(R.string.common_text_passcardtips)
        viewModel?.noDurationTip?.value = getString(R.string.common_text_passcardtip)
        viewModel?.unusedTip?.value = getString(R.string.common_text_cpuponsinv)
        viewModel?.invalidTip?.value = getString(R.string.common_text_cpuponsnotava)
        viewModel?.passRangeTip?.value = "[${getString(R.string.common_text_escoobike)}]"
        viewModel?.deviceRangeTip?.value = "[${getString(R.string.common_text_onlyscooter)}]"
        viewModel?.storeRangeTip?.value = "[${getString(R.string.common_text_onlybike)}]"
        viewModel?.otherRangeTip?.value = "[${getString(R.string.common_text_onlyebike)}]"

        // getDimension gives pixels as a float; the max width is truncated to an Int.
        viewModel?.tipTextSize?.value = resources.getDimension(R.dimen.sp_11)
        viewModel?.tipMaxWidth?.value = resources.getDimension(R.dimen.dp_256).toInt()
    }

    override fun initStatusBar() {
        vb?.run {
            StatusBarUtil.setStatusBar(
                this@CouponsActivity,
                llTitleCouponHistory,
                llRootCouponHistory,
                R.color.col_FFFFFF,
                true
            )
        }
    }

    override fun initListener() {
        vb?.smartRefreshLayoutCpsHistory?.setOnLoadMoreListener {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                // Returns before pageNum is incremented, so the next attempt asks for the same
                // page; no request is sent, so the footer is stopped at once.
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Pages hold 10 coupons; stop once the loaded pages cover the total
            if (pageNum * 10 > totalCount || pageNum * 10 == totalCount) {
                it.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            val param = CouponParam().also { it1 ->
                it1.pageNum = pageNum + 1
                it1.history = true
                it1.netValid = NetworkUtils.isNetworkAvailable(mContext)
                it1.loginToken = token
            }
            viewModel?.loadPage(param)
            // Fallback that stops the footer after 30 seconds if no loadingMore result has stopped
            // it sooner.
            it.layout.postDelayed(Runnable {
                vb?.smartRefreshLayoutCpsHistory?.finishLoadMore()
            }, 30000L)
        }
    }

    override fun initRefreshStyle() {
        // Refresh layout and footer setup
        vb?.smartRefreshLayoutCpsHistory?.setEnableRefresh(false)
        vb?.smartRefreshLayoutCpsHistory?.setEnableAutoLoadMore(true)
        vb?.refreshFootCpsHistory?.setTextSizeTitle(14f)
        vb?.refreshFootCpsHistory?.setProgressResource(R.drawable.loading_2)
        vb?.refreshFootCpsHistory?.setDrawableProgressSize(30f)
        vb?.refreshFootCpsHistory?.setDrawableMarginRight(10f)
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityCouponsBinding =
        ActivityCouponsBinding.inflate(inflater)
}

/*
 * Shows a paged list of the user's valid partner coupons inside a RedeemCodeActivity, and opens a
 * coupon detail screen when one is tapped. Both lazyLoad and the shared refresh event go through
 * reloadCoupons, which resets paging and asks PartnerCouponVM for page one. Scrolling to the end
 * advances pageNum and requests the next page. The view model's LiveData streams then drive the
 * screen: couponList replaces the local list, moreCouponList appends to it, total sets the paging
 * limit and finishRefresh steps pageNum back. The coupons list is shared by these observers, the
 * adapter and click handling, and it is cleared with the paging state when the view is released.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PartnerValidCouponAdapter
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.databinding.LayoutCouponValidPartnerFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity

/**
 * 优惠券
 */
class PartnerValidCouponFragment :
    MVVMMvFragment<RedeemCodeActivity, PartnerCouponVM, LayoutCouponValidPartnerFragmentBinding>() {

    companion object Factory {
        fun create() = PartnerValidCouponFragment()
    }

    private var adapter: PartnerValidCouponAdapter? = null
    /**
     * Total reported by vm.total. While it is still 0, the first load-more check (pageNum*10 >= 0)
     * ends paging with no more data.
     */
    private var totalCount = 0
    /**
     * Every loaded coupon, in display order. Adapter click positions index straight into this
     * list.
     */
    private val coupons = arrayListOf<UserCouponBean>()

    /**
     * Page index sent in CouponParam. It starts at 1.
     */
    private var pageNum = 1

    /**
     * Clears paging and cached coupons so a recreated view starts again from page one.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        coupons.clear()
        pageNum = 1
        totalCount = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutCouponValidPartnerFragmentBinding {
        return LayoutCouponValidPartnerFragmentBinding.inflate(inflater, container, false)
    }

    override fun initData2() {
    }

    override fun createViewModel(): PartnerCouponVM {
        return ViewModelProvider(this)[PartnerCouponVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeCouponViewModel()
        observeShareViewModel()
    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (AppHelper.isNetworkAvailable(mActivity)) {
                // 每页10条数据，已加载条数达到总数时判定为无更多数据
                if (pageNum * 10 >= totalCount) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    pageNum++
                    requestCoupons()
                    // Fallback that closes the loading footer after 30 seconds if nothing else has
                    // closed it.
                    refreshLayout.layout.postDelayed({
                        binding?.smartRefreshLayout?.finishLoadMore()
                    }, 30000)
                }
            } else {
                mActivity?.showToast(getString(R.string.common_text_neterrortryagain))

                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
            }
        }
    }

    override fun initListeners() {
        initRefreshFooter()
        initRecyclerView()
    }

    override fun lazyLoad() {
        reloadCoupons()
    }

    private fun initRefreshFooter() {
        // Pull-to-refresh is off, so full reloads only come from lazyLoad or the shared refresh
        // event.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun initRecyclerView() {
        mActivity?.let {
            val layoutManager = LinearLayoutManager(
                it,
                LinearLayoutManager.VERTICAL,
                false
            )
            binding?.recycleView?.layoutManager = layoutManager

            // Drops coupons left over from an earlier view before the new adapter is bound.
            coupons.clear()

            adapter = PartnerValidCouponAdapter(it)
            adapter?.mListener = object : PartnerValidCouponAdapter.ValidCouponClickListener {
                override fun onItemClick(position: Int) {
                    openCouponDetail(position)
                }
            }
            binding?.recycleView?.adapter = adapter
        }
    }

    private fun reloadCoupons() {
        // Undoes an earlier finishLoadMoreWithNoMoreData, which would otherwise keep blocking
        // load-more after a reload.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)

        pageNum = 1
        // Stays 0 until vm.total reports the count for the new request.
        totalCount = 0
        requestCoupons()
    }

    private fun requestCoupons() {
        val param = CouponParam()
        param.couponType = 0
        param.pageNum = pageNum
        // Each request carries the current pageNum and the device id as loginToken. The network
        // state is passed along instead of stopping the request.
        param.loginToken = getDeviceId()

        val isConnected = AppHelper.isNetworkAvailable(mActivity)
        param.netValid = isConnected

        // Results come back asynchronously through the LiveData observed in
        // observeCouponViewModel.
        viewModel?.loadCoupons(param)
    }

    private fun observeCouponViewModel() {
        viewModel?.let { vm ->

            vm.finishRefresh?.observe(viewLifecycleOwner) {
                if (it) {
                    // When finishRefresh emits true, the page that load-more moved to is undone,
                    // so a failed page 3 sets pageNum back to 2 and the next scroll asks for page
                    // 3 again. pageNum never drops below 1.
                    if (pageNum > 1) pageNum -= 1

                    if (coupons.isEmpty()) {
                        binding?.smartRefreshLayout?.visibility = View.GONE
                        binding?.llEmpty?.visibility = View.VISIBLE
                    }
                }
            }

            vm.total?.observe(viewLifecycleOwner) {
                totalCount = it
            }

            vm.noMoreData?.observe(viewLifecycleOwner) {
                if (it) {
                    // This only stops the footer animation. It does not set the no-more-data
                    // state.
                    binding?.smartRefreshLayout?.finishLoadMore()
                }
            }

            vm.couponList?.observe(viewLifecycleOwner) {
                // A couponList emission replaces everything held, unlike moreCouponList, which
                // appends.
                coupons.clear()
                coupons.addAll(it)

                if (coupons.isNotEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.VISIBLE
                    binding?.llEmpty?.visibility = View.GONE

                    adapter?.updateCoupons(coupons)
                } else {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                }
            }

            vm.moreCouponList?.observe(viewLifecycleOwner) {
                // A null or empty page leaves the list and adapter unchanged.
                if (!it.isNullOrEmpty()) {

                    coupons.addAll(it)
                    adapter?.updateCoupons(coupons)
                }
            }
        }
    }

    private fun openCouponDetail(position: Int) {
        if (coupons.isEmpty()) return
        // Ignores stale or out-of-range positions, such as -1 for an item that is no longer bound.
        if (position < 0 || position >= coupons.size) return

        val couponItem = coupons[position]

        val bundle = Bundle()
        // The detail screen receives only the coupon id, under the key "coffee_coupon_id".
        bundle.putInt("coffee_coupon_id", couponItem.id)

        mActivity?.startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
    }

    private fun observeShareViewModel() {
        mActivity?.apply {
            // The ShareViewModel comes from the AppViewModelManager provider for the activity, so
            // refresh events posted elsewhere reach this fragment. Each emission reloads from page
            // one, and the emitted value is not used.
            AppViewModelManager.getProvider(this)
                .get(ShareViewModel::class.java).refreshCouponEvent.observe(
                    viewLifecycleOwner
                ) { isUpdate ->
                    checkLifecycleTag()

                    reloadCoupons()
                }
        }
    }
}

/*
 * Shows a paged list of the coupons that can be used now, inside RedeemCodeActivity, with pages
 * loaded through AnyCouponVM. Page 1 is fetched from lazyLoad and again each time the shared
 * couponRefresh LiveData emits. Later pages come from the footer's load-more listener, which
 * advances pageNum and checks it against the total the view model reports. LiveData observers copy
 * the results into the local coupons list, give the adapter a new ArrayList copy, and switch
 * between the list and the empty view. Row taps are routed by coupon type, and onViewReleased
 * resets all of this paging state.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.dialog.CouponUseTipDialog
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AnyValidCouponAdapter
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.databinding.LayoutCouponValidAnyFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils

/**
 * Description: 当前可用优惠券
 */
class AnyValidCouponFragment : MVVMMvFragment<RedeemCodeActivity, AnyCouponVM, LayoutCouponValidAnyFragmentBinding>(){


    companion object Factory {
        fun newInstance(): AnyValidCouponFragment {
            return AnyValidCouponFragment()
        }
    }

    /**
     * Created in initRecyclerView and set to null on view release, so observers that fire after
     * that leave the list unchanged.
     */
    private var adapter: AnyValidCouponAdapter? = null

    /**
     * Coupon count reported by the view model, and compared with pageNum * 10 to decide whether
     * more pages exist. It stays 0 until the first response and after every refresh.
     */
    private var total = 0

    /**
     * Built lazily by showMessage and then reused, so at most one tip dialog exists.
     */
    private var tipPopup: CouponUseTipDialog? = null

    /**
     * Holds every row loaded so far. Positions from adapter callbacks index into this list, so it
     * must hold the same rows as the adapter.
     */
    private val coupons: MutableList<CouponInfo> = mutableListOf()

    /**
     * Page counter that starts at 1. It is raised before each load-more request and lowered again
     * when that request fails.
     */
    private var pageNum = 1

    /**
     * Resets the paging state and dismisses the dialog, so a recreated view starts from page 1
     * with an empty list.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        adapter = null
        coupons.clear()
        pageNum = 1
        total = 0
        tipPopup?.dismissDialog()
        tipPopup = null
    }

    override fun initData2() {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutCouponValidAnyFragmentBinding {
        return LayoutCouponValidAnyFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AnyCouponVM {
        return ViewModelProvider(this).get(AnyCouponVM::class.java)
    }

    /**
     * 显示提示信息
     */
    fun showMessage(desMsg: String) {
        // Empty text shows nothing. This covers coupon types other than 1 and 2, which leave the
        // tip empty.
        if (TextUtils.isEmpty(desMsg))
            return
        val act = attachedActivity ?: return
        // The dialog is built once and cannot be cancelled. Later calls only replace its message
        // and show it again.
        if (tipPopup == null) {
            tipPopup = CouponUseTipDialog().build(act, null)
                .setCancelable(false)
        }
        tipPopup?.setMessage(desMsg)?.show()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel10()
        observeShareData()
    }

    private fun observeShareData() {
        val act = attachedActivity ?: return
        val data = AppViewModelManager.getProvider(act).get(
            ShareViewModel::class.java
        ).couponRefresh
        // Any emission reloads the list from page 1. Because the observer is tied to
        // viewLifecycleOwner, it stops when the view is destroyed.
        data.observe(viewLifecycleOwner) {
            act.checkLifecycleTag()
            refreshCoupons()
        }
    }

    /**
     * 观察 viewModelLiveData
     */
    private fun observeViewModel10() {

        viewModel?.loadFailed?.observe(viewLifecycleOwner) { loadError ->
            if (loadError) {
                // Undoes the increment from load-more so the next scroll asks for the same page
                // again. For example, page 3 fails, pageNum goes back to 2, and the next scroll
                // requests page 3 again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--
                }
                // The empty view is shown only when nothing has loaded yet. Rows from earlier
                // pages stay visible after a failure.
                if (coupons.isEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                }
            }
        }

        viewModel?.total?.observe(viewLifecycleOwner) { total ->
            this.total = total
        }

        // Closes the loading footer as soon as the view model reports that the load-more call is
        // done, ahead of the 30-second fallback.
        viewModel?.loadMore?.observe(viewLifecycleOwner) {
            if (it) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }

        // A first-page result replaces the whole list. When it is empty, the adapter is not
        // updated and only the empty view is shown.
        viewModel?.couponList?.observe(viewLifecycleOwner) { couponList ->
            coupons.clear()
            coupons.addAll(couponList)
            if (coupons.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                adapter?.setData(ArrayList(this.coupons))
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }

        viewModel?.moreCouponList?.observe(viewLifecycleOwner) { couponList ->
            if (!couponList.isNullOrEmpty()) {
                this.coupons.addAll(couponList)
                adapter?.setData(ArrayList(this.coupons))
            }
        }

    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener {
            // Offline, no request is made and pageNum stays unchanged.
            if (!AppHelper.isNetworkAvailable(attachedActivity)) {
                attachedActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Assumes 10 coupons per page. With total 25, pageNum 2 gives 20 < 25, so page 3 is
            // requested. At pageNum 3, 30 >= 25 marks the footer as having no more data. When
            // total is still 0, the footer stops at once.
            if (pageNum * 10 >= total) {
                it.finishLoadMoreWithNoMoreData()
            } else {
                pageNum++
                requestCoupons()
                // Fallback that closes the footer after 30 seconds. It runs even when a response
                // already closed it.
                it.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000L)
            }
        }

    }


    override fun initListeners() {

        initRefreshLayout()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val act = attachedActivity ?: return
        val layoutManager = LinearLayoutManager(act, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager
        // Clears old rows before attaching a new, empty adapter, so click positions cannot point
        // at stale data.
        coupons.clear()
        adapter = AnyValidCouponAdapter(act)
        adapter?.setMListener(object : AnyValidCouponAdapter.ValidCouponListener {
            override fun onPrimaryClick(position: Int) {
                handleCouponClick(position)
            }

            override fun onSecondaryClick(position: Int) {
                showCouponTip(position)
            }
        })
        binding?.recycleView?.adapter = adapter
    }

    private fun initRefreshLayout() {

        binding?.smartRefreshLayout?.apply {
            // Pull-to-refresh is turned off. Reloads happen only through lazyLoad or
            // couponRefresh, and load-more starts on its own when the list reaches the bottom.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
        }
        // 底部加载 footer 的样式
        binding?.refreshFoot?.apply {
            setTextSizeTitle(14f)
            //设置 footer 图片
            setProgressResource(R.drawable.loading_2)
            setDrawableProgressSize(30f)
            setDrawableMarginRight(10f)
        }

    }

    private fun refreshCoupons() {
        // Turns load-more back on and clears the no-more-data flag that
        // finishLoadMoreWithNoMoreData set, so paging can resume after a reload.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        total = 0
        requestCoupons()
    }

    private fun requestCoupons() {
        val couponParam = CouponParam()
        // Asks for current (non-history) coupons for pageNum, and passes the present network state
        // along with the request.
        couponParam.isHistory = false
        couponParam.pageNum = pageNum
        couponParam.loginToken = getDeviceId()
        couponParam.netValid = AppHelper.isNetworkAvailable(attachedActivity)
        viewModel?.loadCoupons(couponParam)
    }

    private fun showCouponTip(position: Int) {
        // Positions outside the list are ignored, so a stale callback cannot cause an index error.
        if (coupons.isEmpty() || position < 0 || position >= coupons.size)
            return
        val couponInfo = coupons[position]
        var strTip = ""
        when (couponInfo.type) {
            1 -> { //骑行优惠券
                attachedActivity?.let {
                    strTip = it.getString(R.string.common_text_ridecoupontip)
                }
            }

            2 -> {
                val duration = couponInfo.passDuration
                // A type-2 coupon with a positive passDuration gets that duration formatted into
                // the tip. Otherwise a generic pass tip is shown.
                strTip = if (duration > 0) {
                    String.format(getString(R.string.common_text_passcardtips), duration.toString())
                } else {
                    getString(R.string.common_text_passcardtip)
                }
            }
        }

        showMessage(strTip)
    }

    private fun handleCouponClick(position: Int) {
        if (coupons.isEmpty() || position < 0 || position >= coupons.size)
            return
        val couponInfo = coupons[position]
        // Type 1 logs an event, opens HostActivity and closes this activity. Types other than 1
        // and 2 do nothing.
        when (couponInfo.type) {
            1 -> {  //骑行优惠券
                AnalyticsManager.getInstance()
                    .logEvent(attachedActivity, "CLICK_COUPONS_RP_UAE", null)
                attachedActivity?.startActivityIfExists(HostActivity::class.java, null)
                attachedActivity?.finish()
            }

            2 -> { //有效期优惠券
                openCouponDetail(couponInfo)
            }
        }

    }

    fun openCouponDetail(couponInfo: CouponInfo) {

        AnalyticsManager.getInstance()
            .logEvent(attachedActivity, "CLICK_COUPONS_SP_UAE", null)
        // For deviceType 0, 9, 2 or 3, that same number is passed as the pass page's device type,
        // along with the coupon's duration. Any other value opens HostActivity instead.
        when (couponInfo.deviceType) {
            0 -> {
                PassPageUtils.helper.openPassPageWithDuration(
                    attachedActivity,
                    couponInfo.passDuration,
                    0
                )
            }

            9 -> {
                PassPageUtils.helper.openPassPageWithDuration(
                    attachedActivity,
                    couponInfo.passDuration,
                    9
                )
            }

            2 -> {
                PassPageUtils.helper.openPassPageWithDuration(
                    attachedActivity,
                    couponInfo.passDuration,
                    2
                )
            }

            3 -> {
                PassPageUtils.helper.openPassPageWithDuration(
                    attachedActivity,
                    couponInfo.passDuration,
                    3
                )
            }

            else -> {
                attachedActivity?.startActivityIfExists(HostActivity::class.java, null)
            }
        }

        // The activity is closed on every branch above, after the next screen has been started.
        attachedActivity?.finish()

    }

    override fun lazyLoad() {
        // First load happens here, when the fragment becomes visible, and it goes through the same
        // reset path as couponRefresh.
        refreshCoupons()
    }

}

/*
 * Shows a paged list of partner shops inside PtsRewardsActivity and opens a brand shop list or a
 * store detail screen when a row is tapped. lazyLoad calls refreshData, which resets paging and
 * calls loadPage to ask PointRewardVM for page 1. The view model's LiveData then drive the UI:
 * iceShops replaces the list, moreIceShops appends to it, total sets the paging limit, and
 * pageEmpty rolls the page back. The refresh footer's load-more advances pageNum and requests the
 * next page. After list changes, the list height is posted to the activity through
 * updateAppBarScrollable.
 */
package com.ralredex.ebike.mvvm.ui.ptsrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.IceListAdapter
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.LayoutPartnerDealsFragmentBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.challenge.PointRewardVM
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PtsRewardsPartnerFragment :
    MVVMMvFragment<PtsRewardsActivity, PointRewardVM, LayoutPartnerDealsFragmentBinding>() {

    private var adapter: IceListAdapter? = null
    /**
     * Backing list shared by the adapter, the click handler and the update and append methods, so
     * tap positions index straight into it.
     */
    private val shops = ArrayList<IceShopBean>()
    /**
     * One-based page last requested; load-more increments it, onLoadFailed steps it back, and
     * refreshData and onViewReleased reset it to 1.
     */
    private var pageNum = 1
    /**
     * Until a total arrives this is 0, so 1 * 10 >= 0 holds and the first load-more reports no
     * more data.
     */
    private var totalCount = 0
    /**
     * Kept in a field so onViewReleased can unregister the same instance.
     */
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    companion object {
        fun create(): PtsRewardsPartnerFragment = PtsRewardsPartnerFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutPartnerDealsFragmentBinding = LayoutPartnerDealsFragmentBinding.inflate(inflater, container, false)

    override fun createViewModel(): PointRewardVM = ViewModelProvider(this).get(PointRewardVM::class.java)

    override fun lazyLoad() {
        refreshData()
    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { onLoadMore(it) }
    }

    /**
     * With totalCount 25, page 1 gives 10 < 25 and page 2 is loaded; page 2 gives 20 < 25 and page
     * 3 is loaded; page 3 gives 30 >= 25, so the footer shows no more data.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) = with(refreshLayout) {
        val mContext = mActivity
        if (!AppHelper.isNetworkAvailable(mContext)) {
            mActivity?.showToast(getString(R.string.common_text_neterrortryagain))
            // no request is sent, so stop the loading footer now
            finishLoadMore()
            return@with
        }

        // Pages hold 10 items; stop once all items are loaded
        if (pageNum * 10 >= totalCount) {
            finishLoadMoreWithNoMoreData()
            return@with
        }

        pageNum++
        loadPage()
        // Fallback that stops the footer after 30 seconds if the view model never posts
        // hasMoreFlag as true.
        layout.postDelayed({
            binding?.smartRefreshLayout?.finishLoadMore()
        }, 30 * 1000.toLong())
    }

    override fun initData2() {}

    override fun initListeners() {
        initRefreshLayout()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val context = mActivity ?: return

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager

        shops.clear()
        adapter = IceListAdapter(context, shops)
        adapter?.itemListener = object : IceListAdapter.IceItemListener {
            override fun onItemClick(itemPosition: Int) {
                openItemDetail(itemPosition)
            }
        }
        binding?.recycleView?.adapter = adapter

        // Only onChanged is overridden, so item-range notifications do not trigger a height
        // report.
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                postHeightReport()
            }
        }
        adapter?.registerAdapterDataObserver(adapterDataObserver!!)

        // Reports the height of the still empty list before any data arrives.
        postHeightReport()
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is off; new data only comes from lazyLoad and load-more.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)

        binding?.refreshFoot?.apply {
            setTextSizeTitle(14f)
            setProgressResource(R.drawable.loading_2)
            setDrawableProgressSize(30f)
            setDrawableMarginRight(10f)
        }
    }

    private fun unregisterDataObserver() {
        adapterDataObserver?.let { observer ->
            adapter?.unregisterAdapterDataObserver(observer)
        }
        adapterDataObserver = null
    }

    private fun openItemDetail(itemPosition: Int) {
        // Drops positions that are out of range, such as a click that arrives after the list has
        // changed.
        if (shops.isEmpty() || itemPosition >= shops.size || itemPosition < 0) return
        val iceShopBean: IceShopBean = shops[itemPosition]

        if (iceShopBean.showBrand) {
            val brandId = iceShopBean.brandId
            val brandName = iceShopBean.brandName
            // Brand entries without a positive brandId do nothing on tap, and no analytics event
            // is logged for them.
            if (brandId > 0) {
                val bundle = Bundle()
                bundle.putInt("brand_id", brandId)
                mActivity?.startActivityIfExists(
                    BrandShopListActivity::class.java, bundle
                )
            }
            return
        }

        val from = "ENTER_PARTNERS_STORE"
        val storeBundle = Bundle()
        storeBundle.putInt("StoreID", iceShopBean.storeId)
        AnalyticsManager.getInstance().logEvent(mActivity, from, storeBundle)

        val bundle = Bundle()
        bundle.putInt("partner_store_id", iceShopBean.storeId)

        mActivity?.startActivityIfExists(
            CoffeeShopDetailsActivity::class.java, bundle
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeLiveData()
    }

    /**
     * Handles first-page results by replacing the whole list; an empty result hides the list,
     * shows llEmpty and reports the height directly.
     */
    private fun updateList(shopItems: List<IceShopBean>) {
        shops.clear()
        shops.addAll(shopItems)
        if (shops.isNotEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llEmpty?.visibility = View.GONE
            adapter?.setItems(shops)
            return
        }

        binding?.smartRefreshLayout?.visibility = View.GONE
        binding?.llEmpty?.visibility = View.VISIBLE
        postHeightReport()
    }

    private fun appendList(shopItems: List<IceShopBean>?) {
        // Null or empty later pages are ignored here; rolling back pageNum is left to
        // onLoadFailed.
        if (shopItems.isNullOrEmpty()) {
            return
        }
        shops.addAll(shopItems)
        adapter?.setItems(shops)
    }

    private fun onLoadFailed(pageEmpty: Boolean) {
        // Acts only when pageEmpty is true, and steps the page back so the next load-more requests
        // the same page again; it never goes below 1.
        if (!pageEmpty) return
        if (pageNum > 1) pageNum--
        if (shops.isEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
            postHeightReport()
        }
    }

    private fun setTotalCount(count: Int) {
        totalCount = count
    }

    private fun onRefreshFinished(scrollEnd: Boolean) {
        // A false value leaves the footer loading until the 30-second fallback in onLoadMore stops
        // it.
        if (scrollEnd) {
            binding?.smartRefreshLayout?.finishLoadMore()
        }
    }

    // Reports the list height to the activity once the layout is done
    private fun postHeightReport() {
        val listView = binding?.recycleView ?: return
        // Posting defers the read until after layout so the height is measured, and isAdded skips
        // it once the fragment is detached.
        listView.post {
            if (!isAdded) return@post
            mActivity?.updateAppBarScrollable(listView.height)
        }
    }

    override fun onViewReleased() {
        super.onViewReleased()
        // Paging state is reset so a recreated view starts again from page 1 with a fresh adapter.
        unregisterDataObserver()
        adapter = null
        shops.clear()
        pageNum = 1
        totalCount = 0
    }

    private fun refreshData() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData so load-more works
        // again after a reset.
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        loadPage()
    }

    private fun loadPage() {
        val listParms = PageListParam().apply {
            pageNum = this@PtsRewardsPartnerFragment.pageNum
            loginToken = getUserToken()
            // Passes the current network state to the view model together with the page request.
            netValid = AppHelper.isNetworkAvailable(mActivity)
        }
        viewModel?.loadIceShopPage(listParms)
    }

    private fun observeLiveData() {
        viewModel?.apply {
            // Bound to viewLifecycleOwner so these observers are removed with the view.
            pageEmpty?.observe(viewLifecycleOwner) { onLoadFailed(it) }

            total?.observe(viewLifecycleOwner) { setTotalCount(it) }

            hasMoreFlag?.observe(viewLifecycleOwner) { onRefreshFinished(it) }

            iceShops?.observe(viewLifecycleOwner) { updateList(it) }

            moreIceShops?.observe(viewLifecycleOwner) { appendList(it) }
        }
    }
}

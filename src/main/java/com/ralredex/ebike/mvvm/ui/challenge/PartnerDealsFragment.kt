/*
 * Shows a paged list of partner shops with load-more, keeping its own copy of the items in shops
 * and its paging state in pageNum and totalCount. lazyLoad resets paging and requests page one,
 * and each load-more swipe increments pageNum and calls loadPage, which asks PointRewardVM for
 * that page. The view model's streams feed back: iceShops replaces the list, moreIceShops appends
 * to it, total sets the bound for further paging, and pageEmpty steps the page back. Tapping an
 * item opens either a brand shop list or a shop details screen.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.IceListAdapter
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.LayoutPartnerDealsFragmentBinding
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import analytics.AnalyticsManager
import app.util5.AppHelper

class PartnerDealsFragment : MVVMMvFragment<ChallengeRewardActivity, PointRewardVM,LayoutPartnerDealsFragmentBinding>() {

    companion object {
        fun newInstance(): PartnerDealsFragment {
            return PartnerDealsFragment()
        }
    }

    /**
     * Created in setupRecyclerView over the same shops list, so setItems(shops) pushes the current
     * contents to it.
     */
    private var adapter: IceListAdapter? = null
    private val shops = ArrayList<IceShopBean>()
    /**
     * pageNum is the 1-based page last requested, and totalCount is the item total from the view
     * model, used to decide whether another page exists.
     */
    private var pageNum = 1
    private var totalCount = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutPartnerDealsFragmentBinding {
        return LayoutPartnerDealsFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): PointRewardVM {
        return ViewModelProvider(this)[PointRewardVM::class.java]
    }

    override fun initListeners() {
        setupRefreshFooter()
        setupRecyclerView()
    }

    override fun initData2() {
        // No-op
    }

    override fun initView() {
        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            // No network: show a toast and finish loading now, as no request is sent
            if (!AppHelper.isNetworkAvailable(getHostActivity())) {
                getHostActivity()?.showToast(getString(com.ralredex.ebike.R.string.common_text_neterrortryagain))
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }

            // All items already loaded (10 per page)
            if (pageNum * 10 >= totalCount) {
                // Example: with totalCount 25, at pageNum 3 the check is 30 >= 25, so the footer
                // switches to no-more-data; at pageNum 2 it is 20 < 25, so page 3 is requested.
                // While totalCount is still 0, any page count passes this check.
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // load next page
                pageNum++
                loadPage()
                // finish loading after 30s
                refreshLayout.layout.postDelayed({
                    // This timer is not cancelled, so it also fires after the hasMoreFlag observer
                    // has already ended the load.
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000L)
            }
        }
    }

    /**
     * Lifecycle-safe observeViewModel (uses null-safe calls inside lambdas).
     */
    private fun observeViewModel6() {
        viewModel?.pageEmpty?.observe(viewLifecycleOwner) { show ->
            // Step back a page and show the empty view if nothing is loaded
            if (show) {
                // Stepping back means the page that came back empty is requested again on the next
                // load-more.
                if (pageNum>1){
                    pageNum--
                }
                // The empty view replaces the list only when nothing is loaded at all; an empty
                // later page keeps the existing items visible.
                if (shops.isEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                }
            }
        }
        // total!! throws if the view model posts a null total.
        viewModel?.total?.observe(viewLifecycleOwner) { total ->
            totalCount = total!!
        }
        viewModel?.hasMoreFlag?.observe(viewLifecycleOwner) { done ->
            // finish load-more UI if needed
            if (done) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        // A first-page result replaces the whole list, so a reset through resetAndLoad drops items
        // from earlier pages.
        viewModel?.iceShops?.observe(viewLifecycleOwner) { list ->
            shops.clear()
            shops.addAll(list)
            if (shops.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                adapter?.setItems(shops)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }

        // Later pages are appended to shops; a null or empty page changes nothing here.
        viewModel?.moreIceShops?.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                shops.addAll(list)
                adapter?.setItems(shops)
            }
        }
    }

    /**
     * The base class observers are registered before this screen's own.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        observeViewModel6()
    }

    override fun lazyLoad() {
        resetAndLoad()
    }

    private fun setupRefreshFooter() {
        // Pull-to-refresh is off, so new data comes only through the footer load-more, which
        // triggers on its own when the list end is reached.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14.0f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30.0f)
        binding?.refreshFoot?.setDrawableMarginRight(10.0f)
    }

    private fun setupRecyclerView() {
        val ctx = getHostActivity() ?: return
        val layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager

        // shops is cleared before being handed to the adapter, since the adapter and this fragment
        // share the same list.
        shops.clear()
        adapter = IceListAdapter(ctx, shops)
        adapter?.itemListener = object : IceListAdapter.IceItemListener {
            override fun onItemClick(position: Int) {
                onShopClicked(position)
            }
        }
        binding?.recycleView?.adapter = adapter
    }

    fun onShopClicked(position: Int) {
        // Ignores clicks on positions outside the current list.
        if (shops.isEmpty() || position >= shops.size || position < 0) {
            return
        }
        val shop = shops[position]

        // A brand item opens the brand shop list only when brandId is positive. Either way the
        // function returns, so brand items are never logged or opened as stores.
        if (shop.showBrand == true) {
            // Navigate to the brand activity
            val brandId = shop.brandId
            val brandName = shop.brandName
            if (brandId>0){
                val value = Bundle().apply {
                    putInt("brand_id", brandId)
                }
                getHostActivity()?.startActivityIfExists(BrandShopListActivity::class.java, value)
            }
            return
        }
        val value = Bundle().apply {
            putInt("StoreID", shop.storeId)
        }
        // The store visit is logged with its StoreID before the details screen opens.
        AnalyticsManager.getInstance().logEvent(getHostActivity(), "ENTER_PARTNERS_STORE", value)
        val bundle = Bundle().apply {
            putInt("partner_store_id", shop.storeId)
        }

        // Safe start activity
        getHostActivity()?.startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
    }

    private fun resetAndLoad() {
        // Re-enables load-more and clears any no-more-data state left by an earlier
        // finishLoadMoreWithNoMoreData.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        loadPage()
    }

    fun loadPage() {
        // The request carries the current page number, the user token and a network flag.
        val param = PageListParam().apply {
            this.pageNum = this@PartnerDealsFragment.pageNum
            this.loginToken = this@PartnerDealsFragment.getUserToken()
            this.netValid = AppHelper.isNetworkAvailable(this@PartnerDealsFragment.getHostActivity())
        }
        viewModel?.loadIceShopPage(param)
    }

    override fun onViewReleased() {
        super.onViewReleased()
        // Clean up references and avoid leaks
        adapter = null
        // With paging reset here, the next lazyLoad starts from page one with an empty list.
        shops.clear()
        pageNum = 1
        totalCount = 0
    }
}

/*
 * Shows a paged two-column grid of reward products inside the host activity, loading page one when
 * lazyLoad runs and further pages as the user reaches the load-more footer. Requests go through
 * GoodsVM, and its LiveData streams drive the fragment: products replaces the local list,
 * moreProducts appends to it, total sets the paging limit and loadError rolls back the page
 * counter. The local products list feeds the adapter and is also indexed when an item is clicked.
 * After adapter changes, the list height is passed to the host activity so it can set whether the
 * app bar scrolls.
 */
package com.ralredex.ebike.mvvm.ui.ptsrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.GoodsListAdapter
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.databinding.LayoutShopDealsFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.shop.goods.GoodsVM
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity

class PtsRewardsShopFragment : MVVMMvFragment<PtsRewardsActivity, GoodsVM, LayoutShopDealsFragmentBinding>() {

        /**
         * Time in milliseconds after which the load-more footer is stopped even if no response has
         * arrived.
         */
        private val DEFAULT_LOAD_MORE_TIME:Long = 30000
        companion object {
            fun newInstance(): PtsRewardsShopFragment {
                return PtsRewardsShopFragment()
            }
        }

        /**
         * This is the 1-based page last requested. A failed load decrements it, so the next
         * load-more asks for the same page again.
         */
        private var pageNum = 1
        /**
         * Stays 0 until the view model posts a total, so until then the load-more check ends
         * paging at once.
         */
        private var totalCount = 0
        private var adapter: GoodsListAdapter? = null
        /**
         * Mirrors what the adapter shows, so click positions from the adapter index straight into
         * it.
         */
        private val products = mutableListOf<ShopProductInfo>()
        private var dataObserver: RecyclerView.AdapterDataObserver? = null

        override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutShopDealsFragmentBinding {
            return LayoutShopDealsFragmentBinding.inflate(inflater, container, false)
        }

        override fun initData2() {
        }

        override fun createViewModel(): GoodsVM = ViewModelProvider(this).get(GoodsVM::class.java)

        override fun observeViewModel() {
            super.observeViewModel()
            observeViewModel19()
        }

        /**
         * The observer is unregistered before the adapter is nulled, because unregistering needs
         * the adapter reference. Paging state is reset so a new view starts again from page 1.
         */
        override fun onViewReleased() {
            super.onViewReleased()
            unregisterDataObserver()
            adapter = null
            products.clear()
            pageNum = 1
            totalCount = 0
        }

        override fun initView() {
            binding?.apply {
                smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
                    val activity = hostActivity
                    if(!AppHelper.isNetworkAvailable(activity)){
                        activity?.showToast(getString(R.string.common_text_neterrortryagain))
                        // Without a network no request is made, so the footer is stopped at once.
                        refreshLayout.finishLoadMore()
                    }else{
                        // Pages hold 10 products each; stop once the total is reached
                        if(pageNum * 10 >= totalCount){
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }else{
                            pageNum += 1
                            requestProducts(pageNum)
                            // Acts as a fallback: the hasMore observer normally stops the footer
                            // sooner.
                            refreshLayout.layout.postDelayed({
                                binding?.smartRefreshLayout?.finishLoadMore()
                            }, DEFAULT_LOAD_MORE_TIME)
                        }
                    }
                }
            }
        }

        override fun initListeners() {
            initRefreshLayout()
            initRecyclerView()
        }

        override fun lazyLoad() {
            reloadProducts()
        }

        private fun initRefreshLayout() {
            binding?.smartRefreshLayout?.setEnableRefresh(false)
            binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
            binding?.refreshFoot?.setTextSizeTitle(14f)
            binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
            binding?.refreshFoot?.setDrawableProgressSize(30f)
            binding?.refreshFoot?.setDrawableMarginRight(10f)
        }

        private fun initRecyclerView() {
            // Without a host activity, none of the list, adapter or observer is set up.
            val activity = hostActivity ?: return
            val layoutManager = GridLayoutManager(activity, 2)
            binding?.recycleView?.layoutManager = layoutManager
            products.clear()
            val goodsAdapter = GoodsListAdapter(activity)
            goodsAdapter.mListener = object : GoodsListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    openProductDetails(position)
                }
            }
            adapter = goodsAdapter
            binding?.recycleView?.adapter = adapter
            // Any full data change may alter the grid's height, so it is reported again.
            dataObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    reportListHeight(binding?.recycleView)
                }
            }
            adapter?.registerAdapterDataObserver(dataObserver!!)
            // Reports the height of the still-empty list once at setup.
            reportListHeight(binding?.recycleView)
        }

        private fun requestProducts(pageNum: Int) {
            val param = PageListParam().apply {
                this.pageNum = pageNum
                netValid = AppHelper.isNetworkAvailable(hostActivity)
                loginToken = getUserToken()
            }
            viewModel?.loadProducts(param)
        }

        private fun unregisterDataObserver() {
            dataObserver?.let {
                adapter?.unregisterAdapterDataObserver(it)
            }
            dataObserver = null
        }

        private fun reportListHeight(recyclerView: RecyclerView?) {
            if (recyclerView == null) return
            // Posting waits for the pending layout, so the height reflects the new content. The
            // isAdded check skips the report once the fragment is detached.
            recyclerView.post {
                if (isAdded) {
                    hostActivity?.updateAppBarScrollable(recyclerView.height)
                }
            }
        }

        private fun reloadProducts() {
            // Clears any no-more-data state that finishLoadMoreWithNoMoreData set earlier, then
            // restarts from page 1 with an unknown total.
            binding?.smartRefreshLayout?.setEnableLoadMore(true)
            binding?.smartRefreshLayout?.setNoMoreData(false)
            pageNum = 1
            totalCount = 0
            requestProducts(pageNum)
        }

        private fun openProductDetails(position: Int) {
            // Ignores clicks whose position falls outside the current list.
            if (position < 0 || products.isEmpty() || position >= products.size) {
                return
            }
            val bundle = Bundle().apply {
                putLong("aw_product_id", products[position].id)
            }
            hostActivity?.startActivityIfExists(ProductDetailsActivity::class.java, bundle)
        }

        private fun observeViewModel19() {
            viewModel?.loadError?.observe(viewLifecycleOwner, Observer<Boolean> { error ->
                if (error) {
                    // For example, if page 3 fails, pageNum goes back to 2 and the next load-more
                    // requests page 3 again. Page 1 is never decremented.
                    if (pageNum > 1) {
                        pageNum--
                    }
                    // The empty view replaces the list only when nothing has loaded. A failed
                    // later page keeps the items already shown.
                    if (products.isEmpty()) {
                        binding?.smartRefreshLayout?.visibility = View.GONE
                        binding?.llEmpty?.visibility = View.VISIBLE
                        reportListHeight(binding?.recycleView)
                    }
                }
            })
            // The total sets totalCount, which the load-more listener compares with pageNum * 10.
            viewModel?.total?.observe(viewLifecycleOwner, Observer<Int> { total ->
                totalCount = total!!
            })
            // Only a true value stops the footer here. Otherwise the timeout or the total check
            // ends it.
            viewModel?.hasMore?.observe(viewLifecycleOwner, Observer<Boolean> { hasMoreData ->
                if (hasMoreData) {
                    binding?.smartRefreshLayout?.finishLoadMore()
                }
            })
            // A first-page result replaces the whole local list. An empty result hides the list
            // and shows llEmpty instead.
            viewModel?.products?.observe(viewLifecycleOwner, Observer<List<ShopProductInfo>> { data ->
                products.clear()
                products.addAll(data)
                if (products.isNotEmpty()) {
                    binding?.smartRefreshLayout?.visibility = View.VISIBLE
                    binding?.llEmpty?.visibility = View.GONE
                    adapter?.setProducts(products)
                } else {
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility = View.VISIBLE
                    reportListHeight(binding?.recycleView)
                }
            })
            // A later page is appended to the existing items. A null or empty page leaves the list
            // unchanged.
            viewModel?.moreProducts?.observe(viewLifecycleOwner, Observer<List<ShopProductInfo>?> { data ->
                if (!data.isNullOrEmpty()) {
                    products.addAll(data)
                    adapter?.setProducts(products)
                }
            })
        }
    }

/*
 * Shows the shop's products in a paged two-column grid, with a points header, a cart badge and a
 * pinned top bar that appears once the header scrolls out of view. loadData reads the launch
 * extras, sets up the region-dependent header and asks the view model for page 1. LiveData
 * observers then fill productList and hand it to the adapter. Load-more at the bottom moves
 * pageNumber forward and a failed load moves it back, so pageNumber and totalCount are the state
 * shared between the paging callbacks. onResume fetches the cart count again.
 */
package com.ralredex.ebike.mvvm.ui.shop.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.config.AppConfigStore
import app.common.CityConfig
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.PointsExchangeRateActivity
import com.ralredex.ebike.adapter.GoodsListAdapter
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.databinding.ActivityGoodsListBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.pay.PayHelper
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity
import com.ralredex.ebike.strategy.AppTypeTag
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.AppEvents
import app.state2.StateHolder
import config2.UserInfoCache
import app.util5.AppHelper
import app.util5.StatusBarUtils

class GoodsListActivity : MVVMVbActivity<GoodsVM, ActivityGoodsListBinding>() {
    private var adapter: GoodsListAdapter? = null
    /**
     * Set from the view model's total LiveData. Until a total arrives it stays 0, and onLoadMore
     * then ends paging with no more data.
     */
    private var totalCount = 0 //总的商品数

    /**
     * These two flags stop the top bar's visibility from being set on every scroll event. Both
     * start false, so the first scroll below the threshold still hides the bar once.
     */
    private var topButtonVisible = false
    private var topButtonHidden = false

    /**
     * Holds everything loaded so far. Page 1 replaces it and later pages append to it. Adapter
     * item positions index into this same list.
     */
    private val productList = arrayListOf<ShopProductInfo>()
    private var pageNumber = 1

    /**
     * The no-more-data flag set by finishLoadMoreWithNoMoreData stays until cleared here. Without
     * this reset, load-more would stay stuck after a reload.
     */
    private fun resetPaging() {
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNumber = 1
        totalCount = 0
        requestGoodsPage(pageNumber)
    }

    private fun openProductDetails(position: Int) {
        // Drops positions that no longer fall inside the list, such as a click that lands while
        // the list is being replaced.
        if (position < 0 || productList.isEmpty() || position >= productList.size) return
        val bundle = Bundle().apply {
            putLong("aw_product_id", productList[position].id)
        }
        startActivityIfExists(ProductDetailsActivity::class.java, bundle)
    }

    /**
     * For example, 0 or a negative count hides the badge, 7 shows "7" and 12 shows "9+".
     */
    private fun updateCartBadge(count: Int) {
        if (count <= 0) {
            binding?.tvGoodsCount?.text = ""
            binding?.tvGoodsCount?.visibility = View.GONE
        } else if (count <= 9) {
            binding?.tvGoodsCount?.text = count.toString()
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        } else {
            binding?.tvGoodsCount?.text = "9+"
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        }
    }

    private fun updateScrollTopButton(scrollY: Int) {
        // The threshold is the points header's measured height. Before layout it is 0, so the
        // method returns and leaves the bar as it was.
        val threshold = binding?.llShopPoints?.measuredHeight ?: 0
        if (threshold <= 0) return
        binding?.let { binding ->
            if (scrollY >= threshold) {
                if (!topButtonVisible) {
                    topButtonVisible = true
                    topButtonHidden = false
                    binding.slMyPointsTop.visibility = View.VISIBLE
                }
            } else if (!topButtonHidden) {
                topButtonHidden = true
                topButtonVisible = false
                binding.slMyPointsTop.visibility = View.GONE
            }
        }
    }
    private fun initRegionUi() {
        val isGo = CityConfig.getInstance().beginTime
        // The points header is shown only when beginTime matches the parintId of AnywheelApp or
        // Thailand. Otherwise the header is hidden and nothing else is set up.
        if (AppTypeTag.AnywheelApp.parintId != isGo && AppTypeTag.Thailand.parintId != isGo) {
            binding?.llShopPoints?.visibility = View.GONE
            return
        }
        binding?.llShopPoints?.visibility = View.VISIBLE
        // The super pass entry is shown only for AnywheelApp, when both feature flags are on and
        // isPass9Valid is false.
        if (AppTypeTag.AnywheelApp.parintId == isGo) {
            val isFeatureOpen = AppConfigStore.getInstance()
                .isPassFeature
            val showBySysCfg = CityConfig.getInstance()
                .isFeatureLEnabled
            val isBuyPass9 = UserInfoCache.getInstance().isPass9Valid()
            if (isFeatureOpen && showBySysCfg && !isBuyPass9) {
                binding?.llBuySuperPassShop?.visibility = View.VISIBLE
            } else {
                binding?.llBuySuperPassShop?.visibility = View.GONE
            }
        } else {
            binding?.llBuySuperPassShop?.visibility = View.GONE
        }
        binding?.tvExchangeRate?.text = PayHelper.impl.getRateText(this)

        // Shows the cached firstCount at once. onPointsChanged replaces it when the
        // loadChallengePoints result arrives.
        val hasCount = StateHolder.getInstance().firstCount

        updatePointsText(hasCount)
        requestPointReward()
    }

    private fun readLaunchExtras() {
        // Only a positive shop_list_from_type is forwarded. If the type or the bundle is missing,
        // it reads as 0 or null and nothing happens.
        intent?.getBundleExtra("action_bundle_data")?.let { data ->
            val targetType = data.getInt("shop_list_from_type", 0)
            if (targetType > 0) {
                AppEvents.openShopFromType(targetType, this)
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(hostActivity, 2)
        binding?.recycleView?.layoutManager = layoutManager
        // Empties the shared list before the new adapter is attached, so item clicks cannot index
        // leftover entries.
        productList.clear()
        adapter = GoodsListAdapter(this).apply {
            mListener = object : GoodsListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    openProductDetails(position)
                }
            }
        }
        binding?.recycleView?.adapter = adapter
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh is off, so new pages come only from load-more at the bottom, which fires
        // automatically.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)?.setProgressResource(R.drawable.loading_2)
            ?.setDrawableProgressSize(30f)?.setDrawableMarginRight(10f)
    }

    /**
     * The header and the pinned top bar show the same formatted points text, so both are updated
     * together.
     */
    private fun updatePointsText(points: Int) {
        binding?.tvMyPoints?.apply {
            val res = getString(R.string.common_text_rpp)
            val textStr = String.format(res, points.toString())
            text = textStr
        }
        binding?.tvMyPointsTop?.apply {
            val res = getString(R.string.common_text_rpp)
            val textStr = String.format(res, points.toString())
            text = textStr
        }
    }


    private fun requestUserInfo() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@GoodsListActivity)
            loginToken = getUserToken()
        }

        // The result comes back through cartCount to onCartCountChanged.
        viewModel?.loadCartCount(param)

    }

    private fun requestPointReward() {
        val requestParms = PointRewardParam().apply {
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(this@GoodsListActivity)
        }
        viewModel?.loadChallengePoints(requestParms)

    }

    private fun setUnlockPointsText() {
        binding?.tvBuySuperPassTip?.text = getString(R.string.common_text_unlockpts)
    }

override fun initViews() { setupRefreshLayout()
                           setupRecyclerView() }

override fun loadData() { readLaunchExtras()
                          initRegionUi()
                          resetPaging()
                          setUnlockPointsText() }

override fun observeViewModel() { super.observeViewModel()
                                  // Each LiveData drives one handler below. The view model's
                                  // product and paging results reach the screen only through these
                                  // observers.
                                  viewModel?.loadError?.observe(this, ::onLoadFailed)
                                  viewModel?.total?.observe(this, ::onTotalCountChanged)
                                  viewModel?.hasMore?.observe(this, ::onRefreshFinished)
                                  viewModel?.products?.observe(this, ::onProductsLoaded)
                                  viewModel?.moreProducts?.observe(this, ::onMoreProductsLoaded)
                                  viewModel?.cartCount?.observe(this, ::onCartCountChanged)
                                  viewModel?.challengePoints?.observe(this, ::onPointsChanged) }

    override fun onResume() {
        super.onResume()
        // Re-requests the cart count each time the screen comes to the foreground, so the badge is
        // refreshed after returning.
        requestUserInfo()
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityGoodsListBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this).get(GoodsVM::class.java)

    private fun onLoadFailed(failed: Boolean) {
        if (!failed) {
            return
        }
        // Undoes the increment made in onLoadMore so the next load-more asks for the same page
        // again. Page 1 is never decremented.
        if (pageNumber > 1) {
            pageNumber--
        }
        // The empty view replaces the list only if nothing has been loaded yet. Pages already
        // shown stay visible.
        if (productList.isEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
        }
    }

    private fun onTotalCountChanged(total: Int) {
        totalCount = total
    }

    private fun onRefreshFinished(finished: Boolean) {
        // Only a true hasMore value stops the footer's loading animation.
        if (!finished) {
            return
        }
        binding?.smartRefreshLayout?.finishLoadMore()
    }

    private fun onProductsLoaded(items: List<ShopProductInfo>) {
        // Results for page 1 replace the list, and an empty result switches to the empty view.
        productList.clear()
        productList.addAll(items)
        if (productList.isNotEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llEmpty?.visibility = View.GONE
            adapter?.setProducts(productList)
        } else {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
        }
    }

    private fun onMoreProductsLoaded(products: List<ShopProductInfo>?) {
        // A null or empty page is ignored. Otherwise the whole accumulated list is passed to the
        // adapter, not just the new items.
        val list = products ?: return
        if (list.isEmpty()) {
            return
        }
        productList.addAll(list)
        adapter?.setProducts(productList)
    }

    private fun onCartCountChanged(count: Int) {
        updateCartBadge(count)
    }

    private fun onPointsChanged(point: ChallengePoints) {
        updatePointsText(point.point)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // When offline, load-more stops at once with a toast and pageNumber is left unchanged.
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            refreshLayout.finishLoadMore()
            return
        }
        // 10 items per page: everything is loaded once the pages cover the total
        if (pageNumber * 10 >= totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // Example with totalCount 25. At page 1, 10 < 25, so page 2 is requested. At page 2, 20 <
        // 25, so page 3 is requested. At page 3, 30 >= 25, so paging ends.
        pageNumber++
        requestGoodsPage(pageNumber)
        // Fallback that closes the footer after 30 s if no hasMore value has finished it by then.
        refreshLayout.layout.postDelayed({ binding?.smartRefreshLayout?.finishLoadMore() }, 30_000)
    }

    private fun onCartTouch(view: View, event: MotionEvent): Boolean {
        // Swaps the cart icon between its pressed and default images. CANCEL is handled too, so
        // the icon resets when a gesture is aborted.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                binding?.ivGoods?.setImageResource(R.drawable.goods_cart_click_icon)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding?.ivGoods?.setImageResource(R.drawable.goods_cart_default_icon)
            }
            else -> Unit
        }
        // Returning false leaves the event unconsumed, so the throttled click listener on flCar
        // still fires.
        return false
    }

    /**
     * Only the vertical offset is used.
     */
    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateScrollTopButton(scrollY)
    }

    override fun initObservers() {
        // Wires load-more, navigation and scroll handling. The scroll listener drives the pinned
        // top bar.
        binding?.smartRefreshLayout?.setOnLoadMoreListener(::onLoadMore)
        binding?.flBack?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
        binding?.flCar?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                ShopOrderUtils.openShoppingCart(hostActivity)
            }
        })
        binding?.flCar?.setOnTouchListener(::onCartTouch)
        binding?.nestViewShop?.setCustomOnScrollChangeListener(::onScrollChanged)
        binding?.llMyPointsTop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(PointsExchangeRateActivity::class.java, null)
            }
        })
        binding?.llMyPoints?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(PointsHistoryActivity::class.java, null)
            }
        })
        binding?.llBuySuperPassShop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassPageUtils.openPassPageWithDuration(hostActivity, 30, 9)
            }
        })
    }
    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity);
    }
    /**
     * Builds a page request with the current network state and token. Results return through the
     * products or moreProducts LiveData observed in observeViewModel.
     */
    fun requestGoodsPage(pageNum: Int) {
        val requestParms = PageListParam().apply {
            this.pageNum = pageNum
            this.netValid = AppHelper.isNetworkAvailable(this@GoodsListActivity)
            this.loginToken = getUserToken()
        }
        viewModel?.loadProducts(requestParms)
    }
}

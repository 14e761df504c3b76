/*
 * Shows a two-column grid of point-redeemable products, along with the user's available points and
 * the redeem rule read from a local cache. loadData builds the grid and asks RewardStoreVM for
 * page 1. The observers in observeViewModel fill the shared productList from the firstPage,
 * morePage, totalNum and hideLoadMore LiveData. Pulling up the list asks for the next page, using
 * pageIndex and totalNum and assuming 10 items per page. Paging stops once pageIndex times 10
 * reaches totalNum.
 */
package com.ralredex.ebike.mvvm.ui.rewardstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.AwShopProductAdapter
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.customview.FontUtils
import com.ralredex.ebike.customview.GridLayoutDecoration
import com.ralredex.ebike.databinding.ActivityRewardStoreBinding
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.shop.activity.ShopProfileActivity
import com.ralredex.ebike.shop.mvp.product.cart.ShopCartListActivity
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.RichText
import com.ralredex.ebike.utils.StatusBarUtil
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager

class RewardStoreActivity : MVVMVbActivity<RewardStoreVM, ActivityRewardStoreBinding>() {
    var adapter: AwShopProductAdapter? = null
    /**
     * Total product count taken from the view model. Until it arrives it is 0, so a load-more at
     * that point hits 1*10 >= 0 and shows the no-more state instead of sending a request.
     */
    var totalNum = 0
    /**
     * The same list instance is handed to the adapter, and the observers fill it in place, so it
     * must not be replaced with a new list.
     */
    val productList = ArrayList<ShopProductInfo>()
    /**
     * One-based index of the last page requested. It starts at 1 for the first load.
     */
    var pageIndex: Int = 1


    override fun createBinding(inflater: LayoutInflater): ActivityRewardStoreBinding {
        return ActivityRewardStoreBinding.inflate(inflater)
    }

    override fun createViewModel(): RewardStoreVM {
        return ViewModelProvider(this).get(RewardStoreVM::class.java)
    }

    private fun initSmartRefresh() {
        vBinding?.apply {
            // Pull-to-refresh is turned off, so this layout is used only for loading more pages at
            // the bottom.
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableAutoLoadMore(true)
            refreshFoot.setTextSizeTitle(14f)
            refreshFoot.setProgressResource(R.drawable.loading_2);
            refreshFoot.setDrawableProgressSize(30f);
            refreshFoot.setDrawableMarginRight(10f);
        }

        vBinding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            // 监听上拉加载更多
            if (!CommonUtil.isNetworkAvailable(mActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
            } else {
                // Assumes pages of 10 items. With totalNum 25, pageIndex 2 gives 20 < 25, so page
                // 3 is requested. Then 30 >= 25 ends paging and shows the no-more label.
                if ((pageIndex * 10) >= totalNum) {
                    if ((pageIndex * 10) == totalNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        vBinding?.smartRefreshLayout?.setEnableLoadMore(false)
                        vBinding?.tvNoMore?.visibility = View.VISIBLE
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        vBinding?.smartRefreshLayout?.setEnableLoadMore(false)
                        vBinding?.tvNoMore?.visibility = View.VISIBLE
                    }
                } else {
                    // Incremented before the request so the view model receives the next page
                    // number.
                    pageIndex++
                    if (readySendRequestWithToken()) {
                        mViewModel?.getAwProductList(pageIndex, getUserToken()!!)
                    }
                    // Fallback that stops the loading footer after 30 seconds in case hideLoadMore
                    // never reports true.
                    refreshLayout.layout.postDelayed({
                        vBinding?.smartRefreshLayout?.finishLoadMore()
                    }, 30000)
                }
            }
        }
    }

    private fun initRecycleView() {
        val layoutManager = GridLayoutManager(mActivity, 2)
        vBinding?.recycleView?.layoutManager = layoutManager
        val space = resources.getDimension(R.dimen.dp_9)
        // The same spacing is used both ways, and the column count of 2 matches the span count of
        // the layout manager.
        val decoration = GridLayoutDecoration(space, space, 2, false)
        vBinding?.recycleView?.addItemDecoration(decoration)
        // Cleared before the adapter is built so it starts empty. Data only arrives through the
        // firstPage and morePage observers.
        productList.clear()
        adapter = AwShopProductAdapter(mActivity, productList)
        adapter?.apply {
            setOnclickItemListener { position: Int ->
                openProductDetails(position)
            }
        }

        vBinding?.recycleView?.adapter = adapter
    }

    fun showPoints(points: Int) {
        vBinding?.apply {
            // Formats the available-points string and styles only the points number with the set
            // color and semibold font.
            val richText = RichText.builder(mActivity, tvPoints)
                .setUnderLine(false)
                .setColorResId(R.color.col_8B3C12)
                .setTypeface(FontUtils.getSFSemiBold(mActivity))
                .setCommonTextMsg(String.format(getString(R.string.common_text_pointavailable), points.toString()))
                .setRichTextMsg(points.toString())
            richText.build().handleRichText()
        }
    }

    fun showPointRule() {
        vBinding?.tvPointRule?.text = UserInfoDepositCacheData.newInstance().getRedeemPointsRule()
    }
    override fun observeViewModel() {
        super.observeViewModel()
        // The first page replaces the whole list. A null or empty result hides the grid's
        // container and shows the empty view instead.
        mViewModel?.firstPage?.observe(this, Observer<List<ShopProductInfo>?> {
            if (it != null) {
                productList.clear()
                productList.addAll(it)
                if (!productList.isEmpty()) {
                    vBinding?.nestView?.visibility = View.VISIBLE
                    vBinding?.llEmpty?.visibility = View.GONE
                    adapter?.apply {
                        refreshChallengeList(productList)
                    }
                } else {
                    vBinding?.nestView?.visibility = View.GONE
                    vBinding?.llEmpty?.visibility = View.VISIBLE

                }
            } else {
                vBinding?.nestView?.visibility = View.GONE
                vBinding?.llEmpty?.visibility = View.VISIBLE

            }
        })

        // Later pages are appended, and the adapter is refreshed with the whole accumulated list.
        mViewModel?.morePage?.observe(this, Observer<List<ShopProductInfo>?> {
            it?.apply {
                productList.addAll(it)
                adapter?.apply {
                    refreshChallengeList(productList)
                }
            }
        })
        mViewModel?.totalNum?.observe(this, Observer<Int?> {
            // Forced unwrap, so a null value posted here throws.
            totalNum = it!!
        })

        mViewModel?.hideLoadMore?.observe(this, Observer<Boolean?> {
            // Forced unwrap as well. A true value stops the footer spinner, which also ends the
            // 30-second fallback early.
            if (it!!) {
                vBinding?.smartRefreshLayout?.finishLoadMore()
            }
        })

    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar(mActivity)
    }

    override fun initObservers() {
        vBinding?.apply {
            titleStore.setLeftOnClickListener {
                finish()
            }

            titleStore.setRightOnClickListener {
                goToActivity(ShopCartListActivity::class.java, null)
            }

            titleStore.setProfileOnClickListener {
                goToActivity(ShopProfileActivity::class.java, null)
            }


            llRewards.setOnClickListener {
                // Logs an analytics event before opening the challenge reward screen.
                DataAnalysisServiceManager.getInstance().logEvent(
                    mActivity,
                    "CLICK_GET_MORE_POINTS",
                    null
                )
                goToActivity(ChallengeRewardActivity::class.java, null)
            }
        }

    }

    override fun initViews() {
        initSmartRefresh()
    }

    fun openProductDetails(position: Int) {
        if (!productList.isEmpty()) {
            // Ignores positions past the end of the list, for example a click that comes in while
            // the list is being rebuilt.
            if (position >= productList.size) {
                return
            }
            val id = productList.get(position).id
            val bundle = Bundle()
            // The product id is passed to ProductDetailsActivity under the "aw_product_id" key.
            bundle.putLong("aw_product_id", id)
            goToActivity(ProductDetailsActivity::class.java, bundle)

        }
    }
    override fun loadData() {
        // The grid is built first so that the adapter exists when the first page is delivered.
        // Page 1 is requested only when readySendRequestWithToken allows it, and points come from
        // the cache, not from the network.
        initRecycleView()

        if (readySendRequestWithToken()) {
            mViewModel?.getAwProductList(pageIndex, getUserToken()!!)
        }

        showPointRule()
        showPoints(UserInfoDepositCacheData.newInstance().getValidPoints())
    }

}

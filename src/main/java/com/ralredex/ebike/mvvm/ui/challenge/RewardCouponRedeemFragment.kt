/*
 * Shows reward coupon items that are redeemable with points and routes a tapped item to one of two
 * flows. Product items ask PointsRedeemVM for product info, and the productInfo observer opens the
 * shop cart. Other items are sent as JSON to PointsRedeemActivity. The item list is rebuilt by
 * RedeemItemFactory from StateHolder's firstCount, on lazyLoad and whenever the shared
 * ShareViewModel posts a redeem refresh event. productDescription carries the tapped item's
 * description from the click to the later product-info callback.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralredex.ebike.adapter.RedeemAdapter
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.databinding.LayoutRewardCouponRedeemBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import redeem.RedeemItemFactory
import app.state2.StateHolder
import app.util5.AppHelper

class RewardCouponRedeemFragment : MVVMMvFragment<ChallengeRewardActivity, PointsRedeemVM, LayoutRewardCouponRedeemBinding>() {

    private var adapter: RedeemAdapter? = null
    private val redeemList = ArrayList<ChallengeRedeemData>()
    /**
     * Set on each click and read when product info arrives, so it reflects the most recent tap.
     */
    private var productDescription = ""

    companion object {
        fun createInstance(): RewardCouponRedeemFragment  {
            return RewardCouponRedeemFragment()
        }
    }

    override fun initData2() {

    }

    private fun observeShareViewModel() {
        // The ShareViewModel comes from AppViewModelManager's provider for the host activity, so
        // events posted elsewhere through that provider reach this fragment.
        hostActivity?.let { act ->
            AppViewModelManager.getProvider(act)[ShareViewModel::class.java]
                .getRedeemRefreshEvent()
                .observe(viewLifecycleOwner) { aBoolean: Boolean? ->
                    act.checkLifecycleTag()
                    reloadRedeemList()
                    // When the rebuilt list is empty, the adapter is not told to update.
                    if (redeemList.isNotEmpty()) {
                        adapter?.updateList(redeemList)
                    }
                }
        }
    }

    private fun initRecyclerView() {
        hostActivity?.let { act ->
            val linearLayoutManager =
                LinearLayoutManager(act, RecyclerView.VERTICAL, false)
            binding?.recycleViewRewardCoupon?.layoutManager = linearLayoutManager
            // The adapter is given redeemList itself, not a copy made here.
            adapter = RedeemAdapter(act, redeemList)
            adapter?.setOnclickChallengeItemListener { position: Int ->
                onItemClick(
                    position
                )
            }
            binding?.recycleViewRewardCoupon?.adapter = adapter
        }
    }

    private fun onItemClick(pos:Int) {
        // Cleared first, so a rejected position leaves no stale description behind.
        productDescription = ""
        if (redeemList.isEmpty() || pos >= redeemList.size || pos < 0) {
            return
        }
        val item = redeemList[pos]
        productDescription = item.productDes
        if (item.productFlag) {
            // The result arrives through getProductInfo in observeViewModel, which reads
            // productDescription set just above.
            viewModel?.fetchProductInfo(AppHelper.isNetworkAvailable(hostActivity), getUserToken())
            return
        } else {
            val bundle = Bundle()
            // The item travels as JSON under "points_redeem_data_json". It becomes an empty string
            // if serialization throws.
            bundle.putString("points_redeem_data_json", toJson(item))
            hostActivity?.startActivityIfExists(
                PointsRedeemActivity::class.java,
                bundle
            )
        }
    }

    fun toJson(bean: ChallengeRedeemData): String {
        var json = ""
        try {
            json = Gson().toJson(bean)
        } catch (e: Exception) {
        }
        return json
    }

    fun reloadRedeemList() {
        redeemList.clear()
        // Fills redeemList in place. The false flag and hostActivity are passed through to the
        // factory unchanged.
        RedeemItemFactory.buildRedeemItems(redeemList, StateHolder.getInstance().firstCount, false, hostActivity)
    }

    override fun onViewReleased() {
        super.onViewReleased()
        redeemList.clear()
        adapter = null
        productDescription = ""
    }

    override fun lazyLoad() {
        // The list is built before the adapter is created, so the adapter starts with the current
        // items.
        reloadRedeemList()
        initRecyclerView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Opens the cart with the fetched product, the type 3, and the last tapped item's
        // description.
        viewModel?.getProductInfo()?.observe(viewLifecycleOwner) { productBean: ProductInfoBean ->
            ShopOrderUtils.openCartFromProductInfo(
                hostActivity,
                productBean,
                3,
                productDescription,
                true
            )
        }
        observeShareViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutRewardCouponRedeemBinding {
        return LayoutRewardCouponRedeemBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): PointsRedeemVM {
        return ViewModelProvider(this).get(
            PointsRedeemVM::class.java
        )
    }

    override fun initView() {

    }

    override fun initListeners() {

    }
}

/*
 * Shows a vertical list of points-redeem coupons inside the rewards host activity and sends each
 * tap either to a product-info request that opens the shop cart or to a separate redeem screen.
 * The list is filled on lazy load and again each time the shared login state emits; each fill
 * rebuilds the same redeemItems list the adapter was built with. After the adapter reports a
 * change, the list's height is posted to the host so it can adjust its app bar scrolling.
 * Releasing the view detaches the adapter observer and resets state.
 */
package com.ralredex.ebike.mvvm.ui.ptsrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralredex.ebike.adapter.RedeemAdapter
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.databinding.LayoutRewardCouponRedeemBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.challenge.PointsRedeemActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsRedeemVM
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import app.state2.StateHolder
import redeem.RedeemItemFactory
import app.util5.AppHelper

class PtsRewardsCouponRedeemFragment : MVVMMvFragment<PtsRewardsActivity, PointsRedeemVM, LayoutRewardCouponRedeemBinding>() {

    companion object {
        fun createInstance(): PtsRewardsCouponRedeemFragment = PtsRewardsCouponRedeemFragment()
    }

    /**
     * The one backing list shared with the adapter; reloads clear and refill it in place instead
     * of replacing it.
     */
    private val redeemItems = ArrayList<ChallengeRedeemData>()
    private var adapter: RedeemAdapter? = null
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Description of the last tapped item, kept until product info arrives and then handed to the
     * cart opener.
     */
    private var productDescription: String? = ""

    override fun onViewReleased() {
        super.onViewReleased()
        redeemItems.clear()
        // Must run before adapter is nulled, because unregisterListObserver needs the adapter to
        // detach the observer.
        unregisterListObserver()
        adapter = null
        productDescription = ""
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutRewardCouponRedeemBinding =
        LayoutRewardCouponRedeemBinding.inflate(inflater, container, false)

    override fun createViewModel(): PointsRedeemVM =
        ViewModelProvider(this)[PointsRedeemVM::class.java]

    override fun initView() {}

    /**
     * Items are built before the adapter is created, so the first height post measures a filled
     * list.
     */
    override fun lazyLoad() {
        reloadRedeemList()
        setupRecyclerView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Opens the cart with the description captured at tap time, not with data from the
        // response.
        viewModel?.getProductInfo()?.observe(viewLifecycleOwner, Observer { data: ProductInfoBean ->
            ShopOrderUtils.openCartFromProductInfo(hostActivity, data, 3, productDescription, true)
        })
        observeShareData()
    }

    override fun initData2() {
    }

    override fun initListeners() {
    }

    private fun observeShareData() {
        val host = hostActivity ?: return
        AppViewModelManager.getProvider(host)[ShareViewModel::class.java]
            .loginState.observe(viewLifecycleOwner, Observer { _: Boolean ->
                host.checkLifecycleTag()
                // The adapter may still be null here if lazyLoad has not run yet, so only the list
                // is refilled.
                reloadRedeemList()
                if (redeemItems.isNotEmpty()) {
                    adapter?.updateList(redeemItems)
                }
            })
    }

    private fun reloadRedeemList() {
        redeemItems.clear()
        // Fills the just-cleared list in place from StateHolder's firstCount and the host
        // activity.
        RedeemItemFactory.buildRedeemItems(
            redeemItems,
            StateHolder.getInstance().firstCount,
            false,
            hostActivity
        )
    }

    private fun setupRecyclerView() {
        val ctx = hostActivity ?: return
        val layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        binding?.recycleViewRewardCoupon?.layoutManager = layoutManager
        adapter = RedeemAdapter(ctx, redeemItems).apply {
            setOnclickChallengeItemListener { position -> onRedeemItemClicked(position) }
        }
        binding?.recycleViewRewardCoupon?.adapter = adapter

        // Only full-change notifications trigger a height update; range inserts or removals do
        // not.
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                postHeightUpdate(binding?.recycleViewRewardCoupon)
            }
        }
        adapter?.registerAdapterDataObserver(requireNotNull(dataObserver))
        postHeightUpdate(binding?.recycleViewRewardCoupon)
    }

    private fun onRedeemItemClicked(position: Int) {
        productDescription = ""
        // Rejects stale or out-of-range positions, e.g. position 3 with three items returns with
        // the description already cleared.
        if (redeemItems.isEmpty() || position >= redeemItems.size || position < 0) {
            return
        }
        val data = redeemItems[position]
        productDescription = data.productDes
        // productFlag picks the path: fetch product info for the cart, or open the redeem screen
        // with the item as JSON.
        if (data.productFlag) {
            viewModel?.fetchProductInfo(AppHelper.isNetworkAvailable(hostActivity), getUserToken())
        } else {
            val extras = Bundle().apply { putString("points_redeem_data_json", toJson(data)) }
            (hostActivity as? BaseActivity)?.startActivityIfExists(PointsRedeemActivity::class.java, extras)
        }
    }

    fun toJson(bean: ChallengeRedeemData): String {
        // If Gson throws, an empty string is sent instead of the item JSON.
        return try {
            Gson().toJson(bean)
        } catch (_: Exception) {
            ""
        }
    }

    fun postHeightUpdate(recyclerView: RecyclerView?) {
        val view = recyclerView ?: return
        // Report the list height to the host once the layout pass is done.
        view.post {
            // The posted block can run after the fragment is detached, so the host is only updated
            // while it is added.
            if (isAdded) {
                hostActivity?.updateAppBarScrollable(view.height)
            }
        }
    }

    fun unregisterListObserver() {
        dataObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        // Clearing the field makes a second call a no-op.
        dataObserver = null
    }
}

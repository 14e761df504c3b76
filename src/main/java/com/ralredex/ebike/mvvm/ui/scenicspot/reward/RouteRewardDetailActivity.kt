/*
 * Shows the reward attached to a walking route and sends the user to the follow-up screen for that
 * reward. loadData reads the route id from the intent bundle and asks RouteRewardVM for the
 * reward. The routeRewardResult observer stores the reward in rewardBean and fills the view
 * according to its rewardType. initObservers wires the two buttons: startWalk closes the screen,
 * and viewReward opens a screen chosen from rewardBean, so that button does nothing until a reward
 * has arrived.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.reward

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.RouteRewardBean
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.databinding.ActivityRouteRewardDetailBinding
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity

import app.clicks.ThrottledClickListener
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.StatusBarUtils

class RouteRewardDetailActivity : MVVMVbActivity<RouteRewardVM, ActivityRouteRewardDetailBinding>() {
    /**
     * Stays 0 when the intent has no action_bundle_data bundle or no route_id key. The value goes
     * into the detail request and is also passed to the cart flow.
     */
    private var routeId: Int = 0
    /**
     * Null until the first result arrives. While it is null, navigateByRewardType matches no
     * branch and does nothing.
     */
    private var rewardBean: RouteRewardBean? = null


    override fun initViews() {

    }


    override fun loadData() {
        // The id must be read before the request is built, because requestRewardDetail copies
        // routeId into the parameter.
        readRouteId()
        requestRewardDetail()
    }


    private fun readRouteId() {
        // If the intent has no bundle under this key, routeId keeps its previous value.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            routeId = bundle.getInt("route_id", 0)
        }
    }

    private fun requestRewardDetail() {
        val param = ScenicSpotParam()
        param.routeId = routeId
        // The request carries the current network state and the user token along with the route
        // id.
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.loadRouteReward(param)
    }

    private fun onRewardLoaded(bean: RouteRewardBean?) {
        // The reward is stored before binding, so the button handlers act on the same reward that
        // is displayed. A null result is still stored, then throws at the non-null assertion
        // before the view changes.
        rewardBean = bean
        bindRewardDetail(bean!!)
    }

    override fun createViewModel(): RouteRewardVM {
        return ViewModelProvider(this)[RouteRewardVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater): ActivityRouteRewardDetailBinding {
        return ActivityRouteRewardDetailBinding.inflate(inflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission rebinds the whole detail and replaces the stored reward.
        viewModel?.routeRewardResult?.observe(this) { bean ->
            onRewardLoaded(bean)
        }
        viewModel?.cartSubmitResult?.observe(this) { cartSubmitInfo ->
            onCartSubmitResult(cartSubmitInfo)
        }
    }

    private fun onCartSubmitResult(cartSubmitInfo: CartSubmitInfo) {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.run {
            startWalk.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    finish()
                }
            })
            viewReward.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    navigateByRewardType()
                }
            })
        }

    }

    private fun bindRewardDetail(bean: RouteRewardBean) {
        // isReached() returns a number, and only 1 counts as reached. A reached reward shows
        // viewReward in place of startWalk; any other value shows startWalk instead.
        if (bean.isReached() == 1) {
            binding?.startWalk?.visibility = View.GONE
            binding?.viewReward?.visibility = View.VISIBLE
        } else {
            binding?.startWalk?.visibility = View.VISIBLE
            binding?.viewReward?.visibility = View.GONE
        }
        // Only types 1, 2 and 3 change the layout. Any other type keeps the button visibility set
        // above but leaves the icon, name and description untouched.
        when (bean.rewardType) {
            //通勤pass
            1 -> bindPassReward(bean)
            3 -> bindCouponReward(bean)
            //优惠券
            2 -> bindProductReward(bean)
        }
    }

    /**
     * Used for rewardType 2. It shows the logo as the icon, hides the pass frame and the deadline
     * line, and falls back to a dash when productName is null.
     */
    private fun bindProductReward(bean: RouteRewardBean) {
        binding?.let {
            it.rewardIcon.visibility = View.VISIBLE
            it.flPass.visibility = View.GONE
            it.redeemDeadTime.visibility = View.GONE
            val url = bean.logo.orEmpty()
            // A null or empty logo gets the grey background and the bundled default icon.
            // Otherwise the background is light and the remote image is loaded.
            if (TextUtils.isEmpty(url)) {
                binding?.rewardBg?.setFillColor(ContextCompat.getColor(
                        this, R.color.col_e1e1e1
                    ))
                
                binding?.rewardIcon?.setImageResource(R.drawable.walk_reward_default_small_icon)
            } else {
                binding?.rewardBg?.setFillColor(ContextCompat.getColor(
                        this, R.color.col_fcfcfc
                    ))
                
                ImageLoader.getInstance().loadMarkerImage(this, url, binding?.rewardIcon)
            }
            binding?.rewardName?.text = bean.productName ?: "-"
            bindReceivedTime((bean.isReached() == 1), bean.gmtCreate)
        }
    }

    private fun bindPassReward(bean: RouteRewardBean) {
        binding?.let {
            it.rewardIcon.visibility = View.GONE
            it.flPass.visibility = View.VISIBLE
            binding?.rewardBg?.setFillColor(ContextCompat.getColor(
                    this, R.color.col_fcfcfc
                ))
            
            it.redeemDeadTime.visibility = View.GONE
            // deviceType 1 selects the scooter pass icon, and every other value selects the
            // generic pass icon.
            if (bean.deviceType == 1) {
                it.passTypeIcon.setImageResource(R.drawable.walk_reward_detail_pass_scooter_icon)
            } else {
                it.passTypeIcon.setImageResource(R.drawable.walk_reward_detail_pass_icon)
            }
            val days: Int = bean.passDuration
            it.passTime.text = days.toString()
            // The same passDuration fills both the number and the name. For example, 7 shows "7"
            // in passTime and common_text_daypa formatted with "7" in rewardName.
            it.rewardName.text = String.format(getString(R.string.common_text_daypa), days.toString())
            bindReceivedTime((bean.isReached() == 1), bean.gmtCreate)
        }
    }

    private fun bindCouponReward(bean: RouteRewardBean) {
        binding?.let {
            it.rewardIcon.visibility = View.VISIBLE
            it.flPass.visibility = View.GONE
            // The deadline appears only when expireTime is positive. The formatted time is
            // appended directly after the label text.
            if (bean.expireTime > 0) {
                it.redeemDeadTime.visibility = View.VISIBLE
                it.redeemDeadTime.text = (getString(R.string.common_text_prizedealine) + DateUtils.formatDateTimeSlashSeconds(bean.expireTime))
            } else {
                it.redeemDeadTime.visibility = View.GONE
            }
            // Unlike bindProductReward, this type takes its image from productImg and its title
            // from name.
            val url = bean.productImg.orEmpty()
            if (TextUtils.isEmpty(url)) {
                binding?.rewardBg?.setFillColor(ContextCompat.getColor(
                        this, R.color.col_e1e1e1
                    ))
                
                binding?.rewardIcon?.setImageResource(R.drawable.walk_reward_default_small_icon)
            } else {
                binding?.rewardBg?.setFillColor(ContextCompat.getColor(
                        this, R.color.col_fcfcfc
                    ))
                
                ImageLoader.getInstance().loadMarkerImage(this, url, binding?.rewardIcon)
            }
            binding?.rewardName?.text = bean.name ?: "-"
            bindReceivedTime((bean.isReached() == 1), bean.gmtCreate)
        }
    }

    private fun bindReceivedTime(isReached: Boolean, receiveTime: Long) {
        if (isReached) {
            // A reached reward whose creation time is zero or negative still shows the received
            // label, with a dash in place of the date.
            if (receiveTime <= 0) {
                binding?.let {
                    binding?.rewardDes?.text =
                        String.format(getString(R.string.common_text_receivedon), "-")
                }
            } else {
                binding?.let {
                    // gmtCreate is read as epoch milliseconds when it is turned into a Date.
                    it.rewardDes.text =
                        String.format(
                            getString(R.string.common_text_receivedon),
                            DateTimeUtils.formatMediumDate(java.util.Date(receiveTime), this)
                        )
                }
            }
        } else {
            //未达成
            binding?.let {
                // An unreached reward ignores the time and shows the completion prompt.
                it.rewardDes.text =
                    getString(R.string.common_text_completero)
            }
        }
    }

    private fun navigateByRewardType() {
        // Here type 1 opens the purchase history, type 2 the coffee coupon detail and type 3 the
        // order flow. A null reward or any other type does nothing.
        when (rewardBean?.rewardType) {
            1 -> {
                //通勤pass
                startActivityIfExists(BuyHistoryActivity::class.java, null)
                // This screen closes after the history screen starts, so going back skips it.
                finish()
            }

            2 -> {
                //优惠券
                navigateToCoffeeCoupon()
            }

            3 -> {
                navigateToOrderDetail()
            }
        }
    }

    private fun jumpToProductDetail(rewardBean: RouteRewardBean) {
        // Passes the reward, the fixed value 6 and routeId to the cart flow.
        ShopOrderUtils.openCartFromRouteReward(
            hostActivity,
            rewardBean,
            6,
            routeId
        )
    }


    private fun navigateToCoffeeCoupon() {
        val bundle = Bundle()
        bundle.putInt(
            "coffee_coupon_id",
            rewardBean?.usStoreCouponId ?: -1
        )
        bundle.putString(
            "coffee_coupon_order_no",
            rewardBean?.redeemNo ?: ""
        )
        hostActivity.startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
        finish()
    }

    private fun navigateToOrderDetail() {
        // getResult 2 only shows the expired toast. Otherwise an empty orderNo opens the cart
        // flow, and a present one opens the order status screen. Unlike the pass and coupon
        // branches, these branches leave this screen open.
        rewardBean?.let { reward ->
            if (reward.getResult == 2) {
                showToast(getString(R.string.common_text_reexpired))
            } else if (TextUtils.isEmpty(reward.orderNo)) {
                //没有订单号 跳产品详情
                jumpToProductDetail(reward)
            } else {
                val bundle = Bundle()
                bundle.putString(
                    "product_order_no",
                    reward.orderNo.orEmpty()
                )
                hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
            }
        }
    }
}

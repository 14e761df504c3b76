/*
 * Shows an unredeemed partner coupon that arrives serialized in the intent, and drives its
 * redemption. loadData registers the two dialog controls on the lifecycle, reads the coupon and
 * fills the views; that binding step is also the only place the store, coupon and brand id fields
 * are set. initObservers wires the clicks. The redeem button opens the confirmation dialog, and
 * confirming sends a redeem parameter to the view model. If the view model then emits
 * redeemResult, shared refresh signals go out and the screen moves to the coupon detail page. If
 * it emits redeemMessage, the points-not-enough dialog opens instead.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.parms.PartnerStoreCouponRedeemParam
import com.ralredex.ebike.databinding.ActivityPartnerUnRedeemCouponDetailBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.passcard.PassCardHelper
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import app.util.AppEvents
import analytics.AnalyticsManager
import app.state2.StateHolder
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.bean.EventPoster
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.StatusBarHelper

/**
 * 未核销联名优惠券详情
 */
class PartnerUnRedeemCouponDetailActivity :
    MVVMVbActivity<UnRedeemVM, ActivityPartnerUnRedeemCouponDetailBinding>() {
    /**
     * Stays 0 until bindCouponView copies the coupon's tempStoreId. The redeem parameter, the
     * store list navigation and the pass card page all read it.
     */
    private var storeId: Int = 0
    private var couponId: Int = 0
    /**
     * A value above 0 marks a brand coupon, which changes both the shop count shown and the page
     * openStoreList opens.
     */
    private var brandId: Int = 0
    /**
     * Null when the intent has no bundle or no serialized coupon under the key. In that case the
     * views keep their layout defaults and tapping redeem does nothing.
     */
    private var coupon: CoffeeShopRedeemBean? = null

    private val redeemControl = PartnerRedeemCouponControl()
    private val pointControl = PartnerPointControl()

    override fun initViews() {

    }

    override fun loadData() {
        // Registering the controls lets them dismiss their dialogs on pause and release them on
        // destroy.
        registerObservers()

        // Must come before bindCouponView, which reads the coupon this sets.
        readCouponFromIntent()

        bindCouponView()

        // couponId is only set in bindCouponView, so a missing coupon leaves it 0 and skips the
        // page tracking.
        if (couponId > 0) {
            AppEvents.trackCouponPage(hostActivity, couponId)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPartnerUnRedeemCouponDetailBinding {
        return ActivityPartnerUnRedeemCouponDetailBinding.inflate(inflater)
    }

    override fun createViewModel(): UnRedeemVM {
        return ViewModelProvider(this)[UnRedeemVM::class.java]
    }

    private fun registerObservers() {
        lifecycle.addObserver(redeemControl)
        lifecycle.addObserver(pointControl)
    }

    /**
     * Does nothing without a coupon. It takes the id and points from the coupon object, not from
     * the fields.
     */
    private fun redeemCoupon() {
        coupon?.let {
            redeemControl.show(it.couponId, it.needPoints, hostActivity, object : UnRedeemCouponListener {
                // couponId is the value the dialog reports, which came from the setPoints call in
                // show.
                override fun onCouponRedeem(couponId: Int) {

                    AnalyticsManager.getInstance()
                        .logEvent(hostActivity, "COUPON_REDEEM_CONFIRM", null)
                    AppEvents.trackRedeemConfirm(hostActivity, true)

                    val param = PartnerStoreCouponRedeemParam()
                    param.couponId = couponId
                    param.storeId = storeId
                    // Network availability is sampled at the moment the user confirms.
                    param.netValid = AppHelper.isNetworkAvailable(hostActivity)
                    param.loginToken = userToken
                    // The outcome comes back through the redeemResult or redeemMessage observers
                    // registered in observeViewModel.
                    viewModel?.redeemCoupon(param)
                }

                override fun cancel() {
                    AnalyticsManager.getInstance()
                        .logEvent(hostActivity, "COUPON_REDEEM_CANCEL", null)
                    AppEvents.trackRedeemConfirm(hostActivity, false)
                }
            })
        }
    }

    private fun earnPoints() {
        pointControl.show(hostActivity, object : UnRedeemDialogListener {
            override fun onConfirm() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "EARN_POINTS", null)
                // After confirming, the user is sent to the points tasks page and this screen is
                // closed.
                hostActivity.startActivityIfExists(PointsTaskActivity::class.java, null)
                finish()
            }

            override fun cancel() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "EARN_POINTS_CANCEL", null)
            }

        })
    }

    /**
     * The refresh signals go out even for a null result, but navigation and finish happen only
     * with a non-null result.
     */
    private fun openCouponDetail(couponRedeemResultBean: CouponRedeemResultBean?) {
        // Setting the shared refreshTrigger tells other screens observing this view model to
        // reload.
        AppViewModelManager.getProvider(hostActivity).get(ShareViewModel::class.java)
            .refreshTrigger.value = true

        EventPoster.postRefreshRequest()

        couponRedeemResultBean?.let { result ->
            val bundle = Bundle()
            // The detail page opens with the id from the redeem result, not the original couponId.
            bundle.putInt("coffee_coupon_id", result.id)
            bundle.putInt("partner_store_id", storeId)
            hostActivity?.startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
            finish()
        }

    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity,
                it.llTitleThirdUnredeemCoupon,
                it.root,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    override fun initObservers() {
        binding?.btnRedeem?.setOnClickListener(object : ThrottledClickListener(1000) {

            override fun onThrottledClick() {
                redeemCoupon()
            }
        })

        binding?.llProtocol?.setOnClickListener(object : ThrottledClickListener(1000) {

            override fun onThrottledClick() {
                showPassCard()
            }
        })

        binding?.llBrandShop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openStoreList()
            }
        })

    }

    /**
     * Brand takes priority. For example, brandId 5 opens the brand shop list even when storeId is
     * 12; with brandId 0 and storeId 12 the store details open; when both are 0 nothing happens.
     */
    private fun openStoreList() {
        if (brandId > 0) {
            val bundle = Bundle()
            bundle.putInt("brand_id", brandId)
            startActivityIfExists(BrandShopListActivity::class.java, bundle)
        } else {
            if (storeId > 0) {
                val bundle = Bundle()
                bundle.putInt("partner_store_id", storeId)
                startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
            }
        }
    }

    private fun showPassCard() {
        PassCardHelper.openPassWebPage(this, storeId, couponId)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Every emission, null included, reaches openCouponDetail.
        viewModel?.redeemResult?.observe(this, Observer { it ->
            openCouponDetail(it)
        })

        // The message value is ignored; any emission opens the points dialog.
        viewModel?.redeemMessage?.observe(this, Observer {
            earnPoints()
        })
    }

    private fun bindCouponView() {

        binding?.tvName?.typeface = AppFonts.sfProTextBold(this)

        coupon?.let {
            if (!TextUtils.isEmpty(it.logo)) {
                ImageLoader.getInstance()
                    .loadPlaceholderImage(
                        hostActivity,
                        binding?.ivLogo,
                        it.logo,
                        R.drawable.activity_default_item_icon_72
                    )
            }

            // storeType 0 shows the in-store label and 1 the online label; any other value hides
            // the flag.
            if (it.storeType == 0){
                binding?.tvShopFlag?.text = getString(R.string.common_text_instore)
                binding?.tvShopFlag?.visibility = View.VISIBLE
            } else if (it.storeType == 1) {
                binding?.tvShopFlag?.text = getString(R.string.common_text_online)
                binding?.tvShopFlag?.visibility = View.VISIBLE
            } else {
                binding?.tvShopFlag?.text = "-"
                binding?.tvShopFlag?.visibility = View.GONE
            }

            if (TextUtils.isEmpty(it.desOne)) {
                binding?.tvName?.text = "-"
            } else {
                binding?.tvName?.text = it.desOne
            }

            if (TextUtils.isEmpty(it.desThree)) {
                binding?.tvUseLimit?.text = "-"
            } else {
                binding?.tvUseLimit?.text = it.desThree
            }

            // An empty range shows blank text, unlike the "-" used for the name and the use limit.
            if (TextUtils.isEmpty(it.desTwo)) {
                binding?.tvUseRange?.text = ""
            } else {
                binding?.tvUseRange?.text = it.desTwo
            }

            // For example, validDays 30 fills the date template with "30"; 0 or a negative value
            // fills it with "-".
            if (it.validDays > 0) {
                binding?.tvExpTime?.text = String.format(
                    getString(R.string.common_title_passcarddate),
                    it.validDays.toString()
                )
            } else {
                binding?.tvExpTime?.text = String.format(
                    getString(R.string.common_title_passcarddate),
                    "-"
                )
            }

            if (TextUtils.isEmpty(it.helpDes)) {
                binding?.tvRedeemLimit?.text = ""
                binding?.llRedeemLimit?.visibility = View.GONE
            } else {
                binding?.tvRedeemLimit?.text = it.helpDes
                binding?.llRedeemLimit?.visibility = View.VISIBLE
            }

            binding?.llProtocol?.visibility = if (it.showTermsCondition) View.VISIBLE else View.GONE

            binding?.tvNeedPoints?.text = it.needPoints.toString()
            // The button is enabled only when the local count covers the cost. For example,
            // needPoints 200 with firstCount 150 disables it.
            binding?.btnRedeem?.isEnabled =
                it.needPoints <= StateHolder.getInstance().firstCount

            brandId = it.brandId
            storeId = it.tempStoreId
            couponId = it.couponId
            // A brand coupon shows the brand's store count, with 0 or less shown as "0"; a
            // single-store coupon always shows "1".
            if (brandId > 0) {
                if (it.brandStoreCount > 0) {
                    binding?.tvShopCount?.text = it.brandStoreCount.toString()
                } else {
                    binding?.tvShopCount?.text = "0"
                }
            } else {
                binding?.tvShopCount?.text = "1"
            }
        }
    }

    private fun readCouponFromIntent() {
        // The coupon is read from the "action_bundle_data" bundle under "partner_coupon".
        // BundleCompat.getSerializable returns null if the entry is missing or of another type.
        var bundle = intent?.getBundleExtra("action_bundle_data");
        bundle?.let {
            coupon = BundleCompat.getSerializable(
                it,
                "partner_coupon",
                CoffeeShopRedeemBean::class.java
            )
        }
    }
}

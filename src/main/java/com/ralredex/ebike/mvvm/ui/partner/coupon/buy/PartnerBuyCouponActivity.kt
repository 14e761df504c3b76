/*
 * Shows a checkout screen for buying a partner coupon, where the user can lower the coupon's price
 * with two kinds of points before placing an order. loadData reads the coupon from the intent
 * bundle and binds its details. It applies the maximum coupon points by default, then asks the
 * view model for the Yuu status; when paySuccess emits, refreshYuuStatus reads the cached status
 * and sets up the Yuu row. Coupon points are always deducted first, and the Yuu limit comes from
 * whatever amount remains, so changing coupon points recomputes and clamps the Yuu selection.
 * Pressing redeem sends an order through the view model, and its result opens the payment screen
 * with the final amount, then closes this screen.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.buy

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfigStore
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PartnerStoreCouponOrderParam
import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.ebike.databinding.ActivityPartnerBuyCouponBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.passcard.PassCardHelper
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import app.dialog.PointSelectDialog
import app.dialog.PointSelectDialog2
import app.bean.EventPoster
import app.util.NumberUtils
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import config2.UserInfoCache
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import app.common.YuuStatus

/**
 * 第三方优惠券购券结算页.
 */
class PartnerBuyCouponActivity : MVVMVbActivity<BuyVm, ActivityPartnerBuyCouponBinding>() {

    /**
     * Coupon passed in through the intent bundle; while it is null, bindCouponData does nothing
     * beyond setting the title font, and all amounts stay 0.
     */
    private var couponBean: CoffeeShopRedeemBean? = null

    /**
     * Upper bound handed to the coupon points dialog, taken from the coupon's couponMaxUsedPoint.
     */
    private var maxUsedPoints: Int = 0

    /**
     * Coupon points currently applied; starts at maxUsedPoints, so the full allowance is used
     * until the user picks less.
     */
    private var currentUsePoints: Int = 0

    /**
     * Used everywhere as the money value of one coupon point, and passed as the rate argument to
     * the deduction helpers.
     */
    private var couponRewardAmount: Double = 0.0

    /**
     * Full coupon price before any points. It is the base of every final amount and is shown
     * struck through when points can be used.
     */
    private var couponOriginAmount: Double = 0.0

    private var couponId: Int = 0

    private var storeId: Int = 0

    private var pointsDialog: PointSelectDialog2? = null

    /**
     * Yuu points the user has chosen. refreshYuuStatus resets it to 0, and refreshYuuPoints clamps
     * it whenever the coupon points change.
     */
    private var yuuCurrentUsePts: Int = 0

    /**
     * Money value of one Yuu point, read from AppConfigStore in loadYuuBalance whether or not the
     * feature is enabled.
     */
    private var yuuExchangeRate: Double = 0.0

    /**
     * Largest Yuu amount allowed for the current remaining price, recomputed by calcYuuMaxPts; it
     * is 0 whenever the user is not eligible.
     */
    private var yuuMaxCanUsePts: Long = 0L

    /**
     * Yuu balance read from the cached status. calcYuuMaxPts uses it as a cap, so it must be set
     * before that call.
     */
    private var yuuBalance: Long = 0L

    private var yuuDialog: PointSelectDialog? = null

    /**
     * Cached Yuu status. It stays null until refreshYuuStatus runs, and calcYuuMaxPts returns 0
     * while it is not eligible.
     */
    private var yuuStatusInfo: YuuStatusInfo? = null

    /**
     * When positive, the coupon belongs to a brand with several stores, and the store row opens
     * the brand shop list instead of a single store.
     */
    private var brandId: Int = 0

    /**
     * A brand takes priority over a single store: with brandId 5 the brand list opens even if
     * storeId is also set. With neither a brand nor a positive store id, the tap does nothing.
     */
    private fun openStoreDetails() {
        val bundle = Bundle()
        if (brandId > 0) {
            bundle.putInt("brand_id", brandId)
            startActivityIfExists(BrandShopListActivity::class.java, bundle)
            return
        }

        if (storeId <= 0) {
            return
        }
        bundle.putInt("partner_store_id", storeId)
        startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
    }

    private fun bindCouponData() {
        binding?.tvName?.typeface = AppFonts.sfProTextBold(this)
        val bean = couponBean ?: return
        // Store and coupon ids are copied into fields here because submitPurchase and openPassCard
        // read them later.
        storeId = bean.tempStoreId
        couponId = bean.couponId

        if (!TextUtils.isEmpty(bean.logo)) {
            ImageLoader.getInstance()
                .loadPlaceholderImage(
                    hostActivity,
                    binding?.ivLogo,
                    bean.logo,
                    R.drawable.activity_default_item_icon_72
                )
        }

        // storeType 0 and 1 get an in-store or online label; any other value hides the label.
        when (bean.storeType) {
            0 -> {
                binding?.tvShopFlag?.text = getString(R.string.common_text_instore)
                binding?.tvShopFlag?.visibility = View.VISIBLE
            }

            1 -> {
                binding?.tvShopFlag?.text = getString(R.string.common_text_online)
                binding?.tvShopFlag?.visibility = View.VISIBLE
            }

            else -> {
                binding?.tvShopFlag?.text = "-"
                binding?.tvShopFlag?.visibility = View.GONE
            }
        }

        if (TextUtils.isEmpty(bean.desOne)) {
            binding?.tvName?.text = "-"
        } else {
            binding?.tvName?.text = bean.desOne
        }

        if (TextUtils.isEmpty(bean.desThree)) {
            binding?.tvUseLimit?.text = "-"
        } else {
            binding?.tvUseLimit?.text = bean.desThree
        }

        if (TextUtils.isEmpty(bean.desTwo)) {
            binding?.tvUseRange?.text = ""
        } else {
            binding?.tvUseRange?.text = bean.desTwo
        }

        // A coupon with no positive validDays still fills the date template, using "-" in place of
        // the number.
        if (bean.validDays > 0) {
            binding?.tvExpTime?.text = String.format(
                getString(R.string.common_title_passcarddate),
                bean.validDays.toString(),
            )
        } else {
            binding?.tvExpTime?.text = String.format(
                getString(R.string.common_title_passcarddate),
                "-",
            )
        }

        if (TextUtils.isEmpty(bean.helpDes)) {
            binding?.tvRedeemLimit?.text = ""
            binding?.llRedeemLimit?.visibility = View.GONE
        } else {
            binding?.tvRedeemLimit?.text = bean.helpDes
            binding?.llRedeemLimit?.visibility = View.VISIBLE
        }

        binding?.llProtocol?.visibility =
            if (bean.showTermsCondition) View.VISIBLE else View.GONE
        brandId = bean.brandId
        val number = bean.brandStoreCount
        // A brand coupon shows its store count, or "0" if the count is not positive; a coupon
        // without a brand always shows a count of 1.
        if (brandId > 0) {
            if (number > 0) {
                binding?.tvShopCount?.text = number.toString()
            } else {
                binding?.tvShopCount?.text = "0"
            }
        } else {
            binding?.tvShopCount?.text = "1"
        }

        maxUsedPoints = bean.couponMaxUsedPoint
        // Defaulting to the maximum means the first total already includes the full coupon-point
        // deduction.
        currentUsePoints = maxUsedPoints
        couponRewardAmount = bean.couponRewardAmount
        couponOriginAmount = bean.couponOriginAmount
        // Runs before loadYuuBalance, so calcYuuMaxPts later sees the coupon-point deduction
        // already in place.
        updatePointsUi(currentUsePoints, couponRewardAmount, couponOriginAmount)

    }

    private fun readIntentData() {
        // Leaves couponBean null when the extra or the "partner_coupon" entry is missing.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            couponBean = BundleCompat.getSerializable(
                bundle,
                "partner_coupon",
                CoffeeShopRedeemBean::class.java
            )
        }
    }

    override fun initViews() {
    }

    fun showYuuDialog() {
        // The dialog opens at the current Yuu selection and is limited to yuuMaxCanUsePts, which
        // is narrowed to Int for the dialog.
        yuuDialog = PointSelectDialog(
            this,
            object : PointSelectDialog.OnPointSelectListener {
                override fun onPointSelected(pts: Int) {
                    yuuCurrentUsePts = pts
                    // The remaining amount is rebuilt from the coupon points each time, because
                    // the Yuu deduction always applies on top of the coupon-point deduction.
                    val remainFinalAmount = calcRemainFinalAmount(
                        currentUsePoints,
                        couponRewardAmount,
                        couponOriginAmount
                    )
                    applyYuuDisplay(
                        yuuCurrentUsePts,
                        yuuExchangeRate,
                        remainFinalAmount
                    )
                }

            }
        ).build(
            yuuCurrentUsePts,
            yuuExchangeRate,
            yuuMaxCanUsePts.toInt(),
        ).setCancelable(true)
            .show()
    }

    /**
     * Writes the Yuu deduction label and the final amount. For example, 300 points at a rate of
     * 0.01 deduct 3.00, so a remaining 5.00 shows 2.00. Any result at or below zero is shown as 0.
     */
    fun applyYuuDisplay(
        pts: Int,
        rate: Double,
        remainFinalAmount: Double,
    ) {
        if (pts > 0) {
            val yuuMoney = NumberUtils.multiplyNonNegative(rate, pts.toLong())

            val pointsText = String.format(getString(R.string.common_text_xpoints), pts.toString())
            val deductText = "(-" + PriceFormatter.formatWithSymbolDefault(yuuMoney) + ")"
            binding?.tvYuuPtsMoney?.text = "$pointsText$deductText"

            val finalAmount = NumberUtils.subtractNonNegative(remainFinalAmount, yuuMoney)
            val safeFinalAmount = if (finalAmount <= 0.0) {
                0.0
            } else {
                finalAmount
            }
            binding?.tvFinalAmount?.text = PriceFormatter.formatWithSymbolDefault(safeFinalAmount)
        } else {
            val pointsText = String.format(getString(R.string.common_text_xpoints), "0")
            val deductText = "(-" + PriceFormatter.formatWithSymbolDefault(0.00) + ")"
            binding?.tvYuuPtsMoney?.text = "$pointsText$deductText"
            binding?.tvFinalAmount?.text =
                PriceFormatter.formatWithSymbolDefault(remainFinalAmount)
        }
    }

    override fun loadData() {
        binding?.tvOriginAmount?.apply {
            paint?.apply {
                // Sets the strike-through on the original-price text once, before any amount is
                // written into it.
                flags = Paint.STRIKE_THRU_TEXT_FLAG
                isAntiAlias = true
            }
        }
        // The order matters: the coupon must be read and its amounts bound before loadYuuBalance,
        // since the Yuu limit depends on the remaining price.
        readIntentData()
        bindCouponData()
        loadYuuBalance()
    }

    /**
     * Returns the price left after coupon points. For example, an origin of 10.00 with 500 points
     * at 0.01 leaves 5.00. Callers pass couponRewardAmount as the rate.
     */
    private fun calcRemainFinalAmount(
        anyCurrentUsePts: Int,
        anyExchangeRate: Double,
        couponOriginAmount: Double,
    ): Double {
        val pointsDeductAmount = if (anyCurrentUsePts <= 0) {
            0.0
        } else {
            NumberUtils.multiplyNonNegative(anyExchangeRate, anyCurrentUsePts.toLong())
        }
        return NumberUtils.subtractNonNegative(couponOriginAmount, pointsDeductAmount)
    }

    /**
     * Used for the first render. Unlike updatePointsText, it also hides the points row when no
     * points apply, and it updates the divider and the struck-through original price.
     */
    fun updatePointsUi(
        pts: Int,
        rate: Double,
        couponOriginAmount: Double,
    ) {
        if (pts > 0) {
            binding?.llPoint?.visibility = View.VISIBLE
            val pointsDeductAmount = NumberUtils.multiplyNonNegative(rate, pts.toLong())

            val pointsText = String.format(getString(R.string.common_text_xpoints), pts.toString())
            val deductText = "(-" + PriceFormatter.formatWithSymbolDefault(pointsDeductAmount) + ")"
            binding?.tvPointsMoney?.text = "$pointsText$deductText"

            val remainAmount = NumberUtils.subtractNonNegative(couponOriginAmount, pointsDeductAmount)
            val finalAmount = if (remainAmount <= 0.0) 0.0 else remainAmount
            binding?.tvFinalAmount?.text = PriceFormatter.formatWithSymbolDefault(finalAmount)
        } else {
            binding?.llPoint?.visibility = View.GONE
            binding?.tvPointsMoney?.text = ""
            binding?.tvFinalAmount?.text =
                PriceFormatter.formatWithSymbolDefault(couponOriginAmount)
        }
        // Must run after llPoint's visibility is set, because it reads that visibility.
        updateYuuLayout()
        updateCanUsePoints(pts)
    }

    /**
     * Used after the dialog changes the points. The row stays visible, and a selection of 0 shows
     * a zero deduction instead of hiding the row.
     */
    fun updatePointsText(
        pts: Int,
        rate: Double,
        couponOriginAmount: Double,
    ) {
        if (pts > 0) {
            val pointsDeductAmount = NumberUtils.multiplyNonNegative(rate, pts.toLong())

            val pointsText = String.format(getString(R.string.common_text_xpoints), pts.toString())
            val deductText = "(-" + PriceFormatter.formatWithSymbolDefault(pointsDeductAmount) + ")"
            binding?.tvPointsMoney?.text = "$pointsText$deductText"

            val remainAmount = NumberUtils.subtractNonNegative(couponOriginAmount, pointsDeductAmount)
            val finalAmount = if (remainAmount <= 0.0) 0.0 else remainAmount
            binding?.tvFinalAmount?.text = PriceFormatter.formatWithSymbolDefault(finalAmount)
        } else {
            val pointsText = String.format(getString(R.string.common_text_xpoints), "0")
            val deductText = "(-" + PriceFormatter.formatWithSymbolDefault(0.00) + ")"
            binding?.tvPointsMoney?.text = "$pointsText$deductText"
            binding?.tvFinalAmount?.text =
                PriceFormatter.formatWithSymbolDefault(couponOriginAmount)
        }
    }

    /**
     * Coupon points have just changed, so the remaining price, and with it the Yuu limit, must be
     * recalculated.
     */
    private fun refreshYuuPoints() {
        Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>")
        yuuMaxCanUsePts = calcYuuMaxPts()
        Logger.logTagged(
            "request_yuu",
            "dynamicCalculateYuuPts ============================>mYuuMaxCanUsedPts=$yuuMaxCanUsePts"
        )
        Logger.logTagged(
            "request_yuu",
            "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$yuuCurrentUsePts"
        )
        // When no Yuu points are chosen, the final amount already written by updatePointsText
        // stays as it is.
        if (yuuCurrentUsePts > 0) {
            // The current selection may now exceed the new limit. For example, if 1200 points were
            // chosen and the limit drops to 1000, the selection becomes 1000.
            yuuCurrentUsePts = clampYuuUsePts()
            Logger.logTagged(
                "request_yuu",
                "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$yuuCurrentUsePts"
            )
            val remainFinalAmount = calcRemainFinalAmount(
                currentUsePoints,
                couponRewardAmount,
                couponOriginAmount
            )
            Logger.logTagged(
                "request_yuu",
                "dynamicCalculateYuuPts ============================>remainFinalAmount=$remainFinalAmount"
            )
            applyYuuDisplay(
                yuuCurrentUsePts,
                yuuExchangeRate,
                remainFinalAmount
            )
        }
    }

    /**
     * Recomputes the amount to pay from the fields, with coupon points first and Yuu points only
     * if something is left. For example, 10.00 minus 5.00 from coupon points minus 2.00 from Yuu
     * gives 7.00; any result at or below zero gives 0.
     */
    private fun calcFinalPayAmount(): Double {
        val pointsDeductAmount = NumberUtils.multiplyNonNegative(
            couponRewardAmount,
            currentUsePoints.toLong()
        )
        var finalAmount = NumberUtils.subtractNonNegative(couponOriginAmount, pointsDeductAmount)
        if (finalAmount > 0.0) {
            finalAmount = NumberUtils.subtractNonNegative(
                finalAmount,
                NumberUtils.multiplyNonNegative(
                    yuuExchangeRate,
                    yuuCurrentUsePts.toLong()
                )
            )
        }
        if (finalAmount <= 0.0) {
            return 0.0
        }
        return finalAmount
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The order result is what opens the payment screen; this activity does not check the
        // result any further.
        viewModel?.orderResult?.observe(this) { result ->
            navigateToPay(result)
        }
        // refreshYuuStatus reads the cached user info, not the value this LiveData emits.
        viewModel?.paySuccess?.observe(this) {
            refreshYuuStatus()
        }
    }

    /**
     * Sends the current selections as they are. The point counts come from the fields, and the
     * view model places the order.
     */
    private fun submitPurchase() {
        val param = PartnerStoreCouponOrderParam().apply {
            this.couponId = this@PartnerBuyCouponActivity.couponId
            this.storeId = this@PartnerBuyCouponActivity.storeId
            this.pointsCredit = this@PartnerBuyCouponActivity.currentUsePoints
            this.yuuPoints = this@PartnerBuyCouponActivity.yuuCurrentUsePts
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }
        viewModel?.buyCoupon(param)
    }

    private fun openPassCard() {
        PassCardHelper.openPassWebPage(
            this@PartnerBuyCouponActivity,
            storeId,
            couponId
        )
    }

    /**
     * The divider above the point rows is shown when at least one of the two rows is visible.
     */
    private fun updateYuuLayout() {
        val pointVisibility = binding?.llPoint?.visibility ?: View.GONE
        val yuuVisibility = binding?.llYuuPts?.visibility ?: View.GONE
        if (pointVisibility == View.VISIBLE || yuuVisibility == View.VISIBLE) {
            binding?.viewUsePts?.visibility = View.VISIBLE
        } else {
            binding?.viewUsePts?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs are dismissed and cleared so that they do not outlive the activity.
        pointsDialog?.dismiss()
        pointsDialog = null
        yuuDialog?.dismiss()
        yuuDialog = null
    }

    fun refreshYuuStatus() {
        yuuStatusInfo = UserInfoCache.getInstance().getYuuStatusInfo()
        val status = yuuStatusInfo
        val formatter = PriceFormatter
        // Eligible: the balance is loaded and the selection is reset to 0, and the row shows a
        // zero deduction until the user picks points.
        if (YuuStatus.isPwpStatusEligible(status)) {
            yuuBalance = YuuStatus.getPointBalanceFrom(yuuStatusInfo)
            yuuCurrentUsePts = 0
            // Needs yuuStatusInfo and yuuBalance set above, since calcYuuMaxPts checks both.
            yuuMaxCanUsePts = calcYuuMaxPts()

            binding?.llYuuPts?.visibility = View.VISIBLE
            val pointsText = String.format(getString(R.string.common_text_xpoints), "0")
            val deductText = "(-" + formatter.formatWithSymbolDefault(0.00) + ")"
            binding?.tvYuuPtsMoney?.text = "$pointsText$deductText"
            // The struck-through original price is shown only when some Yuu points can be used,
            // because this passes the limit rather than a selection.
            updateCanUsePoints(yuuMaxCanUsePts.toInt())
        } else {
            yuuBalance = 0L
            yuuCurrentUsePts = 0
            yuuMaxCanUsePts = 0
            binding?.llYuuPts?.visibility = View.GONE
            binding?.tvYuuPtsMoney?.text = "-"
        }
        updateYuuLayout()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPartnerBuyCouponBinding {
        return ActivityPartnerBuyCouponBinding.inflate(inflater)
    }

    override fun createViewModel(): BuyVm {
        return ViewModelProvider(this)[BuyVm::class.java]
    }

    /**
     * When the feature is off, the Yuu row is hidden and no status query is sent, so
     * refreshYuuStatus never runs and the Yuu values stay 0.
     */
    private fun loadYuuBalance() {
        val yuuRate = AppConfigStore.getInstance().yuuPointsRedeemRate
        yuuExchangeRate = yuuRate
        if (!YuuStatus.isFeatureEnabled()) {
            binding?.llYuuPts?.visibility = View.GONE
            return
        }
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(this@PartnerBuyCouponActivity)
        param.loginToken = userToken
        viewModel?.queryYuuStatus(param)
    }

    /**
     * The amount is recomputed from the current selections when the order result arrives, and this
     * screen closes once payment starts.
     */
    private fun navigateToPay(storeOrderInfo: StoreOrderInfo) {
        EventPoster.postRefreshRequest()
        val bundle = Bundle().apply {
            putInt("pay_type", 8)
            putDouble("pay_amount", calcFinalPayAmount())
            putString("order_no", storeOrderInfo.orderNo)
            putInt("pay_use_yuu_pts", yuuCurrentUsePts)
        }
        hostActivity.startActivityIfExists(
            OrderPayActivity::class.java,
            bundle
        )
        finish()
    }

    /**
     * A limit below 200 forces the selection to 0. Otherwise the selection is capped at the limit;
     * for example, a limit of 150 gives 0, and a limit of 1000 with 1200 chosen gives 1000.
     */
    private fun clampYuuUsePts(): Int {
        if (yuuMaxCanUsePts < 200L) {
            return 0
        }

        if (yuuCurrentUsePts > yuuMaxCanUsePts) {
            return yuuMaxCanUsePts.toInt()
        }
        return yuuCurrentUsePts
    }

    /**
     * Returns 0 when the user is not eligible, has no balance, has no rate, or has nothing left to
     * pay. Otherwise the limit is the remaining price divided by the rate, capped by the balance.
     */
    private fun calcYuuMaxPts(): Long {
        if (!YuuStatus.isPwpStatusEligible(yuuStatusInfo) || yuuBalance <= 0 || yuuExchangeRate <= 0) {
            return 0L
        }

        val remainFinalAmount = calcRemainFinalAmount(
            currentUsePoints,
            couponRewardAmount,
            couponOriginAmount
        )
        if (remainFinalAmount <= 0.0) {
            return 0L
        }
        // For example, 5.00 remaining at 0.005 allows 1000 points; with a balance of 777, the cap
        // gives 777, which the next line lowers to 776.
        val maxByAmount = NumberUtils.divideByDouble(
            remainFinalAmount,
            yuuExchangeRate
        ).coerceAtMost(yuuBalance.toDouble()).toLong()
        // round down to an even number of points
        return maxByAmount / 2 * 2
    }

    override fun initOptionalData() {
        binding?.apply {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity,
                llTitleThirdBuyCoupon,
                root,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    /**
     * Always refreshes the original price text, but shows it only when pts is positive.
     */
    private fun updateCanUsePoints(pts: Int) {
        binding?.tvOriginAmount?.text = PriceFormatter.formatWithSymbolDefault(couponOriginAmount)
        if (pts > 0) {
            binding?.tvOriginAmount?.visibility = View.VISIBLE
        } else {
            binding?.tvOriginAmount?.visibility = View.GONE
        }
    }

    override fun initObservers() {
        binding?.apply {
            // A redeem tap is throttled for 1500 ms so that quick repeat taps do not send a second
            // order.
            btnRedeem.setOnClickListener(object : ThrottledClickListener(1500) {
                override fun onThrottledClick() {
                    submitPurchase()
                }
            })
            llProtocol.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    openPassCard()
                }
            })
            llPoint.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    showPointsDialog()
                }

            })
            llYuuPts.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    showYuuDialog()
                }

            })
            llBrandShop.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openStoreDetails()
                }

            })
        }
    }

    /**
     * Confirming sets the coupon points, redraws that row and the total, and then re-clamps Yuu
     * points against the new remaining price.
     */
    private fun showPointsDialog() {
        pointsDialog = PointSelectDialog2(this@PartnerBuyCouponActivity,
            object : PointSelectDialog2.PointSelectListener {
                override fun onConfirm(pts: Int) {
                    currentUsePoints = pts
                    updatePointsText(currentUsePoints, couponRewardAmount, couponOriginAmount)
                    refreshYuuPoints()
                }
            }).build(currentUsePoints, couponRewardAmount, maxUsedPoints)
            .setCancelable(true)
            .showDialog()
    }
}

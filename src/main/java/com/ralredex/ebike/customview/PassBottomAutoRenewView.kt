/*
 * A checkout panel for buying a pass: it shows the duration, the price after a coupon and after
 * Yuu points, the coupon status, reward items and an optional auto-renew switch. The host first
 * calls registerListener, then setSelectPassInfo or setSelectPassInfoForFriend. Later it may call
 * updateLoginInfo, setUsePoints or dynamicCalculateYuuPts as login state or the chosen points
 * change. The view holds passInfo, the points fields and the exchange rate. Every price shown is
 * recomputed from these fields. All user actions go out through PassRenewListener; the view never
 * changes the auto-renew state or the points on its own.
 */
package com.ralredex.ebike.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import config2.UserInfoCache
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.PassTempInfo
import com.ralredex.ebike.databinding.PassBottomAutoRenewViewBinding
import com.ralredex.ebike.mvvm.ui.pass.SuperPassRewardPlanAdapter
import app.common.YuuStatus
import app.config.AppConfigStore
import app.util5.ClickableTextBuilder
import app.util5.Logger
import app.util5.PriceFormatter
import app.util.NumberUtils

class PassBottomAutoRenewView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(
    context, attrs
) {

    /**
     * defStyleAttr is dropped, so this constructor behaves exactly like the two-argument one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs)

    /**
     * Null until one of the setSelectPassInfo methods runs; every price calculation treats a
     * missing pass as a price and discount of 0.
     */
    private var passInfo: PassTempInfo? = null

    /**
     * Mirrors the last value given to updateAutoRenewState. When true, a switch tap calls
     * onSwitchOnRequest; otherwise it calls onSwitchOffRequest.
     */
    var lastSwitchOpen = true

    val mContext: Context = context

    /**
     * The same list instance is handed to the adapter, so setRewardList refills it in place
     * instead of replacing it.
     */
    private val rewardList: MutableList<SuperPassRewardBean> = mutableListOf()
    private var rewardAdapter: SuperPassRewardPlanAdapter? = null

    var listener: PassRenewListener? = null

    /**
     * Points the user chose to redeem. They are sent with onConfirm and kept within maxUsePoints
     * by dynamicCalculateYuuPts.
     */
    private var currentUsePoints = 0
    /**
     * Money per point: the deducted amount is exchangeRate × points. It is read once from
     * AppConfigStore when the view is built.
     */
    private var exchangeRate: Double = 0.0
    /**
     * An even number that is at most availablePoints; 0 whenever the user may not redeem.
     */
    private var maxUsePoints = 0L
    private var availablePoints: Long = 0L

    /**
     * Inflated without attaching, so init can add the root itself. The first access, in
     * initTooltip, triggers the inflation.
     */
    private val binding: PassBottomAutoRenewViewBinding by lazy {
        PassBottomAutoRenewViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            false,
        )
    }

    /**
     * addView runs last, so the layout is attached only after its text, click handlers and default
     * prices are set.
     */
    init {
        initTooltip()

        bindClicks()

        initPriceDefaultInfo()

        addView(binding.root)
    }

    private fun initTooltip() {
        // Builds the auto-renew sentence followed by the terms text, with only the terms part
        // underlined as a link; tapping it calls onTooltipDismiss.
        ClickableTextBuilder.Builder(
            mContext,
            binding.desText,
        ).setUnderline(true)
            .setFirstColor(R.color.col_fcfcfc)
            .setText(
                mContext.getString(R.string.common_text_enablingauto) + " " + mContext.getString(
                    R.string.common_text_terms
                )
            )
            .setLinkText(mContext.getString(R.string.common_text_terms))
            .setListener { _, _ ->
                listener?.onTooltipDismiss()
            }
            .build()
            .applyOneLink()
    }

    private fun initPriceDefaultInfo() {
        exchangeRate = AppConfigStore.getInstance().yuuPointsRedeemRate

        // With the Yuu feature off, the points row is hidden; otherwise it shows zero points with
        // a zero deduction until updateLoginInfo loads a balance.
        if (!YuuStatus.isFeatureEnabled()) {
            binding.yuuPtsLayout.visibility = View.GONE
            binding.yuuPtsMoneyText.text = "-"
        } else {
            val pointText = mContext.getString(R.string.common_text_xpoints)
            val pointTextFormat = String.format(pointText, "0")
            val pointsMoneyNegText =
                " " + "(-" + PriceFormatter.formatWithSymbolDefault(
                    0.0
                ) + ")"
            binding.yuuPtsMoneyText.text = pointTextFormat + pointsMoneyNegText
        }

        currentUsePoints = 0
        maxUsePoints = 0
        availablePoints = 0L
    }


    /**
     * Wires each tap to its callback: the help row to onCancelClick, the coupon row to
     * onTermsClick, the points row to onPointsUseClick and the pay button to onConfirm. Throttling
     * keeps repeated quick taps on the last three from firing the callback many times.
     */
    private fun bindClicks() {
        binding.helpLayout.setOnClickListener {
            confirmPurchase()
        }
        binding.switchLayout.setOnClickListener {
            if (lastSwitchOpen) {
                onSwitchOn()
            } else {
                onSwitchOff()
            }
        }
        binding.contentLayout.setOnClickListener {
            // 消费点击事件
        }
        binding.payButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onConfirm(currentUsePoints, exchangeRate)
            }
        })
        binding.couponDiscountLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onTermsClick()
            }
        })
        binding.yuuPtsLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // maxUsePoints is narrowed to Int for the listener; its own range is Long.
                listener?.onPointsUseClick(
                    currentUsePoints, exchangeRate, maxUsePoints.toInt()
                )
            }
        })
    }

    private fun onSwitchOff() {
        listener?.onSwitchOffRequest()
    }

    private fun onSwitchOn() {
        listener?.onSwitchOnRequest()
    }

    private fun confirmPurchase() {
        listener?.onCancelClick()
    }

    fun registerListener(listener: PassRenewListener) {
        this.listener = listener
    }

    /**
     * The switch-on state shows the auto-renew description. The discount tip shows only when the
     * switch is on and a coupon discount is above 0.
     */
    fun updateAutoRenewState(open: Boolean, discountAmount: Double) {
        lastSwitchOpen = open
        if (open) {
            binding.switchIcon.setImageResource(R.drawable.auto_renew_switch_on_icon)
            binding.desText.visibility = View.VISIBLE
            if (discountAmount > 0) {
                binding.discountTipText.visibility = View.VISIBLE
            } else {
                binding.discountTipText.visibility = View.GONE
            }
        } else {
            binding.switchIcon.setImageResource(R.drawable.auto_renew_switch_off_icon)
            binding.desText.visibility = View.GONE
            binding.discountTipText.visibility = View.GONE
        }
    }

    /**
     * 更新原价显示（带删除线）
     */
    private fun updateOriginPriceDisplay(
        discountAmount: Double,
        origPrice: Double,
        usePts: Int,
    ) {
        // Shown whenever a coupon or points lower the price, e.g. a coupon discount of 0 with 36
        // points still shows the original price.
        if (discountAmount > 0 || usePts > 0) {
            binding.originPriceText.visibility = VISIBLE
            // Assigning flags replaces every other paint flag, so anti-aliasing is switched back
            // on in the next line.
            binding.originPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.originPriceText.paint.isAntiAlias = true
            binding.originPriceText.text = PriceFormatter.formatWithSymbolDefault(origPrice)
        } else {
            binding.originPriceText.visibility = GONE
        }
    }


    /**
     * An empty list hides the reward row. The adapter and its horizontal layout manager are
     * created only on the first non-empty list. Later lists go through replaceItems.
     */
    fun setRewardList(rewardList: List<SuperPassRewardBean>) {
        this.rewardList.clear()
        this.rewardList.addAll(rewardList)
        if (this.rewardList.isEmpty()) {
            binding.couponRewardLayout.visibility = View.GONE
        } else {
            binding.couponRewardLayout.visibility = View.VISIBLE
            if (rewardAdapter == null) {
                binding.couponList.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

                rewardAdapter = SuperPassRewardPlanAdapter(
                    mContext,
                    this.rewardList
                )
                rewardAdapter?.mListener = object :
                    SuperPassRewardPlanAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onRewardItemClicked(position)
                    }
                }
                binding.couponList.adapter = rewardAdapter
            } else {
                rewardAdapter?.replaceItems(this.rewardList)
            }
        }
    }

    /**
     * A variant for buying for a friend: auto-renew and both descriptions are always hidden, and
     * the confirm button's enabled state is left unchanged.
     */
    fun setSelectPassInfoForFriend(passInfo: PassTempInfo) {
        this.passInfo = passInfo

        setRewardList(passInfo.rewardInfoList ?: emptyList())

        val showDays = passInfo.duration
        binding.daysText.text = String.format(
            mContext.getString(R.string.common_title_passcarddate), showDays.toString()
        )
        binding.desText.visibility = View.GONE
        binding.autoRenewLayout.visibility = View.GONE
        binding.discountTipText.visibility = View.GONE
        binding.des2Text.visibility = View.GONE

        val origPrice = passInfo.price
        val discountAmount = passInfo.tempDiscountCouponAmount
        val couponId = passInfo.tempDiscountCouponId
        val couponSize = passInfo.tempDiscountCouponSize

        val discounted = NumberUtils.subtractNonNegative(origPrice, discountAmount)
        // A result that is not positive is shown as 0. For example, price 30 with a 5 coupon gives
        // 25, and a 40 coupon gives 0.
        val discountedPrice = discounted.takeIf { it > 0 } ?: 0.0

        // The price here ignores points. dynamicCalculateYuuPts at the end overwrites it with the
        // points deduction when a positive selection survives clamping.
        updateOriginPriceDisplay(discountAmount, origPrice, currentUsePoints)
        binding.priceText.text = PriceFormatter.formatWithSymbolDefault(discountedPrice)

        // An applied coupon (id and amount both above 0) shows the saving. Otherwise the count of
        // available coupons is shown, and if there are none, a notice in a different color.
        if (couponId > 0 && discountAmount > 0) {
            binding.couponText.text = String.format(
                mContext.getString(R.string.common_text_yousaved),
                PriceFormatter.formatWithSymbolDefault(discountAmount)
            )
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_1dbe60
                )
            )
        } else if (couponSize > 0) {
            binding.couponText.text = String.format(
                mContext.getString(R.string.common_text_couponavaila), couponSize.toString()
            )
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_1dbe60
                )
            )
        } else {
            binding.couponText.text = mContext.getString(R.string.common_text_noavacoupon)
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_3D4372
                )
            )
        }

        dynamicCalculateYuuPts()
    }

    /**
     * Same flow as the friend variant, but it enables the pay button and shows the auto-renew row
     * only when the pass offers that feature.
     */
    fun setSelectPassInfo(passInfo: PassTempInfo) {
        this.passInfo = passInfo

        setRewardList(passInfo.rewardInfoList ?: emptyList())

        setConfirmEnabled(true)

        val showDays = passInfo.duration
        binding.daysText.text = String.format(
            mContext.getString(R.string.common_title_passcarddate), showDays.toString()
        )
        binding.des2Text.visibility = View.GONE

        val origPrice = passInfo.price
        val discountAmount = passInfo.tempDiscountCouponAmount
        val couponId = passInfo.tempDiscountCouponId
        val couponSize = passInfo.tempDiscountCouponSize

        val discounted = NumberUtils.subtractNonNegative(origPrice, discountAmount)
        val discountedPrice = discounted.takeIf { it > 0 } ?: 0.0

        updateOriginPriceDisplay(discountAmount, origPrice, currentUsePoints)
        binding.priceText.text = PriceFormatter.formatWithSymbolDefault(discountedPrice)

        if (passInfo.haveAutoRenewFeature) {
            binding.autoRenewLayout.visibility = View.VISIBLE
            updateAutoRenewState(passInfo.openAutoRenewFeature, discountAmount)
        } else {
            binding.desText.visibility = View.GONE
            binding.autoRenewLayout.visibility = View.GONE
            binding.discountTipText.visibility = View.GONE
        }

        if (couponId > 0 && discountAmount > 0) {
            binding.couponText.text = String.format(
                mContext.getString(R.string.common_text_yousaved),
                PriceFormatter.formatWithSymbolDefault(discountAmount)
            )
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_1dbe60
                )
            )
        } else if (couponSize > 0) {
            binding.couponText.text = String.format(
                mContext.getString(R.string.common_text_couponavaila), couponSize.toString()
            )
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_1dbe60
                )
            )
        } else {
            binding.couponText.text = mContext.getString(R.string.common_text_noavacoupon)
            binding.couponText.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.col_3D4372
                )
            )
        }

        dynamicCalculateYuuPts()
    }

    fun setConfirmEnabled(enable: Boolean) {
        binding.payButton.isEnabled = enable
    }

    /**
     * 设置使用Yuu积分
     *
     * @param userPointValue 要使用的积分值
     */
    fun setUsePoints(userPointValue: Int) {
        this.currentUsePoints = userPointValue
        updateUsePointsDisplay(userPointValue, exchangeRate)
    }

    /**
     * On PWP eligibility, the balance is stored before calculateMaxUsePoints runs, because that
     * method reads availablePoints. In both branches the selection resets to 0.
     */
    fun updateLoginInfo() {
        if (YuuStatus.isPwpStatusEligible(UserInfoCache.getInstance().getYuuStatusInfo())) {
            availablePoints = YuuStatus.pointBalance
            currentUsePoints = 0
            maxUsePoints = calculateMaxUsePoints()
            binding.yuuPtsLayout.visibility = View.VISIBLE
            val pointsMoneyText =
                String.format(mContext.getString(R.string.common_text_xpoints), "0")
            val pointsMoneyNegText =
                " " + "(-" + PriceFormatter.formatWithSymbolDefault(0.0) + ")"
            binding.yuuPtsMoneyText.text = pointsMoneyText + pointsMoneyNegText

            updateOriginPriceDisplay(passInfo?.tempDiscountCouponAmount ?: 0.0, passInfo?.price ?: 0.0, currentUsePoints)
        } else {
            availablePoints = 0L
            currentUsePoints = 0
            maxUsePoints = 0L
            binding.yuuPtsLayout.visibility = View.GONE
            binding.yuuPtsMoneyText.text = "-"
        }
        // The points selection is 0 at this point, so the price falls back to the coupon-only
        // price.
        passInfo?.let {
            updateOriginPriceDisplay(it.tempDiscountCouponAmount, it.price, currentUsePoints)
            binding.priceText.text = PriceFormatter.formatWithSymbolDefault(
                NumberUtils.subtractNonNegative(it.price, it.tempDiscountCouponAmount).takeIf { p -> p > 0.0 } ?: 0.0
            )
        }
    }

    /**
     * Recomputes the cap from the current pass and balance. A positive selection is then clamped
     * and the prices redrawn; with 0 points selected, the texts are left unchanged.
     */
    fun dynamicCalculateYuuPts() {
        Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>")
        maxUsePoints = calculateMaxUsePoints()
        Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>mYuuMaxCanUsedPts=$maxUsePoints")
        Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$currentUsePoints")

        if (currentUsePoints > 0) {
            currentUsePoints = clampUsePoints()
            Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$currentUsePoints")
            // 重新计算原价和最终价格显示
            updateUsePointsDisplay(currentUsePoints, exchangeRate)
        }
    }

    fun clearYuuInfo() {
        binding.yuuPtsLayout.visibility = View.GONE
        binding.yuuPtsMoneyText.text = "-"
        currentUsePoints = 0
        maxUsePoints = 0L
        availablePoints = 0L
    }

    /**
     * Returns 0 unless the user is PWP-eligible, has a positive balance and the rate is positive.
     */
    private fun calculateMaxUsePoints(): Long {
        // 1. 前置校验：基础依赖和规则（PWP状态、有可用积分、汇率有效）
        val isPwpEligible = YuuStatus.isPwpStatusEligible(UserInfoCache.getInstance().getYuuStatusInfo())
        if (!isPwpEligible || availablePoints <= 0 || exchangeRate <= 0) {
            return 0L
        }

        // 2. 获取规格价格和折扣金额
        val specPrice = passInfo?.price ?: 0.0
        val discountAmount = passInfo?.tempDiscountCouponAmount ?: 0.0

        // 3. 计算折扣后真实可支付金额
        val discountedPrice = NumberUtils.subtractNonNegative(specPrice, discountAmount)
        // 若折扣后金额≤0，无需使用积分
        if (discountedPrice <= 0) {
            return 0L
        }

        // 4. 按汇率换算可抵扣积分，不超过可用积分，并向下取偶数
        val maxPwpPoints = NumberUtils.divideByDouble(discountedPrice, exchangeRate)
        val maxPoints = maxPwpPoints.coerceAtMost(availablePoints.toDouble()).toLong()
        // Integer division rounds down to an even count, e.g. 37 / 2 * 2 = 36.
        return maxPoints / 2 * 2
    }

    /**
     * If the cap is below 200, redeeming is dropped entirely. For example, cap 150 with 100 chosen
     * gives 0, and cap 500 with 800 chosen gives 500.
     */
    private fun clampUsePoints(): Int {
        return when {
            maxUsePoints < 200 -> 0
            currentUsePoints > maxUsePoints -> maxUsePoints.toInt()
            else -> currentUsePoints
        }
    }

    /**
     * 更新积分抵扣及最终价格显示
     */
    @SuppressLint("SetTextI18n")
    private fun updateUsePointsDisplay(usePts: Int, ratio: Double) {
        // Worked example: price 30, coupon 5 and 36 points at rate 0.5 deduct 18, so 7 is shown. A
        // deduction at or above the remaining price shows 0.
        val specPrice = passInfo?.price ?: 0.0
        val discountAmount = passInfo?.tempDiscountCouponAmount ?: 0.0
        val discountedSpecPrice = NumberUtils.subtractNonNegative(specPrice, discountAmount).takeIf { it > 0.0 } ?: 0.0
        if (usePts > 0) {
            val pointsMoney = NumberUtils.multiplyNonNegative(ratio, usePts.toLong())
            binding.yuuPtsMoneyText.text =
                String.format(mContext.getString(R.string.common_text_xpoints), usePts.toString()) +
                        "(-${PriceFormatter.formatWithSymbolDefault(pointsMoney)})"

            val finalPrice = NumberUtils.subtractNonNegative(discountedSpecPrice, pointsMoney).takeIf { it > 0.0 } ?: 0.0
            binding.priceText.text = PriceFormatter.formatWithSymbolDefault(finalPrice)
        } else {
            binding.yuuPtsMoneyText.text =
                String.format(mContext.getString(R.string.common_text_xpoints), "0") +
                        " (-${PriceFormatter.formatWithSymbolDefault(0.0)})"
            binding.priceText.text = PriceFormatter.formatWithSymbolDefault(discountedSpecPrice)
        }
        // Uses the given points, so the struck-through original price appears as soon as any
        // points are deducted.
        updateOriginPriceDisplay(
            discountAmount,
            specPrice,
            usePts
        )
    }

    /**
     * 点击奖励项
     */
    private fun onRewardItemClicked(position: Int) {
        // Out-of-range positions are ignored. A missing detail URL is passed on as an empty
        // string.
        if (position < 0 || rewardList.isEmpty() || position >= rewardList.size) {
            return
        }
        listener?.onDetailUrlClick(rewardList[position].detailUrl ?: "")
    }


    /**
     * Every user action leaves the view through this interface. The host must register it before
     * taps have any effect, because each call is skipped while listener is null.
     */
    interface PassRenewListener {
        fun onSwitchOffRequest()

        fun onSwitchOnRequest()

        /**
         * Receives the current selection, the rate and the cap, so the host can offer a points
         * picker and return the choice through setUsePoints.
         */
        fun onPointsUseClick(yuuCurrentUsePts: Int, yuuExChangeRate: Double, yuuMaxCanUsePts: Int)

        fun onTermsClick()

        fun onCancelClick()

        fun onConfirm(yuuCurrentUsePts: Int, yuuExChangeRate: Double)

        fun onTooltipDismiss()

        fun onDetailUrlClick(detailUrl: String)
    }

}

/*
 * Shows a full-screen prompt that offers the super pass before a scan, with a discount text, a
 * countdown to the offer's expiry and reward details. loadData first caches promptInfo, and that
 * one field then drives the discount text, the countdown and the duration passed on by the buy
 * button. A main-looper Handler posts a tick every second into updateCountdown. Each tick either
 * re-posts itself or ends the page. Pass details come back asynchronously through the view model's
 * ridePassCard LiveData. Leaving the page goes through the three bottom actions or countdown
 * expiry, and each one calls finish.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util.AppEvents
import app.trip2.TripDetailHelper
import app.util5.AppHelper
import app.util5.ChargeStrategyLookup
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.databinding.ActivitySuperPassBuyTipBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

/**
 * 超级通票购票引导提示页
 */
class SuperPassBuyTipActivity :
    MVVMVbActivity<PassDetailVM, ActivitySuperPassBuyTipBinding>() {

    // 进入时 intent 携带的几个标记位（从扫码页取出后透传给下一页）
    private var judgeFakeGps = false
    private var tempParkingReopen = false
    private var scanPurpose: Int = 0

    // 当前津贴信息（可能为空，空则按 - 展示折扣金额）
    private var promptInfo: SuperPassPromptInfo? = null

    /**
     * Both default to -1 when the bundle lacks them, and they are forwarded unchanged to
     * openCaptureScan by the skip and dismiss actions.
     */
    private var scanFrom: Int = -1
    private var scenicSpotRouteId: Int = -1

    // ---------------------------------------------------------------------
    // 倒计时：由 Handler 每秒刷新一次剩余时长
    // ---------------------------------------------------------------------
    private val tickWhat = 1
    /**
     * Bound to the main looper so ticks run on the UI thread and may touch the binding. It is
     * nullable so onDestroy can drop it, after which every handler?. call does nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleTick(msg)
        }
    }

    /**
     * Only messages whose what equals tickWhat advance the countdown; any other message is
     * ignored.
     */
    private fun handleTick(msg: Message) {
        if (msg.what == tickWhat) {
            updateCountdown()
        }
    }

    /**
     * Cancels the clock animation only while it runs, and removes pending ticks so no further
     * updateCountdown call happens. It is used on expiry and in onDestroy.
     */
    private fun stopTimer() {
        val animating = binding?.arlmClockLottie?.isAnimating ?: false
        if (animating) {
            binding?.arlmClockLottie?.cancelAnimation()
        }
        handler?.removeMessages(tickWhat)
    }

    /**
     * All five flags come from one nested bundle. If that bundle is absent, the fields keep their
     * defaults (false, -1, 0), so scanPurpose 0 routes the skip actions to openCaptureScan.
     */
    private fun readIntentExtras() {
        intent?.getBundleExtra("action_bundle_data")?.let {
            judgeFakeGps = it.getBoolean("scan_qr_judge_fake_gps", false)
            tempParkingReopen = it.getBoolean("scan_qr_temp_parking_reopen", false)
            scanFrom = it.getInt("scan_qr_scan_from", -1)
            scenicSpotRouteId = it.getInt("scan_qr_scenic_spot_route_id", -1)
            scanPurpose = it.getInt("scan_qr_purpose", 0)
        }
    }

    override fun initViews() {
    }

    /**
     * Order matters: promptInfo must be loaded before showDiscountText and startCountdown read it,
     * and the flags must be restored before any button can forward them.
     */
    override fun loadData() {
        // 读取超通津贴信息，用于展示折扣文本与倒计时
        promptInfo = TripDetailHelper.actions.loadPassInfo(this)
        AppEvents.trackEvent(this, "unlock_sp_pop")

        // 从上页传过来的参数里，还原几个后续要透传的标记位
        readIntentExtras()

        // 显示折扣文本，金额为空显示 -
        showDiscountText(promptInfo)

        // 展示超通说明段落样式，如文案、颜色等
        setupViews()
        // 拉取超级通票详情，用于展示奖励信息
        requestPassDetail()
        // 启动倒计时，若已过期直接清理缓存
        startCountdown()

    }

    override fun initOptionalData() {
        adaptEdgeToEdge()
    }

    /**
     * An enabled callback with an empty body consumes the system back gesture. The page therefore
     * stays until a bottom button or countdown expiry finishes it.
     */
    override fun sxHandlerBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
        )
    }

    /**
     * 跳过本次提示，按扫码用途继续跳转后关闭页面
     */
    fun skipAndFinish() {
        AppEvents.trackEvent(this, "unlock_sp_pop_skip")
        // A scanPurpose of 1 opens openCdbCapture, which takes none of the forwarded flags. Any
        // other value opens capture scan with all four flags.
        if (scanPurpose == 1) {
            ScanNavigator.openCdbCapture(this)
        } else {
            ScanNavigator.openCaptureScan(
                this,
                judgeFakeGps,
                tempParkingReopen,
                scanFrom,
                scenicSpotRouteId
            )
        }
        finish()
    }

    /**
     * 不再提示且跳过：标记不再提示，再按扫码用途继续跳转
     */
    fun dismissNotShowAndFinish() {
        AppEvents.trackEvent(this, "unlock_sp_pop_notshow")
        // Routes exactly as skipAndFinish does, but first calls extendPassReminder and logs a
        // different event name.
        TripDetailHelper.actions.extendPassReminder(this)
        if (scanPurpose == 1) {
            ScanNavigator.openCdbCapture(this)
        } else {
            ScanNavigator.openCaptureScan(
                this,
                judgeFakeGps,
                tempParkingReopen,
                scanFrom,
                scenicSpotRouteId
            )
        }
        finish()
    }

    /**
     * 立即购买：跳转超级通票购买页（type=9），并关闭当前引导页
     */
    fun buyNowAndFinish() {
        AppEvents.trackEvent(this, "unlock_sp_pop_buynow")
        // The duration is derived from the current promptInfo, which may be null, and is passed
        // along with pass type 9.
        val duration = TripDetailHelper.actions.durationOf(promptInfo)
        PassPageUtils.helper.openPassPageWithDuration(this, duration, 9)
        finish()
    }

    // =====================================================================
    // 倒计时相关：启动定时器、刷新文本、查询/清理通票信息
    // =====================================================================
    fun startCountdown() {
        // 以津贴信息中的失效时间为基准
        val expiry = promptInfo?.expiryTime?.takeIf { it > 0 } ?: 0L
        // Expiry is compared with currentTimeMillis, so it is read as epoch milliseconds. A null,
        // zero or negative expiry counts as expired. Unlike updateCountdown, this expired branch
        // leaves the page open.
        val nowMs = System.currentTimeMillis()
        if (expiry <= 0 || nowMs >= expiry) {
            // 已过期：直接显示 00:00，停表并清本地
            binding?.tvTime?.text = "00:00"
            stopTimer()
            TripDetailHelper.actions.clearPassData(this)
            return
        }
        // 未过期：首次显示，并启动每秒刷新的定时器
        val remaining = expiry - nowMs
        binding?.tvTime?.text = DateUtils.formatDurationOptionalHours(remaining)
        startLottie()
        // Clearing pending ticks before posting keeps a single tick chain even if startCountdown
        // runs again. For example, expiry = now + 90000 shows 90000 ms and the first tick fires
        // one second later.
        handler?.removeMessages(tickWhat)
        handler?.sendEmptyMessageDelayed(tickWhat, 1000L)
    }

    /**
     * 每秒刷新一次倒计时文案。
     * - 若时间到了：停表、显示 00:00、清除本地通票缓存并关闭页面；
     * - 否则：更新剩余时间显示，并再发下一秒消息。
     */
    private fun updateCountdown() {
        val nowMs = System.currentTimeMillis()
        // Remaining time is recomputed from the wall clock on every tick instead of being
        // decremented, so late messages cause no drift. A null expiry gives a negative value and
        // ends the page.
        val remaining = (promptInfo?.expiryTime ?: 0L) - nowMs
        if (remaining <= 0) {
            stopTimer()
            binding?.tvTime?.text = "00:00"
            TripDetailHelper.actions.clearPassData(this)
            finish()
            return
        }
        // Each tick re-posts itself one second later, which forms the loop. Only stopTimer or
        // onDestroy breaks it.
        startLottie()
        handler?.removeMessages(tickWhat)
        handler?.sendEmptyMessageDelayed(tickWhat, 1000L)
        binding?.tvTime?.text = DateUtils.formatDurationOptionalHours(remaining)
    }

    /**
     * playAnimation is called only when the clock is not already animating, so the once-a-second
     * calls do not restart the Lottie.
     */
    private fun startLottie() {
        val animating = binding?.arlmClockLottie?.isAnimating == true
        if (!animating) {
            binding?.arlmClockLottie?.playAnimation()
        }
    }

    // =====================================================================
    // 折扣/样式/价格文本展示
    // =====================================================================
    fun showDiscountText(bean: SuperPassPromptInfo?) {
        // A null bean or an amount of 0 or less shows "-". Otherwise the formatted amount is
        // inserted into the common_text_yourdis template.
        val amount = bean?.amount ?: 0.0
        val discountText = if (amount > 0) PriceFormatter.formatMoneyDefault(
            amount
        ) else "-"
        binding?.tvDiscountTip?.text = String.format(getString(R.string.common_text_yourdis), discountText)
    }

    /**
     * 创建ViewBinding
     *
     * @param inflater LayoutInflater实例
     * @return ViewBinding实例
     */
    override fun createBinding(inflater: LayoutInflater): ActivitySuperPassBuyTipBinding {
        return ActivitySuperPassBuyTipBinding.inflate(inflater)
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel实例
     */
    override fun createViewModel(): PassDetailVM {
        return ViewModelProvider(this).get(PassDetailVM::class.java)
    }

    /**
     * The result arrives through viewModel.ridePassCard, which observeViewModel passes to
     * showRewardInfo.
     */
    fun requestPassDetail() {
        val param = PassParam().apply {
            passType = 9
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@SuperPassBuyTipActivity)
        }
        viewModel?.fetchRidePassCard(param)
    }

    // 构造"单价/时长"文本
    fun buildFeeText(context: Context?, passType: Int, deviceType: Int): String {
        // Returns "-" when the context is null or no charge strategy matches the passType and
        // deviceType pair.
        context ?: return "-"
        val strategy = ChargeStrategyLookup.finder.findChargeStrategy(passType, deviceType)
            ?: return "-"
        // A missing price becomes 0 and a missing duration becomes 0, so the method still yields a
        // text.
        val price = strategy.price ?: 0.0
        val priceDisplay = PriceFormatter.formatMoneyDefault(price)
        val duration = strategy.duration ?: 0
        // A duration above 1 fills the minhours template, so duration 30 gives the formatted
        // price, "/", then the template filled with "30". A duration of 0 or 1 uses the plain
        // common_text_min string.
        val unitSuffix = if (duration > 1) {
            String.format(context.getString(R.string.common_text_minhours), duration.toString())
        } else {
            context.getString(R.string.common_text_min)
        }
        return "$priceDisplay/$unitSuffix"
    }

    fun showRewardInfo(bean: RidePassCard?) {
        // A null or empty reward hides the whole reward row and clears its text, so stale text is
        // never shown.
        val rewardText = bean?.rewardInfo ?: ""
        if (TextUtils.isEmpty(rewardText)) {
            binding?.llOverviewBuyReward?.visibility = View.GONE
            binding?.tvOverviewReward?.text = ""
        } else {
            binding?.llOverviewBuyReward?.visibility = View.VISIBLE
            binding?.tvOverviewReward?.text = rewardText
        }
    }
    // =====================================================================
    // 通票段落样式：
    // 1) 一段：直接展示“不限时长”文案；
    // 2) 二段：对通票费用做高亮文本；
    // 3) 三段：组合几种车费，展示为一行明细；
    // =====================================================================
    fun setupViews() {
        // This duration feeds formatRidingPassFee for the highlighted second paragraph.
        val normalPassDuration = ChargeStrategyLookup.finder.getStartingDuration(9, 6)
        ChargeStrategyLookup.finder.getStartingDuration(9, 8)
        binding?.apply {
            // 普通段落
            tvOverviewOne.text = getString(R.string.common_text_superunlimit)
            // 高亮段落
            val passFee = PassFormatter.formatRidingPassFee(this@SuperPassBuyTipActivity, normalPassDuration)
            // Styles the passFee substring inside the formatted sentence with the black typeface
            // and colour, with no underline.
            ClickableTextBuilder.Builder(this@SuperPassBuyTipActivity, tvOverviewTwo)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextBlack(this@SuperPassBuyTipActivity))
                .setFirstColor(R.color.col_30355A)
                .setText(String.format(getString(R.string.common_text_spfirstretal), passFee))
                .setLinkText(passFee)
                .build()
                .applyOneLink()
            // Shows the fee detail line under paragraph three and hides the second tip and the
            // fourth block.
            tvOverviewTwoTip.visibility = View.GONE
            tvOverviewThreeTip.visibility = View.VISIBLE
            llOverviewFour.visibility = View.GONE

            // 超时车费段落文案使用 common_text_exceedtrip
            tvOverviewThree.text = getString(R.string.common_text_exceedtrip)
        }

        // 超出骑行时间的车费展示（单价/时长），支持不同车型
        val feeForType6 = buildFeeText(this, 9, 6)
        val feeForType9 = buildFeeText(this, 9, 9)
        val feeForType50 = buildFeeText(this, 9, 50)
        // The template receives four arguments: the device type 6 fee twice, then the type 9 and
        // type 50 fees. Any of these may be "-".
        binding?.tvOverviewThreeTip?.text = String.format(
            getString(R.string.common_text_fees),
            feeForType6,
            feeForType6,
            feeForType9,
            feeForType50
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every ridePassCard emission refreshes the reward row. noPassData is observed but
        // triggers nothing.
        viewModel?.ridePassCard?.observe(this) {
            showRewardInfo(it)
        }
        viewModel?.noPassData?.observe(this) {
        }
    }

    /**
     * Stops the timer, clears every queued message and nulls the handler, so no tick can reach the
     * binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Applies status and navigation bar styling with insets to the title bar and its root view.
     */
    private fun adaptEdgeToEdge() {
        binding?.let {
            StatusBarHelper.applyStatusAndNavStyleWithInsets(this, it.llTitleSuperPassTip, it.llTitleSuperPassTipRootView, true)
        }
    }

    /**
     * Every click goes through ThrottledClickListener. The title's left button has an empty
     * handler, so tapping it does nothing.
     */
    override fun initObservers() {
        // 顶部返回按钮禁止手动返回，必须通过底部按钮跳转
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
            }
        })
        // 跳过按钮：按扫码用途继续跳转后关闭页面
        binding?.slSkip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                skipAndFinish()
            }
        })
        // 立即购买按钮：打开通票购买页
        binding?.slBuyNow?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                buyNowAndFinish()
            }
        })
        // 不再提示并关闭：标记不再提示，然后按扫码用途继续跳转
        binding?.tvCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismissNotShowAndFinish()
            }
        })
    }

}

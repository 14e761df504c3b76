/*
 * Shows the summary screen for a finished power-bank order: its duration, cost, time range, event
 * banners, a rating bar and, while an offer has not expired, a pass upgrade prompt with a
 * countdown. loadData reads the order id from the intent bundle, then asks CdbOrderVM for the
 * order detail and the score check. The view model answers through LiveData that observeViewModel
 * routes to the view updates, and an app-wide ShareViewModel carries score, feedback and report
 * events from other screens. The countdown is a main-looper handler that reposts one message per
 * second until expiry. onDestroy stops it and drops the handler.
 */
package com.ralredex.ebike.protablebattery.mvp.over

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.trip2.TripDetailHelper
import app.util.AppEvents
import app.util.NumberUtils
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.HaveSubmitReportActivity
import com.ralredex.ebike.adapter.CdbEventsAdapter
import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.bean.data.parms.CdbScoreAddParam
import com.ralredex.ebike.bean.data.parms.CdbScoreCheckParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.customview.RatingBarCustom
import com.ralredex.ebike.databinding.ActivityOverOrderBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.cdb.order.CdbBillActivity
import com.ralredex.ebike.mvvm.ui.cdb.order.CdbOrderVM
import com.ralredex.ebike.mvvm.ui.cdb.order.CdbReportIssueActivity
import com.ralredex.ebike.mvvm.ui.cdb.order.CdbScoreControl
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.trip.detail.TripActionListener
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailDialogControl
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import com.ralredex.lib_base.bean.cdb.EventInfoBean
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo
import java.util.Date
import kotlin.jvm.internal.FunctionAdapter

class OverOrderActivity : MVVMVbActivity<CdbOrderVM, ActivityOverOrderBinding>(),
    TripActionListener {
    /**
     * Read from the "from_history" extra. When true, the rating bar is read-only, the pass prompt
     * is skipped, back closes at once, and closeScreen does not mark the bill as shown.
     */
    private var fromHistory = false
    /**
     * Message code for the countdown tick. Every send is preceded by removeMessages, so at most
     * one tick is pending at a time.
     */
    private var countdownWhat = 0x01

    private var eventsAdapter: CdbEventsAdapter? = null
    /**
     * Last value picked on the rating bar, which onScoreSubmit pairs with the jump value from
     * ShareViewModel. 0 means nothing picked, and submitScore then sends nothing.
     */
    private var rating: Int = 0
    private var scoreControl: CdbScoreControl? = null
    /**
     * Set from the order info and from the shared cdbHaveReport event. It decides which screen
     * openReportIssue starts.
     */
    private var reportIssue: Boolean = false
    /**
     * Holds the offer for the current order, or null when opened from history. Its expiryTime is
     * compared as epoch millis with System.currentTimeMillis.
     */
    private var passPromptInfo: SuperPassPromptInfo? = null

    /**
     * Empty until an intent bundle supplies one. An empty id makes checkScore do nothing and
     * updateHeader show "-".
     */
    private var orderId: String = ""
    /**
     * The same list instance is given to the adapter, and showEvents refills it in place.
     */
    private var events: ArrayList<EventInfoBean> = ArrayList()
    private val tripDetailDialogControl = TripDetailDialogControl()
    /**
     * Bound to the main looper, so updateCountdown touches views on the UI thread. It is nullable
     * so onDestroy can drop it, after which every handler?. call is a no-op.
     */
    private var handler:Handler? = object :Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleTimerMessage(msg)
        }
    }

    override fun initViews() {

    }

    /**
     * updateHeader needs orderId and fromHistory, so it runs after readIntentExtras. The adapter
     * is set up before fetching, so showEvents has one to update.
     */
    override fun loadData() {
        initScoreControl()
        readIntentExtras()
        updateHeader()
        setupEventList()
        fetchOrderDetail()
        checkScore(orderId)
    }

    /**
     * System back is wired straight to closeScreen. It skips the pass-expiry checks that the
     * title's back button runs through handleBackPress.
     */
    override fun onNoOp() {
        onBackPressedDispatcher.addCallback(this, MyOnBackPressedCallback())
    }

    inner class MyOnBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backFromActivity(this@OverOrderActivity)
        }
    }

    /**
     * The score control and the trip dialog control both follow this activity's lifecycle. The
     * score control is removed and released again in onDestroy.
     */
    private fun initScoreControl() {
        scoreControl = CdbScoreControl(this@OverOrderActivity)
        lifecycle.addObserver(scoreControl!!)
        // 注册行程详情弹窗控制器到生命周期
        lifecycle.addObserver(tripDetailDialogControl)
    }

    private fun backFromActivity(overOrderActivity: OverOrderActivity) {
        overOrderActivity.closeScreen()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityOverOrderBinding {
        return ActivityOverOrderBinding.inflate(inflater)
    }

    override fun createViewModel(): CdbOrderVM {
        return ViewModelProvider(this).get(CdbOrderVM::class.java)
    }

    /**
     * hideCountdown still uses the handler, so it must run before the handler is cleared and set
     * to null.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (scoreControl != null) {
            lifecycle.removeObserver(scoreControl!!)
            scoreControl!!.release()
        }
        scoreControl = null
        hideCountdown()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Reuses this screen for another order. setIntent is needed so readIntentExtras sees the new
     * bundle. The event list is replaced only when the new detail arrives with events.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        updateHeader()
        fetchOrderDetail()
        checkScore(orderId)
    }

    /**
     * If the bundle is missing, the previous orderId and fromHistory stay as they were.
     */
    private fun readIntentExtras() {
        val extra:Bundle? = intent?.getBundleExtra("action_bundle_data")
        if (null != extra) {
            orderId = extra.getString("cdb_order_id", "")
            fromHistory = extra.getBoolean("from_history", false)
        }
    }

    /**
     * Uses a horizontal, non-reversed list of banners. Clearing first keeps a re-run from showing
     * stale items.
     */
    private fun setupEventList() {
        events.clear()
        binding?.rv?.layoutManager = LinearLayoutManager(
            hostActivity, LinearLayoutManager.HORIZONTAL, false
        )
        eventsAdapter = CdbEventsAdapter(this, events)
        eventsAdapter?.setMListener(object :CdbEventsAdapter.EventClickListener {
            override fun onEventClick(position: Int) {
                onEventClick(this@OverOrderActivity,position)
            }
        })
        binding?.rv?.adapter = eventsAdapter
    }

    private fun onEventClick(activity: OverOrderActivity, position: Int) {
        activity.onEventItemClick(position)
    }

    /**
     * netValid carries the current connectivity along with the request, and the view model acts on
     * it.
     */
    private fun fetchOrderDetail() {
        val param = CdbOrderDetailParam()
        param?.orderId = orderId
        param?.loginToken = getUserToken()
        param?.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.loadOrderDetail(param)
    }


    /**
     * Each LiveData is routed through a FunctionObserver to a handler tied to this activity's
     * lifecycle. Most handlers assert their value non-null with !!.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.getOverOrderInfo()?.observe(this, FunctionObserver { info ->
            this@OverOrderActivity.onOverOrderLoaded(
                this, info
            )
        })
        viewModel?.getScoreBean()?.observe(this, FunctionObserver { scoreBean: CdbScoreBean ->
            onScoreLoaded(this, scoreBean)
        })
        // A true alert flag unlocks the rating bar and a true success flag locks it; false values
        // change nothing.
        viewModel?.getAlertFlag()?.observe(this, FunctionObserver { alertFlag ->
            this@OverOrderActivity.onRatingEnabled(
                this, alertFlag
            )
        })
        viewModel?.getSuccessFlag()?.observe(this, FunctionObserver { successFlag ->
            this@OverOrderActivity.onRatingDisabled(
                this, successFlag
            )
        })
        viewModel?.getMessage()?.observe(this, FunctionObserver { message ->
            this@OverOrderActivity.onErrorMessage(
                this@OverOrderActivity, message
            )
        })
        viewModel?.getRidePassCard()?.observe(this, FunctionObserver { ridePassCard ->
            this@OverOrderActivity.onRidePassCard(
                this@OverOrderActivity, ridePassCard
            )
        })
        // Any emission closes the screen, whatever the flag's value.
        viewModel?.getFailFlag()?.observe(this, FunctionObserver { failFlag ->
            this@OverOrderActivity.onCloseRequest(this, failFlag)
        }
        )

        // 监听评分、反馈、上报问题状态变化
        val shareViewModel = AppViewModelManager.getProvider(this).get(
            ShareViewModel::class.java
        )
        shareViewModel.cdbJumpToScore.observe(this, FunctionObserver { score ->
            onScoreSubmit(
                this, score
            )
        })
        shareViewModel.cdbGoFeedback.observe(this, FunctionObserver { feedbackParams ->
            onFeedbackSubmit(
                this, feedbackParams
            )
        })
        shareViewModel.cdbHaveReport.observe(this, FunctionObserver { hasReport ->
            this@OverOrderActivity.onReportIssueFlag(
                this, hasReport
            )
        })
    }

    private fun onReportIssueFlag(overOrd:OverOrderActivity, flag:Boolean?) {
        reportIssue = flag!!
    }

    /**
     * Sends the stored bar rating together with the jump value received from the shared event.
     */
    private fun onScoreSubmit(overOrd: OverOrderActivity, score:Int?) {
        overOrd.submitScore(overOrd.orderId, overOrd.rating, score!!)
    }

    private fun onFeedbackSubmit(overOrd: OverOrderActivity, params:FeedbackParams?) {
        overOrd.submitFeedback(params!!)
    }

    /**
     * Shows the score already saved for this order and locks the bar so it cannot be changed.
     */
    fun updateScore(score:CdbScoreBean) {
        binding?.ratingBarCs?.setRatingLimited(score.score)
        binding?.ratingBarCs?.setIndicator(true)
    }

    /**
     * Sends nothing when the id is null or empty or the score is not positive, for example a
     * rating of 0.
     */
    fun submitScore(orderId:String?, score:Int, jumpTo:Int) {
        if (!TextUtils.isEmpty(orderId) && 0 < score) {
            val param = CdbScoreAddParam()
            param?.orderId = orderId
            param?.jumpStore = jumpTo
            param?.score = score
            param?.loginToken = getUserToken()
            param?.netValid = AppHelper.isNetworkAvailable(this)
            viewModel?.addScore(param)
        }
    }

    /**
     * Asks the view model whether this order already has a score; a saved score comes back through
     * getScoreBean.
     */
    fun checkScore(orderId:String?) {
        if (!TextUtils.isEmpty(orderId)) {
            val param = CdbScoreCheckParam()
            param?.orderId = orderId
            param?.loginToken = getUserToken()
            param?.netValid = AppHelper.isNetworkAvailable(this)
            viewModel?.checkScore(param)
        }
    }

    /**
     * Fills in the token and connectivity flag on the caller's params object before submitting it.
     */
    fun submitFeedback(info:FeedbackParams) {
        info.loginToken = getUserToken()
        info.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.submitFeedback(info)
    }

    private fun onScoreLoaded(activity: OverOrderActivity, b: CdbScoreBean?) {
        activity.updateScore(b!!)
    }

    private fun onRatingEnabled(activity: OverOrderActivity, flag: Boolean) {
        if (flag) {
            activity.enableRating()
        }
    }

    private fun onRatingDisabled(activity: OverOrderActivity, flag: Boolean) {
        if (flag) {
            activity.disableRating()
        }
    }

    private fun onErrorMessage(activity: OverOrderActivity, message: String?) {
        activity.showToast(message)
    }

    private fun onRidePassCard(activity: OverOrderActivity, ridePassCard: RidePassCard?) {
        activity.showRidePassDialog(ridePassCard!!)
    }

    private fun onCloseRequest(activity: OverOrderActivity, flag: Boolean?) {
        activity.closeScreen()
    }

    /**
     * The cost shown is the result of NumberUtils.add2 applied to discountAmount and punishAmount.
     */
    private fun applyOverOrderInfo(info: CdbOverOrderInfo) {
        reportIssue = info.reportIssue
        showDuration(info.duration)
        showCost(
            NumberUtils.add2(
                info.discountAmount, info.punishAmount
            )
        )
        showEvents(info.events)
        showTimeRange(info.startTime, info.endTime)
        bindPassPrompt(info.promoInfo)
    }

    /**
     * Example: an expiry 90,000 ms ahead shows the prompt with 90,000 ms, starts the animation and
     * schedules a tick in one second. An expiry of 0 or one already past shows "-", hides the tip
     * and clears the saved pass data.
     */
    private fun bindPassPrompt(promoInfo: SuperPassPromptInfo?) {
        if (fromHistory) {
            hideCountdown()
            passPromptInfo = null
            return
        }

        passPromptInfo = promoInfo
        val expiryTime = passPromptInfo?.expiryTime ?: 0L
        val currentTimeMillis = System.currentTimeMillis()
        if (expiryTime > 0L && currentTimeMillis < expiryTime) {
            showPassPrompt(passPromptInfo?.amount ?: 0.0, expiryTime - currentTimeMillis)
            startLottie()
            handler?.removeMessages(countdownWhat)
            handler?.sendEmptyMessageDelayed(countdownWhat, 1000L)
            TripDetailHelper.savePassData(this@OverOrderActivity,passPromptInfo)
        } else {
            binding?.tvSuperPassBuyDiscount?.text = "-"
            hideCountdown()
            TripDetailHelper.clearPassData(this@OverOrderActivity)
        }
    }

    /**
     * Ignores any message other than the countdown tick.
     */
    private fun handleTimerMessage(msg: Message) {
        if (msg.what == countdownWhat) {
            updateCountdown()
        }
    }

    /**
     * Null entries are dropped. An empty or null list hides the banner row but leaves the previous
     * items in events.
     */
    private fun showEvents(eventInfoBeans: List<EventInfoBean?>?) {
        if (eventInfoBeans.isNullOrEmpty()) {
            binding?.rv?.visibility = View.GONE
        } else {
            binding?.rv?.visibility = View.VISIBLE
            events.clear()
            events.addAll(eventInfoBeans.filterNotNull())
            eventsAdapter?.updateEvents(events)
        }
    }

    /**
     * The bounds check guards against a position from a list that has since been refilled. The
     * click is logged with the event id before its link opens.
     */
    private fun onEventItemClick(position: Int) {
        if (events.isNotEmpty() && position in events.indices) {
            val eventInfoBean = events[position]
            val params = Bundle()
            params.putString("id", eventInfoBean?.id.toString())
            AnalyticsManager.getInstance()
                .logEvent(hostActivity, "POWERBANK_RETURN_CLICK_ACTIVITY", params)
            openProtocolPage(eventInfoBean?.linkAddress)
        }
    }

    /**
     * If an issue was already reported, the submitted-report screen opens; otherwise the report
     * form opens with this order id.
     */
    fun openReportIssue() {
        if (reportIssue) {
            startActivityIfExists(HaveSubmitReportActivity::class.java, null)
        } else {
            val bundle = Bundle()
            bundle.putString("history_cdb_orderid", orderId)
            startActivityIfExists(CdbReportIssueActivity::class.java, bundle)
        }
    }

    /**
     * Every exit from this screen goes through here, except the trip dialog callbacks, which call
     * finish directly.
     */
    private fun closeScreen() {
        if (!fromHistory) {
            ShareEventHelper.setBillShown(hostActivity, true)
        }
        finish()
    }

    /**
     * Reschedules itself every second until the offer runs out. Example: with 2,500 ms left at the
     * start, the ticks see about 1,500, then about 500, then a negative value. At that point the
     * tip is hidden, the dialog gets 0 and the saved pass data is cleared.
     */
    private fun updateCountdown() {
        val currentTimeMillis = System.currentTimeMillis()
        val remainTime = (passPromptInfo?.expiryTime ?: 0L) - currentTimeMillis
        if (remainTime <= 0L) {
            hideCountdown()
            showPassPrompt(passPromptInfo?.amount ?: 0.0, 0L)
            tripDetailDialogControl.updateRemainTime(0L)
            TripDetailHelper.clearPassData(this@OverOrderActivity)
            return
        } else {
            startLottie()
            handler?.removeMessages(countdownWhat)
            handler?.sendEmptyMessageDelayed(countdownWhat, 1000L)
            showPassPrompt(passPromptInfo?.amount ?: 0.0, remainTime)
            tripDetailDialogControl.updateRemainTime(remainTime)
        }
    }

    /**
     * An endTime of 0 or less is treated as no end yet and shows "start - ". When daysBetween
     * reports a positive count, it is appended after the times, as in "(+1)".
     */
    fun showTimeRange(startTime: Long, endTime: Long) {
        binding?.tvStartTimeNew?.text = DateTimeUtils.formatMediumDate(
            Date(startTime), this@OverOrderActivity
        )
        val startStr: String = DateUtils.formatWithLocale(startTime, "h:mm:ss aa", this)
        if (endTime <= 0) {
            binding?.tvStartEnd?.text = "$startStr - "
            return
        }

        val endStr: String = DateUtils.formatWithLocale(endTime, "h:mm:ss aa", this)
        val diffDays: Long = DateTimeUtils.daysBetween(startTime, endTime)
        if (diffDays > 0) {
            binding?.tvStartEnd?.text = "$startStr - $endStr (+$diffDays)"
        } else {
            binding?.tvStartEnd?.text = "$startStr - $endStr"
        }
    }

    private fun onOverOrderLoaded(activity: OverOrderActivity, info: CdbOverOrderInfo?) {
        activity.applyOverOrderInfo(info!!)
    }

    fun openBill() {
        val bundle = Bundle()
        bundle.putString("history_cdb_orderid", orderId)
        startActivityIfExists(CdbBillActivity::class.java, bundle)
    }

    fun showCost(costAmount: Double) {
        binding?.tvCost?.text = PriceFormatter.formatMoneyDefault(costAmount)
    }

    fun showDuration(duration: Int) {
        binding?.tvTime?.text = DateTimeUtils.formatDuration(duration)
    }

    fun enableRating() {
        binding?.ratingBarCs?.setIndicator(false)
    }

    fun disableRating() {
        binding?.ratingBarCs?.setIndicator(true)
    }

    /**
     * Hands the picked value and order id to the score control along with the constant 3.
     */
    private fun onScoreClick(activity: OverOrderActivity, value: Int) {
        activity.rating = value
        val scoreControl = activity.scoreControl
        scoreControl?.handleScore(3, activity.orderId, activity.rating)
    }

    /**
     * Each step does nothing when nothing is showing, so this can be called repeatedly.
     */
    private fun hideCountdown() {
        if (binding?.alarmClockLottie?.isAnimating() ?: false) {
            binding?.alarmClockLottie?.cancelAnimation()
        }
        handler?.removeMessages(countdownWhat)
        binding?.let {
            it.flSuperPassDiscountTip.visibility = View.GONE
        }
    }

    private fun onBackClick(activity: OverOrderActivity, view: View) {
        activity.handleBackPress()
    }

    /**
     * Handles the title's back button. From history, or when isPassExpired returns false, the
     * screen closes. Otherwise positive remaining time requests a pass and keeps the screen open:
     * a returned card opens the pass dialog and a fail flag closes the screen.
     */
    private fun handleBackPress() {
        if (fromHistory) {
            closeScreen()
            return
        }
        val ridePassCard = TripDetailHelper.actions
        if (!ridePassCard.isPassExpired(this@OverOrderActivity)) {
            closeScreen()
            return
        }
        val remainTime = ridePassCard.remainingTime(passPromptInfo?.expiryTime ?: 0L, System.currentTimeMillis())
        if (remainTime > 0) {
            requestPass()
        } else {
            closeScreen()
        }
    }

    /**
     * This activity is passed as the TripActionListener, so the dialog's buttons call
     * onRouteDetail, onRideReport and onTripEnd.
     */
    private fun showRidePassDialog(ridePassCard: RidePassCard) {
        AppEvents.trackEvent(this@OverOrderActivity, "pbdetails_sp_pop")
        tripDetailDialogControl.showPassDialog(this@OverOrderActivity, ridePassCard, passPromptInfo, this@OverOrderActivity)
    }

    /**
     * Finishes directly, without closeScreen's bill-shown marking, after flagging the trip as
     * finished.
     */
    override fun onRouteDetail() {
        AppEvents.trackEvent(this@OverOrderActivity, "pbdetails_sp_pop_out")
        ShareEventHelper.setTripFinished(this@OverOrderActivity, true)
        finish()
    }

    override fun onRideReport() {
        showPassDialog("pbdetails_sp_pop_go")
    }

    /**
     * Also postpones the pass reminder before flagging the trip as finished and finishing.
     */
    override fun onTripEnd() {
        AppEvents.trackEvent(this@OverOrderActivity, "pbdetails_sp_pop_noshow")
        TripDetailHelper.delayPassReminder(this@OverOrderActivity)
        ShareEventHelper.setTripFinished(this@OverOrderActivity, true)
        finish()
    }

    /**
     * Opens the pass page with the offer's duration, or 0 with no offer, and the same type 9 that
     * requestPass uses.
     */
    private fun showPassDialog(eventName: String) {
        AppEvents.trackEvent(this@OverOrderActivity, eventName)
        PassPageUtils.helper.openPassPageWithDuration(this@OverOrderActivity,passPromptInfo?.duration ?: 0,9)
    }

    /**
     * The result comes back through getRidePassCard, which opens the pass dialog, or through
     * getFailFlag, which closes the screen.
     */
    private fun requestPass() {
        val param = PassParam()
        param?.passType = 9
        param?.loginToken = getUserToken()
        param?.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.purchasePass(param)
    }

    /**
     * Puts the price and remaining time into the upgrade string, then styles those two substrings
     * with their own colours and typefaces.
     */
    private fun showPassPrompt(discountPrice: Double, remainTime: Long) {
        binding?.let { binding ->
            val price = PriceFormatter.formatMoneyDefault(discountPrice)
            val duration = DateUtils.formatDurationOptionalHours(remainTime)
            val fullText = String.format(getString(R.string.common_text_upgradenow), price, duration)
            ClickableTextBuilder.Builder(this@OverOrderActivity, binding.tvSuperPassBuyDiscount)
                .setText(fullText)
                .setFirstLinkText(price)
                .setSecondLinkText(duration)
                .setFirstColor(R.color.col_FFFFFF)
                .setSecondColor(R.color.col_FFDD26)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextSemibold(this@OverOrderActivity))
                .setSecondTypeface(AppFonts.sfProTextBlack(this@OverOrderActivity))
                .build()
                .applyTwoLinksStyled()
        }
    }

    /**
     * 展示折扣倒计时图标
     */
    private fun startLottie() {
        // Makes the tip visible and starts the animation only if it is not already running, so
        // each second's tick does not restart it.
        binding?.let {
            it.flSuperPassDiscountTip.visibility = View.VISIBLE
            if (!(it.alarmClockLottie?.isAnimating() ?: false)) {
                it.alarmClockLottie?.playAnimation()
            }
        }
    }

    /**
     * The bar is read-only when opened from history. The transaction label is the resource text
     * with orderId appended.
     */
    private fun updateHeader() {
        binding?.ratingBarCs?.setIndicator(fromHistory)
        if (TextUtils.isEmpty(orderId)) {
            binding?.tvOrder?.text = "-"
        } else {
            binding?.tvOrder?.text = getString(R.string.common_text_transationid) + orderId
        }

        if (!fromHistory) {
            ShareEventHelper.setReportPending(hostActivity, true)
        }
    }

    /**
     * Buttons use ThrottledClickListener, so the bill, report, contact and upgrade actions respond
     * through onThrottledClick.
     */
    override fun initObservers() {
        binding?.title?.setLeftOnClickListener{view ->
            onBackClick(this, view)
        }

        // Picking a rating stores it and passes it straight to the score control.
        binding?.ratingBarCs?.mListener = object : RatingBarCustom.RatingListener {
            override fun onRatingChanged(value: Int) {
                //评分
                rating = value
                onScoreClick(this@OverOrderActivity, value)
            }
        }
        binding?.llCdbBill?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openBill()
            }
        })
        binding?.llReportIssue?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openReportIssue()
            }
        })
        binding?.llCotactUs?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showShareDialog()
            }
        })
        binding?.flSuperPassDiscountTip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                upgradeNow("upgrade_now")
            }
        })
    }

    private fun upgradeNow(value:String) {
        showPassDialog(value)
    }

    /**
     * Applies the title bar and root view styling with a light background colour.
     */
    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity,
                it.llTitleCdbOver,
                it.root,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    /**
     * Wraps a lambda as an Observer. Equality and hashCode both come from the wrapped function, so
     * two wrappers around the same function compare equal.
     */
    internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Observer<*>) return false
            if (other !is FunctionAdapter) return false
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
}

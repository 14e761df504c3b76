package com.ralredex.ebike.shop.mvp.product.order

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsManager
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.bean.data.shop.CancelOrderBean
import com.ralredex.ebike.databinding.ActivityShopOrderCancelBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarUtils

/**
 * Shows the outcome of a shop order cancellation using values passed in the launching intent. Its
 * fields hold the values copied from the intent bundle, which loadCancelOrder then packs into a
 * CancelOrderBean for renderCancelOrder.
 */
class ShopOrderCancelActivity : MVVMVbActivity<EmptyVM, ActivityShopOrderCancelBinding>() {
    /**
     * -1 is used when the bundle lacks the status key; since -1 matches neither -20 nor 40,
     * renderCancelOrder then takes its final else branch.
     */
    var cancelStatus: Int = -1
    /**
     * loadCancelOrder uses this one value as both the request time and the start time, so a value
     * of 0 or less hides both of those time lines.
     */
    var refundStartTime: Long = 0L
    var refundReason: Int = 0
    var refundRemarks: String = ""
    var refundEndTime: Long = 0L
    var refundServiceComment: String = ""
    /**
     * Together with refundPoints below, this is only shown for status 40 and only when greater
     * than zero.
     */
    var refundAmount: Double = 0.0
    var refundPoints: Int = 0

    /**
     * Reads from a nested Bundle stored under "action_bundle_data", not from the intent's
     * top-level extras. If the intent or that bundle is missing, every field keeps its initial
     * value. Missing keys fall back to -1 for the status, 0 or 0.0 for numbers, and an empty
     * string for text.
     */
    private fun readIntentExtras() {
        intent?.getBundleExtra(("action_bundle_data"))?.let {
            cancelStatus = it.getInt("apply_refund_status", -1)
            refundStartTime = it.getLong("apply_refund_start_time")
            refundReason = it.getInt("apply_refund_reason")
            refundRemarks = it.getString("apply_refund_remarks", "")
            refundEndTime = it.getLong("apply_refund_end_time")
            refundServiceComment = it.getString("apply_refund_service_comment", "")
            refundAmount = it.getDouble("apply_refund_amount")
            refundPoints = it.getInt("apply_refund_points")
        }
    }

    override fun initViews() {}

    /**
     * Order matters: the fields must be filled from the intent before loadCancelOrder copies them
     * into the bean, otherwise the screen renders from the defaults.
     */
    override fun loadData() {
        readIntentExtras()
        loadCancelOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    override fun initObservers() {
        // The points row is only visible when status is 40 and refundPoints is above zero, so this
        // handler can only fire in that case. It logs an analytics event before opening the points
        // history screen.
        binding?.llPoints?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(
                    hostActivity,
                    "CHECK_REFUND_POINTS",
                    null
                )
                startActivityIfExists(PointsHistoryActivity::class.java, null)
            }
        })
        // Like the points row, the amount row is visible only for status 40 with a positive
        // amount.
        binding?.llAmount?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(
                    hostActivity,
                    "CHECK_REFUND_AMOUNT",
                    null
                )
                val bundle = Bundle()
                // The key spelling and the value 2 are passed through unchanged to
                // CapitalDetailActivity in the bundle.
                bundle.putInt("captical_index", 2)
                startActivityIfExists(CapitalDetailActivity::class.java, bundle)
            }

        })
        // Closes this screen without setting any result.
        binding?.btnCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this)[EmptyVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater): ActivityShopOrderCancelBinding {
        return ActivityShopOrderCancelBinding.inflate(inflater)
    }

    /**
     * Builds the whole screen from one bean. First it sizes the two connector lines to their step
     * rows once layout is done. Then it picks one of three status branches: -20, 40, or anything
     * else. Last, it fills the lines common to all statuses: request time, reason, remarks and
     * start time.
     */
    fun renderCancelOrder(cancelOrderBean: CancelOrderBean) {
        binding?.llStepOne?.let {
            // Row heights are only known after layout. The listener waits for the first global
            // layout and removes itself at once, so the resize runs once rather than on every
            // layout pass.
            it.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.llStepOne?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val params = binding?.lineOne?.layoutParams as? FrameLayout.LayoutParams
                    // The dp_95 fallback applies only when the binding or llStepOne is null when
                    // the callback runs. For example, if llStepOne measures 240 px, lineOne is set
                    // to 240 px tall.
                    val height = binding?.llStepOne?.measuredHeight
                        ?: resources.getDimension(R.dimen.dp_95).toInt()
                    params?.height = height
                    binding?.lineOne?.layoutParams = params

                }
            })
        }
        binding?.llStepTwo?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.llStepTwo?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val params = binding?.lineTwo?.layoutParams as? FrameLayout.LayoutParams
                    val height = binding?.llStepTwo?.measuredHeight
                        ?: resources.getDimension(R.dimen.dp_95).toInt()
                    params?.height = height
                    binding?.lineTwo?.layoutParams = params
                }
            })
        }

        // Status -20: step two gets circle_1, step three circle_0, and the in-progress text turns
        // green. The result title and result rows are hidden, so the string set on tvResult here
        // is not visible.
        if (cancelOrderBean.cancelStatus == -20) {
            binding?.viewStepTwo?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_1)
            binding?.viewStepThree?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_0)
            binding?.tvInProgress?.setTextColor(
                ContextCompat.getColor(
                    hostActivity,
                    R.color.col_20D169
                )
            )
            binding?.flLineTwo?.visibility = View.INVISIBLE
            binding?.tvStartRefundTime?.setTextColor(
                ContextCompat.getColor(
                    hostActivity,
                    R.color.col_7d84ba
                )
            )
            binding?.tvHandleTip?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_3D4372))
            // The same colour is passed to showResultPopup, which restyles tvHandleTip's text
            // through ClickableTextBuilder.
            showResultPopup(R.color.col_3D4372)
            binding?.llResultTitle?.visibility = View.GONE
            binding?.llResult?.visibility = View.GONE
            binding?.tvResult?.setText(R.string.common_text_cancelsu)

        } else if (cancelOrderBean.cancelStatus == 40) {
            binding?.viewStepTwo?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_0)
            binding?.viewStepThree?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_1)
            binding?.tvInProgress?.setTextColor(
                ContextCompat.getColor(
                    hostActivity,
                    R.color.col_CACDE3
                )
            )
            binding?.flLineTwo?.visibility = View.INVISIBLE
            binding?.tvStartRefundTime?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_CACDE3))
            binding?.tvHandleTip?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_CACDE3))
            showResultPopup(R.color.col_CACDE3)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            binding?.llResultTitle?.visibility = View.VISIBLE
            binding?.llResult?.visibility = View.VISIBLE
            binding?.tvResult?.setText(R.string.common_text_cancelsu)
            val resultTimeStampLong = cancelOrderBean.refundResultTime
            // A result time of 0 or less blanks the text but leaves tvResultTime visible. The
            // request and start times behave differently: their views are hidden instead.
            if (resultTimeStampLong <= 0) {
                binding?.tvResultTime?.text = ""
            } else {
                val resultTime = DateUtils.formatDateTimeSlash(resultTimeStampLong)
                binding?.tvResultTime?.text = resultTime
            }
            binding?.tvRefundSuccessTip?.visibility = View.VISIBLE
            binding?.tvRefundSuccessTip?.text = getString(R.string.common_text_refundtips)
            val refundAmount = cancelOrderBean.refundAmount
            // A zero or negative amount hides the amount row, which also removes its click target.
            // A positive amount such as 12.5 is formatted by PriceFormatter.formatMoneyDefault and
            // put into the common_text_refundamo pattern.
            if (refundAmount <= 0) {
                binding?.llAmount?.visibility = View.GONE
                binding?.tvAmount?.text = ""
            } else {
                binding?.llAmount?.visibility = View.VISIBLE
                val amountTip: String = getString(R.string.common_text_refundamo)
                binding?.tvAmount?.text = String.format(
                    amountTip,
                    PriceFormatter.formatMoneyDefault(refundAmount)
                )
            }
            val refundPoints = cancelOrderBean.refundPoints
            if (refundPoints <= 0) {
                binding?.llPoints?.visibility = View.GONE
                binding?.tvPoints?.text = ""
            } else {
                binding?.llPoints?.visibility = View.VISIBLE
                val pointsTip: String = getString(R.string.common_text_refundpoint)
                // Points are passed as a String, so the pattern needs a string-style placeholder;
                // 300 is inserted as "300".
                binding?.tvPoints?.text = String.format(pointsTip, refundPoints.toString())
            }
            binding?.tvError?.visibility = View.GONE
        } else {
            binding?.viewStepTwo?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_0)
            binding?.viewStepThree?.setBackgroundResource(R.drawable.goods_order_cancel_pb_circle_3)
            binding?.tvInProgress?.setTextColor(
                ContextCompat.getColor(
                    hostActivity,
                    R.color.col_CACDE3
                )
            )
            binding?.flLineTwo?.visibility = View.INVISIBLE
            binding?.tvStartRefundTime?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_CACDE3))
            binding?.tvHandleTip?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_CACDE3))
            showResultPopup(R.color.col_CACDE3)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_ff3333))
            binding?.llResultTitle?.visibility = View.VISIBLE
            binding?.llResult?.visibility = View.VISIBLE
            binding?.tvResult?.setText(R.string.common_text_cancelfailed)
            val resultTimeStampLong = cancelOrderBean.refundResultTime
            if (resultTimeStampLong <= 0) {
                binding?.tvResultTime?.text = ""
            } else {
                val resultTime = DateUtils.formatDateTimeSlash(resultTimeStampLong)
                binding?.tvResultTime?.text = resultTime
            }
            binding?.tvRefundSuccessTip?.visibility = View.GONE
            binding?.llAmount?.visibility = View.GONE
            binding?.llPoints?.visibility = View.GONE

            val failedReason = cancelOrderBean.refundResultMsg
            if (TextUtils.isEmpty(failedReason)) {
                binding?.tvError?.visibility = View.GONE
            } else {
                binding?.tvError?.visibility = View.VISIBLE
                // Uses the same common_text_res prefix as the reason line, joined directly to the
                // comment text.
                binding?.tvError?.text = getString(R.string.common_text_res) + failedReason
            }
        }
        // Applies to every status: a request time of 0 or less hides the view entirely.
        val requestTimeStampLong = cancelOrderBean.refundRequestTime
        if (requestTimeStampLong <= 0) {
            binding?.tvRequestTime?.visibility = View.GONE
        } else {
            binding?.tvRequestTime?.visibility = View.VISIBLE
            val requestTime = DateUtils.formatDateTimeSlash(requestTimeStampLong)
            binding?.tvRequestTime?.text = requestTime
        }

        val reason = cancelOrderBean.reason // 0 means "changed my mind", any other value means "other"
        if (reason == 0) {
            binding?.tvReason?.text = getString(R.string.common_text_res) + getString(R.string.common_text_changemind)
        } else {
            binding?.tvReason?.text = getString(R.string.common_text_res) + getString(R.string.common_text_other)
        }
        // TextUtils.isEmpty treats both null and "" as empty, which hides the view and clears its
        // text. Otherwise the remarks are put into the common_text_rem pattern.
        val remarks = cancelOrderBean.remarkes
        if (TextUtils.isEmpty(remarks)) {
            binding?.tvRemarks?.visibility = View.GONE
            binding?.tvRemarks?.text = ""
        } else {
            binding?.tvRemarks?.visibility = View.VISIBLE
            val remarksTip: String =
                getString(R.string.common_text_rem)
            binding?.tvRemarks?.text = String.format(remarksTip, remarks)
        }
        // The status branches above only set this view's colour. Its visibility and text are set
        // here, for every status.
        val startRefundTimeStampLong = cancelOrderBean.refundStartTime
        if (startRefundTimeStampLong <= 0) {
            binding?.tvStartRefundTime?.visibility = View.GONE
        } else {
            binding?.tvStartRefundTime?.visibility = View.VISIBLE
            val startRefundTime = DateUtils.formatDateTimeSlash(startRefundTimeStampLong)
            binding?.tvStartRefundTime?.text = startRefundTime
        }
    }

    /**
     * Sets tvHandleTip to the refund-result text, a space, then the cancel-progress text, which is
     * also given as the link text. The colour and the semibold font are set as the first style.
     * Callers pass a colour resource ID here, not a resolved colour.
     */
    fun showResultPopup(colorInt: Int) {
        binding?.let {
            ClickableTextBuilder.Builder(hostActivity,it.tvHandleTip)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextSemibold(hostActivity))
                .setFirstColor(colorInt)
                .setText(getString(R.string.common_text_refundresult) + " " + getString(R.string.common_text_cancelpro))
                .setLinkText(getString(R.string.common_text_cancelpro))
                .build()
                .applyOneLink()
        }
    }

    /**
     * Copies the intent fields into a new CancelOrderBean and renders it. refundStartTime fills
     * both refundRequestTime and refundStartTime, so those two lines show the same time.
     * refundServiceComment becomes refundResultMsg, which is only shown in the failure branch.
     * This must run after readIntentExtras.
     */
    fun loadCancelOrder() {
        val cancelOrderBean = CancelOrderBean()
        cancelOrderBean.cancelStatus = cancelStatus
        cancelOrderBean.refundRequestTime = refundStartTime
        cancelOrderBean.reason = refundReason
        cancelOrderBean.remarkes = refundRemarks
        cancelOrderBean.refundStartTime = refundStartTime
        cancelOrderBean.refundResultTime = refundEndTime
        cancelOrderBean.refundAmount = refundAmount
        cancelOrderBean.refundPoints = refundPoints
        cancelOrderBean.refundResultMsg = refundServiceComment
        renderCancelOrder(cancelOrderBean)
    }
}

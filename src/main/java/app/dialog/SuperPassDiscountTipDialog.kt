/*
 * Builds a bottom sheet promoting a super pass, with a countdown to the offer's expiry, the
 * upgrade price, per-trip benefit and reward text, and a fee summary built from
 * ChargeStrategyLookup. setup stores the listener and context, inflates the layout, wires the
 * three buttons, creates the dialog and fills the fixed overview rows. bindPromptInfo,
 * bindRidePass and updateCountdown then fill the changing parts; they must follow setup, because
 * before it binding is null and they write nothing. showDialog starts the clock animation and
 * dismissDialog cancels it, and each button forwards to DiscountTipListener before closing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util5.ChargeStrategyLookup
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.Logger
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.databinding.SuperPassDiscountTipDialogLayoutBinding
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

class SuperPassDiscountTipDialog {
    private var binding: SuperPassDiscountTipDialogLayoutBinding? = null
    private var dialog: Dialog? = null
    private var mListener: DiscountTipListener? = null
    /**
     * Kept from setup for the string templates used by the bind methods; while it is null they
     * fall back to built-in templates.
     */
    private  var context: Context? = null

    fun setup(context: Activity, listener: DiscountTipListener?): SuperPassDiscountTipDialog {
        this.mListener = listener
        // Any earlier dialog is closed and released before a new layout replaces the binding.
        dialog?.dismiss()
        dialog = null
        this.context = context

        binding = SuperPassDiscountTipDialogLayoutBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        binding?.let { createDialog(context, it.root) }
        bindContent(context)
        return this
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        window?.attributes = layoutParams
        return dialog
    }

    fun dismissDialog(): SuperPassDiscountTipDialog {
        try {
            // The animation is cancelled only while the dialog is showing, matching showDialog,
            // which starts it only when the dialog wasn't showing.
            dialog?.takeIf { it.isShowing }?.let {
                binding?.arlmClockLottie?.cancelAnimation()
                it.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * Binds the super pass prompt data.
     */
    fun bindPromptInfo(bean: SuperPassPromptInfo?): SuperPassDiscountTipDialog {
        // A missing or non-positive expiry shows 00:00. Otherwise the remaining time is expiry
        // minus now: an expiry 90 000 ms ahead passes 90 000, and a past expiry gives a negative
        // value that updateCountdown also shows as 00:00.
        val expiryTime = bean?.expiryTime ?: 0L
        if (expiryTime <= 0L) {
            updateCountdown(0L)
        } else {
            updateCountdown(expiryTime - System.currentTimeMillis())
        }


        val price = bean?.amount ?: 0.0
        // A zero, negative or missing amount shows a dash instead of a formatted price.
        val priceText = if (price > 0) {
            PriceFormatter.formatMoney(price)
        } else {
            "-"
        }
        binding?.tvDiscountTip?.let { view ->
            val template = context?.getString(R.string.common_text_upgradeandgetoff) ?: "%s"
            view.text = String.format(template, priceText)
        }

        return this
    }

    private fun confirmAndDismiss() {
        mListener?.onConfirm()
        dismissDialog()
    }

    private fun cancelAndDismiss() {
        mListener?.onCancel()
        dismissDialog()
    }

    private fun bindClickListeners() {
        // The three buttons map to onDetails, onConfirm and onCancel. Each callback runs before
        // dismissal, and with no listener a tap only closes the sheet.
        binding?.tvCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mListener?.onDetails()
                dismissDialog()
            }
        })
        binding?.slLeft?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                confirmAndDismiss()
            }
        })
        binding?.slRight?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                cancelAndDismiss()
            }
        })
    }

    fun isDialogShowing(): Boolean {
        return try {
            dialog?.isShowing == true
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
            false
        }
    }

    interface DiscountTipListener {
        fun onConfirm()
        fun onCancel()
        fun onDetails()
    }


    /**
     * Returns price/time for the given pass and ride types, or a dash when there is no context or
     * no matching strategy. A duration above 1, say 30, fills the minhours template with "30"; a
     * duration of 0, 1 or a missing one uses the plain min text without a number.
     */
    private fun buildPriceLabel(context: Context?, passType: Int, rideTye: Int): String {
        if (context == null) return "-"
        val bean = ChargeStrategyLookup.findChargeStrategy(passType, rideTye) ?: return "-"
        val amount = bean.price ?: 0.0
        val price = PriceFormatter.formatMoney(amount)
        val duration = bean.duration ?: 0
        val timeText = if (duration > 1) {
            context.getString(R.string.common_text_minhours).format(duration.toString())
        } else {
            context.getString(R.string.common_text_min)
        }

        return "$price/$timeText"
    }


    /**
     * Binds the ride pass detail data.
     */
    fun bindRidePass(bean: RidePassCard?): SuperPassDiscountTipDialog {
        val passItems = bean?.pass.orEmpty()
        // With no pass items, the template is filled in with "-".
        if (passItems.isEmpty()) {
            binding?.tvBenefitTip?.let { view ->
                val template = context?.getString(R.string.common_text_unlockbenefits) ?: "-"
                view.text = String.format(template, "-")
            }
        } else {
            // A positive average from PassFormatter is formatted as money; zero or below shows a
            // dash.
            val freeAmount = PassFormatter.calculateAveragePrice(passItems)
            val freeAmountText = if (freeAmount > 0.0) {
                PriceFormatter.formatMoney(freeAmount)
            } else {
                "-"
            }

            binding?.tvBenefitTip?.let { view ->
                val template = context?.getString(R.string.common_text_unlockbenefits) ?: "%s"
                view.text = String.format(template, freeAmountText)
            }
        }

        val rewardInfo = bean?.rewardInfo.orEmpty()
        // Null or empty reward text hides the reward row and clears its text, so nothing stale
        // remains from an earlier bind.
        if (TextUtils.isEmpty(rewardInfo)) {
            binding?.llOverviewBuyReward?.visibility = View.GONE
            binding?.tvOverviewReward?.text = ""
        } else {
            binding?.llOverviewBuyReward?.visibility = View.VISIBLE
            binding?.tvOverviewReward?.text = rewardInfo
        }
        return this
    }


    /**
     * Public so a caller can refresh the clock on its own schedule; zero or a negative remainder
     * pins the text to 00:00 instead of formatting it.
     */
    fun updateCountdown(remainTime: Long) {
        if (remainTime <= 0L) {
            binding?.tvTime?.text = "00:00"
            return
        }
        binding?.tvTime?.text = DateUtils.formatDurationOptionalHours(remainTime)
    }


    fun setDismissable(canceledOnTouchOutside: Boolean): SuperPassDiscountTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun bindContent(context: Activity) {
        // The pass and ride types here are fixed arguments to ChargeStrategyLookup; the start
        // duration feeds the free-trip text that is styled inside the second overview line.
        val startMinute = ChargeStrategyLookup.getStartingDuration(9, 6)
        ChargeStrategyLookup.getStartingDuration(9, 8)
        binding?.tvOverviewOne?.text = context.getString(R.string.common_text_superunlimit)
        val superPrice= PassFormatter.formatThisTripFree(context, startMinute)
        binding?.let {
            val priceInfo = String.format(context.getString(R.string.common_text_spfirstretal), superPrice)
            // The formatted sentence is built with superPrice as its link text, set without
            // underline and with its own typeface and colour.
            ClickableTextBuilder.Builder(context, it.tvOverviewTwo)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextBlack(context))
                .setFirstColor(R.color.col_30355A)
                .setText(priceInfo)
                .setLinkText(superPrice)
                .build()
                .applyOneLink()
        }
        binding?.tvOverviewTwoTip?.visibility= View.GONE
        binding?.tvOverviewThreeTip?.visibility= View.VISIBLE
        binding?.let {
            val normal = buildPriceLabel(context, 9, 6)
            val superPrice = buildPriceLabel(context, 9, 9)
            val helmetPrice = buildPriceLabel(context, 9, 50)
            it.llOverviewFour.visibility= View.GONE
            it.tvOverviewThree.text= context.getString(R.string.common_text_exceedtrip)
            // The fees template takes four values in order: the 9/6 label twice, then the 9/9 and
            // 9/50 labels.
            it.tvOverviewThreeTip.text = String.format(context.getString(R.string.common_text_fees),normal,normal,superPrice,helmetPrice)
        }
    }


    fun showDialog(): SuperPassDiscountTipDialog {
        try {
            dialog?.takeIf { !it.isShowing }?.let {
                it.show()
                binding?.arlmClockLottie?.playAnimation()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

}

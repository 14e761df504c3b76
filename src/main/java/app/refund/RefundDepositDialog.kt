/*
 * Shows a bottom-anchored sheet that breaks a deposit refund into the deposit, the fee, any
 * deduction for a negative cached balance and the resulting return amount, then reports
 * confirmation to a caller-supplied Listener. Calls are chained, and bind must run first because
 * it inflates the binding and builds the Dialog that setCancelable, bindAmounts and show act on;
 * before bind those calls leave the UI untouched. Confirm logs an analytics event, notifies the
 * listener and dismisses, while cancel only dismisses.
 */
package app.refund

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRefundDepositDialogBinding
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import config2.UserInfoCache
import analytics.AnalyticsManager
import app.util5.Logger
import app.util5.PriceFormatter

class RefundDepositDialog {
    /**
     * Replaced on every bind; while it is null, show, dismissDialog and setCancelable do nothing.
     */
    private var dialog: Dialog? = null
    private var binding: LayoutRefundDepositDialogBinding? = null
    private var listener: Listener? = null
    /**
     * Kept from bind only to log the analytics event on confirm.
     */
    private var context: Context? = null
    private fun createDialog(ctx: Activity, view: View): Dialog? {
        dialog = Dialog(ctx, R.style.ActionSheetDialogStyle)
        // The no-argument ColorDrawable is transparent, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())

        dialog?.setContentView(view)

        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes
        window?.attributes = params

        return dialog
    }

    /**
     * Resets listener and context, drops any earlier dialog, inflates a fresh binding, wires the
     * buttons and creates a new Dialog; an earlier setCancelable setting is not carried over.
     */
    fun bind(ctx: Activity, listener: Listener?): RefundDepositDialog {
        context = ctx
        this.listener = listener
        try {
            // Errors while dismissing the old dialog are swallowed so a rebind always goes ahead.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {

        }
        binding = LayoutRefundDepositDialogBinding.inflate(LayoutInflater.from(ctx))
        binding?.run {
            bindClicks()
            createDialog(ctx, root)
        }
        return this
    }

    fun dismissDialog(): RefundDepositDialog {
        try {
            if (dialog != null && (dialog?.isShowing == true)) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }


    private fun bindClicks() {
        binding?.btnCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onCancel()
            }
        })
        binding?.tvRefund?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onConfirm()
            }
        })
    }

    private fun onCancel() {
        dismissDialog()
    }

    /**
     * The listener runs before dismissal, while the sheet is still showing.
     */
    private fun onConfirm() {
        context?.let {
            AnalyticsManager.getInstance().logEvent(it, "DEPOSIT_REFUND_POPUP_CONFIRM", null)
        }
        listener?.onConfirm()
        dismissDialog()
    }

    fun setCancelable(cancel: Boolean): RefundDepositDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancel)
            dialog?.setCancelable(cancel)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * The return amount is deposit minus fee through NumberUtils.subtractNonNegative, then
     * combined with the cached balance through NumberUtils.add2 when that balance is negative; for
     * deposit 20, fee 5 and balance -30, the return line falls back to a formatted 0.00.
     */
    fun bindAmounts(refundDepositAmount: Double, refundDepositFee: Double): RefundDepositDialog {
        // Deposit amount
        val depositStr = PriceFormatter.formatWithSymbol(refundDepositAmount)
        if (TextUtils.isEmpty(depositStr)){
            binding?.tvDepositAmount?.text = "-"
        }else{
            binding?.tvDepositAmount?.text = depositStr
        }

        // Fee
        if (refundDepositFee > 0) {
            // The fee row is visible only for a positive fee, but its text is set either way.
            binding?.llCdbFee?.visibility = View.VISIBLE
        } else {
            binding?.llCdbFee?.visibility = View.GONE
        }
        val feeStr = "-" + PriceFormatter.formatWithSymbol(refundDepositFee)
        if (feeStr.isEmpty()){
            binding?.tvCdbFee?.text = "-"
        }else{
            binding?.tvCdbFee?.text = feeStr
        }

        // Balance deduction
        val balance = UserInfoCache.getInstance().getBalance()
        // The balance comes from UserInfoCache rather than a parameter; a zero or positive balance
        // hides the deduction row.
        if (balance >= 0) {
            binding?.llBalance?.visibility = View.GONE
        } else {
            binding?.llBalance?.visibility = View.VISIBLE
            // A balance of -3.5 reads as a minus sign before the formatted 3.5.
            val balanceStr = "-" + PriceFormatter.formatWithSymbol(kotlin.math.abs(balance))
            if (balanceStr.isEmpty()){
                binding?.tvBalance?.text = "-"
            }else{
                binding?.tvBalance?.text = balanceStr
            }
        }

        // Return amount computed from deposit and fee first
        var refundAmount = NumberUtils.subtractNonNegative(refundDepositAmount, refundDepositFee)
        // If balance negative, deduct
        if (balance < 0) {
            refundAmount = NumberUtils.add2(refundAmount, balance)
        }
        // Clamps the display so a deduction larger than the refund never shows a negative return.
        if (refundAmount <= 0) {
            binding?.tvReturnAmount?.text = PriceFormatter.formatWithSymbol(0.00)
        } else {
            val refundStr = PriceFormatter.formatWithSymbol(refundAmount)
            binding?.tvReturnAmount?.text = refundStr
        }

        return this
    }

    fun show(): RefundDepositDialog {
        try {
            if (dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * Called only from the confirm button; cancel dismisses without notifying it.
     */
    interface Listener {
        fun onConfirm()
    }
}

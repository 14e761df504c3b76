/*
 * Shows a bottom-anchored sheet asking the user to confirm a deposit refund, with a tip text that
 * names the fee when one applies. bind must run first, since it inflates the binding and builds
 * the Dialog that setCancelable, bindFee and show then use. Either button logs its own analytics
 * event and dismisses the sheet, but only the refund button notifies the Listener.
 */
package app.refund

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRefundTipBinding
import app.clicks.ThrottledClickListener
import analytics.AnalyticsManager
import app.util5.Logger
import app.util5.PriceFormatter

class RefundTipDialog {
    private var dialog: Dialog? = null
    private var binding: LayoutRefundTipBinding? = null
    private var listener: Listener? = null
    /**
     * Set in bind; bindFee needs it for string resources and returns early without it.
     */
    private var context: Context? = null
    private fun createDialog(ctx: Activity, view: View): Dialog? {
        dialog = Dialog(ctx, R.style.ActionSheetDialogStyle)
        // A transparent window background, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes

        window?.attributes = params

        return dialog
    }

    /**
     * Replaces listener, context, binding and Dialog; an earlier setCancelable setting is lost.
     */
    fun bind(ctx: Activity, listener: Listener?): RefundTipDialog {
        context = ctx
        this.listener = listener
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {

        }
        binding = LayoutRefundTipBinding.inflate(LayoutInflater.from(ctx))
        binding?.run {
            bindClicks()
            createDialog(ctx, root)
        }
        return this
    }

    fun dismissDialog(): RefundTipDialog {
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
        // tvThink is the decline path and tvRefundDeposit the confirm path.
        binding?.tvThink?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onNotNow()
            }
        })
        binding?.tvRefundDeposit?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onConfirm()
            }
        })
    }


    private fun onConfirm() {
        context?.let {
            AnalyticsManager.getInstance().logEvent(it, "SURE_DEPOSIT_REFUND_YES", null )
        }
        // The listener runs before dismissal, while the sheet is still showing.
        listener?.onConfirm()
        dismissDialog()
    }

    /**
     * Declining logs an event and dismisses without calling the listener.
     */
    private fun onNotNow() {
        context?.let {
            AnalyticsManager.getInstance().logEvent(it, "SURE_DEPOSIT_REFUND_MAYBENOT", null)
        }
        dismissDialog()
    }

    fun setCancelable(cancel: Boolean): RefundTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancel)
            dialog?.setCancelable(cancel)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * A zero or negative fee uses the plain tip string; a positive fee such as 2.0 is formatted
     * with its currency symbol and put into the other string's format placeholder.
     */
    fun bindFee(cdbDepositFee: Double): RefundTipDialog {
        val c = context ?: return this
        if (cdbDepositFee <= 0) {
            binding?.tvRefundTip?.text = c.getString(R.string.common_text_depositrefundtipscon)
        } else {
            val feeStr = PriceFormatter.formatWithSymbol(cdbDepositFee)
            val msg =
                c.getString(R.string.common_text_depositrefundtipscontent).format(feeStr)
            binding?.tvRefundTip?.text = msg
        }
        return this
    }

    fun show(): RefundTipDialog {
        try {
            // Does nothing if the sheet is already showing or bind has not run.
            if (dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}

/*
 * Wraps a centered dialog with left and right buttons and a contact row, built from an inflated
 * view binding and set up through chained setters that each return the same instance. build must
 * run first, because it stores the listener, dismisses any earlier dialog, inflates the layout,
 * wires the clicks and creates the Dialog. Until then the setters and show act on null references
 * and do nothing. The left and right buttons notify the listener and then close the dialog, while
 * the contact row only notifies.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.CommonNewDialogLayoutBinding

class CommonDialog3 {
    var dialog: Dialog? = null
    private var binding: CommonNewDialogLayoutBinding? = null
    /**
     * The listener is read when a click happens, not captured when the click is wired, so the
     * listener from the latest build is the one notified.
     */
    private var callback: ButtonListener? = null

    interface ButtonListener {
        fun onLeftClick()
        fun onRightClick()
        fun onNeutralClick()
    }

    fun build(context: Activity, listener: ButtonListener?): CommonDialog3 {
        this.callback = listener
        // A second build closes the dialog from the earlier build before the binding is replaced,
        // so the earlier window is not left showing.
        dialog?.dismiss()
        dialog = null
        binding = CommonNewDialogLayoutBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        binding?.let {
            val inflate = it.root
            createDialog(context, inflate)
        }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        val window = dialog?.window
        // A ColorDrawable made with no color is fully transparent, so only the inflated layout's
        // own background is visible.
        window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val dialogWindow = dialog?.window
        dialogWindow?.setGravity(Gravity.CENTER)
        val layoutParams = dialogWindow?.attributes
        dialogWindow?.attributes = layoutParams
        return dialog
    }

    fun dismiss(): CommonDialog3 {
        // The isShowing check makes repeated calls do nothing, for example a click that arrives
        // after the dialog has closed. Any exception from the window is logged and swallowed, so
        // the chain of calls goes on.
        try {
            dialog?.let {
                if (it.isShowing) it.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun bindClickListeners() {
        binding?.btnLeft?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The callback runs before dismiss, so the listener is notified while the dialog
                // is still open.
                callback?.onLeftClick()
                dismiss()
            }
        })

        binding?.btnRight?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                callback?.onRightClick()
                dismiss()
            }
        })

        // Unlike the two buttons, this row leaves the dialog open after it notifies.
        binding?.llContactUs?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                callback?.onNeutralClick()
            }
        })
    }

    fun setTip(tip: String?): CommonDialog3 {
        // TextUtils.isEmpty is true for both null and empty text, and either one removes the tip
        // view from the layout instead of leaving a blank gap.
        if (TextUtils.isEmpty(tip)) {
            binding?.tvTip?.text = ""
            binding?.tvTip?.visibility = View.GONE
        } else {
            binding?.tvTip?.text = tip
            binding?.tvTip?.visibility = View.VISIBLE
        }
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): CommonDialog3 {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // One flag drives both settings. False also blocks the back key, and true lets both
            // outside touches and back cancel the dialog.
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun setLeftText(msg: String?): CommonDialog3 {
        // Null or empty text falls back to the localized cancel label; for example,
        // setLeftText(null) shows R.string.common_btn_cancel.
        if (TextUtils.isEmpty(msg)) {
            binding?.btnLeft?.setText(R.string.common_btn_cancel)
        } else {
            binding?.btnLeft?.text = msg
        }
        return this
    }

    fun setRightText(msg: String?): CommonDialog3 {
        if (TextUtils.isEmpty(msg)) {
            // Null or empty text falls back to the localized contact-us label instead of leaving
            // the button blank.
            binding?.btnRight?.setText(R.string.common_text_contactus)
        } else {
            binding?.btnRight?.text = msg
        }
        return this
    }

    fun show(): CommonDialog3 {
        try {
            dialog?.let {
                if (!it.isShowing) it.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun showDivider(): CommonDialog3 {
        // This only makes the contact row visible; nothing in this class hides it again.
        binding?.llContactUs?.visibility = View.VISIBLE
        return this
    }
}

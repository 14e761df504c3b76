/*
 * Builds a centered dialog with cancel and view buttons and an optional tip text; each button
 * press goes to a listener and then closes the dialog. setup must be called first, because it
 * creates the binding and the dialog, so setTip, setCancelable and show have no effect before it.
 * Calling setup again dismisses the previous dialog and replaces the listener, the binding and the
 * dialog. The setup, setter, show and dismiss methods return this so calls can be chained.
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
import com.ralredex.ebike.databinding.RedeemCodeSuccessDialogLayoutBinding

class RedeemCodeDialog {

    interface RedeemCodeListener {
        fun onCancel()
        fun onConfirm()
    }

    var dialog: Dialog? = null
    var binding: RedeemCodeSuccessDialogLayoutBinding? = null
    private var listener: RedeemCodeListener? = null

    fun getListener(): RedeemCodeListener? = listener

    fun setup(activity: Activity, listener: RedeemCodeListener?): RedeemCodeDialog {
        this.listener = listener

        // On a repeated setup, the old window is closed before its dialog reference is dropped.
        dialog?.dismiss()
        dialog = null

        binding = RedeemCodeSuccessDialogLayoutBinding.inflate(LayoutInflater.from(activity))
        // The handlers read the listener through getListener when clicked, so they use whichever
        // listener the latest setup stored.
        bindClickListeners()

        binding?.let { b ->
            createDialog(activity, b.root)
        }

        return this
    }

    private fun createDialog(activity: Activity, dialogView: View): Dialog? {
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(dialogView)

        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            // Reassigning attributes calls Window.setAttributes, so the centered gravity takes
            // effect.
            attributes = attributes
        }

        return dialog
    }

    fun dismiss(): RedeemCodeDialog {
        try {
            // Only a dialog that is showing gets dismissed, and a null dialog makes this do
            // nothing.
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun bindClickListeners() {
        binding?.cancelButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                getListener()?.onCancel()
                dismiss()
            }
        })

        binding?.viewButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener runs before the dialog closes.
                getListener()?.onConfirm()
                dismiss()
            }
        })
    }

    fun setTip(strTip: String?): RedeemCodeDialog {
        // A null tip and an empty tip are treated the same way: the text is cleared and the view
        // hidden, so setTip("") leaves the tip GONE.
        if (TextUtils.isEmpty(strTip)) {
            binding?.tipText?.text = ""
            binding?.tipText?.visibility = View.GONE
        } else {
            binding?.tipText?.text = strTip ?: ""
            binding?.tipText?.visibility = View.VISIBLE
        }
        return this
    }

    fun setCancelable(cancelable: Boolean): RedeemCodeDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): RedeemCodeDialog {
        try {
            // Checking isShowing first stops the same window from being shown twice.
            dialog?.takeIf { !it.isShowing }?.show()
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

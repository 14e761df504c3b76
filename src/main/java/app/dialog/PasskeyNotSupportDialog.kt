/*
 * Shows a centered notice dialog. Its only wired view is the cancel button, which just closes it.
 * Call show to inflate the layout and build the Dialog, then setCancelable if needed, then
 * showDialog. Before show runs, those calls and dismiss do nothing. Each show discards the
 * previous dialog and binding and creates new ones.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.PasskeyNotSupportDialogLayoutBinding

class PasskeyNotSupportDialog {

    private var binding: PasskeyNotSupportDialogLayoutBinding? = null
    private var dialog: Dialog? = null

    fun show(
        context: Activity,
        listener: NotSupportListener? = null,
    ): PasskeyNotSupportDialog {
        // Closes any dialog left from an earlier show before a new layout replaces it.
        dialog?.dismiss()
        dialog = null
        val inflater = LayoutInflater.from(context)
        binding = PasskeyNotSupportDialogLayoutBinding.inflate(inflater)
        bindClickListeners()
        // The dialog is created only after the cancel view is wired.
        binding?.let { createDialog(context, it.root) }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // The empty ColorDrawable is transparent, so the layout's own shapes form the visible
        // dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    fun dismiss(): PasskeyNotSupportDialog {
        try {
            // Does nothing if the dialog is absent or hidden, and it logs exceptions rather than
            // throwing them.
            if (null != dialog && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    private fun bindClickListeners() {
        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })
    }

    /**
     * One flag sets both touch-outside and back-key cancelling, and only after show has built the
     * dialog.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): PasskeyNotSupportDialog {
        try {
            if (null != dialog) {
                dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
                dialog?.setCancelable(canceledOnTouchOutside)
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    fun showDialog(): PasskeyNotSupportDialog {
        try {
            // Calling this again while the dialog is visible has no effect, and failures are
            // logged.
            if (null != dialog && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    interface NotSupportListener {
    }
}

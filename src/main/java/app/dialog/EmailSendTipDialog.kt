/*
 * Shows a centered tip dialog with one tappable area that reports confirmation and then closes it.
 * bind stores the listener, inflates the layout, attaches the click handler and creates the
 * Dialog. setCancelable and show act on that Dialog and return the same instance for chaining.
 * Before bind runs, the dialog field is null, so show, dismiss and setCancelable do nothing.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.EmailSendTipDialogLayoutBinding

class EmailSendTipDialog {

   interface Listener{
       fun onConfirm()
   }
    var dialog: Dialog? = null
    private var listener: Listener? = null
    private var binding: EmailSendTipDialogLayoutBinding? = null
    fun bind(context: Activity, listener: Listener?): EmailSendTipDialog {
        this.listener = listener
        // Closes and drops any Dialog from an earlier bind, so binding again replaces it.
        dialog?.dismiss()
        dialog = null
        binding =
            EmailSendTipDialogLayoutBinding.inflate(LayoutInflater.from(context))
        // This can run before the Dialog exists because the handler reads listener and calls
        // dismiss only when the area is clicked.
        setupClickListeners()
        binding?.let { setupDialog(context, it.root) }

        return this
    }

    fun setupDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // The uncolored ColorDrawable leaves the window background transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        window?.attributes = attributes

        return dialog
    }



    fun setupClickListeners() {
        binding?.cancelLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener runs while the dialog is still showing, and the dialog closes
                // afterwards.
                listener?.onConfirm()
                dismiss()
            }
        })
    }

    @SuppressLint("LongLogTag")
    fun setCancelable(canceledOnTouchOutside: Boolean): EmailSendTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // One flag controls both outside touches and the back key.
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun dismiss(): EmailSendTipDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                // The isShowing check makes repeated dismiss calls do nothing.
                dialog!!.dismiss()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun show(): EmailSendTipDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
             dialog!!.show()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

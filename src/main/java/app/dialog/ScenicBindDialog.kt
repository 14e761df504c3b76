/*
 * Shows a centered dialog with two buttons: the left button reports onConfirm and the right button
 * reports onCancel, and either one then closes the dialog. bind stores the listener, inflates the
 * layout, attaches both handlers and creates the Dialog. setCancelable and show operate on that
 * Dialog and return this. Until bind runs, the dialog field is null, so show, dismiss and
 * setCancelable do nothing.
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
import com.ralredex.ebike.databinding.RidingBindScenicDialogLayoutBinding

class ScenicBindDialog {

   interface Listener{
       fun onConfirm()

       fun onCancel()

   }
    var dialog: Dialog? = null
    private var listener: Listener? = null
    private var binding: RidingBindScenicDialogLayoutBinding? = null
    fun bind(context: Activity, listener: Listener?): ScenicBindDialog {
        this.listener = listener
        // Closes and drops any Dialog from an earlier bind, so binding again replaces it.
        dialog?.dismiss()
        dialog = null
        binding =
            RidingBindScenicDialogLayoutBinding.inflate(LayoutInflater.from(context))

        // This can run before the Dialog exists because the handlers read the listener and the
        // dialog only when clicked.
        setupClickListeners()
        binding?.let { setupDialog(context, it.root) }

        return this
    }

    fun setupDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        window?.attributes = attributes

        return dialog
    }



    fun setupClickListeners() {
        binding?.btnLeft?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The dialog is still showing while onConfirm runs and closes right after.
                listener?.onConfirm()
                dismiss()
            }
        })

        binding?.btnRight?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // onCancel follows the same order: the listener runs first, then the dialog
                // closes.
                listener?.onCancel()
                dismiss()
            }
        })
    }

    @SuppressLint("LongLogTag")
    fun setCancelable(canceledOnTouchOutside: Boolean): ScenicBindDialog {
        try {
            // One flag controls both outside touches and the back key.
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun dismiss(): ScenicBindDialog {
        try {
            // The isShowing check makes repeated dismiss calls do nothing.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun show(): ScenicBindDialog {
        try {
            // The isShowing check makes repeated show calls do nothing.
            if (dialog != null && !dialog!!.isShowing) {
             dialog!!.show()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

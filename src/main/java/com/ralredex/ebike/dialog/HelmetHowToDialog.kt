/*
 * Shows a centered dialog that can only be dismissed, either through its cancel icon or, if
 * enabled, by touching outside. buide inflates a new layout, binds the cancel icon to close, and
 * creates the Dialog; show, close, isShowing and setCanceledOnTouchOutside work on that Dialog and
 * return this for chaining. Unlike EmailSendTipDialog, no listener is told when the user cancels.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.HelmetHowToDialogLayoutBinding
import com.ralredex.ebike.utils.L

class HelmetHowToDialog {
    private var dialog: Dialog? = null
    private var binding: HelmetHowToDialogLayoutBinding? = null

    /**
     * Assigns the dialog field; the return value is unused by buide.
     */
    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // A ColorDrawable with no color is transparent, so the layout's own background is what
        // shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.setGravity(Gravity.CENTER)
        val lp: WindowManager.LayoutParams = dialogWindow?.attributes ?: return dialog
        dialogWindow.attributes = lp
        return dialog
    }

    private fun bindCancelButton() {
        binding?.apply {
            // Tapping the icon only closes the dialog; no caller is notified.
            ivCancel.setOnClickListener(object : AbstractCustomClickListener2() {
                override fun onSingleClickListener() {
                    close()
                }
            })
        }
    }

    /**
     * Any earlier dialog is dismissed before a new binding and dialog replace it; show is still
     * needed to display the result.
     */
    fun buide(context: Activity): HelmetHowToDialog {
        dialog?.dismiss();
        dialog = null
        binding = HelmetHowToDialogLayoutBinding
            .inflate(LayoutInflater.from(context))
        bindCancelButton()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    /**
     * False disables both outside-touch and back-key cancelling.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): HelmetHowToDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun isShowing(): Boolean {
        try {
            // Returns false when buide has not been called.
            return dialog?.isShowing == true
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    fun show(): HelmetHowToDialog {
        try {
            // No effect before buide or while already visible.
            if (dialog != null && dialog?.isShowing == false) {
                dialog?.show()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun close(): HelmetHowToDialog {
        try {
            // Safe to call repeatedly; only a visible dialog is dismissed.
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

}

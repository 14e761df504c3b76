/*
 * Wraps a centered, reusable tip dialog whose only control is a cancel icon. buide inflates a
 * fresh layout, wires the cancel icon to the optional listener, and creates the Dialog; show,
 * close, isShowing and setCanceledOnTouchOutside act on that Dialog and return this so calls can
 * be chained. Every method after buide is a no-op or returns false when no dialog has been built.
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
import com.ralredex.ebike.databinding.EmailSendTipDialogLayoutBinding
import com.ralredex.ebike.utils.L

class EmailSendTipDialog {
    /**
     * Replaced on each buide call; stays null until buide runs.
     */
    private var dialog: Dialog? = null
    private var listener: OnClickTipListener? = null
    private var binding: EmailSendTipDialogLayoutBinding? = null

    /**
     * Stores the new Dialog in the dialog field; callers ignore the returned value and use the
     * field.
     */
    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // A ColorDrawable built without a color is transparent, so only the inflated layout draws
        // a background.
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
            // The listener hears the cancel first, then the dialog closes.
            ivCancel.setOnClickListener(object : AbstractCustomClickListener2() {
                override fun onSingleClickListener() {
                    listener?.onClickCancel()
                    close()
                }
            })
        }
    }

    /**
     * Dismisses any earlier dialog, inflates a new binding, binds the cancel icon, then creates
     * the dialog; show must be called afterwards to display it.
     */
    fun buide(context: Activity, listener: OnClickTipListener?=null): EmailSendTipDialog {
        this.listener = listener
        dialog?.dismiss();
        dialog = null
        binding = EmailSendTipDialogLayoutBinding
            .inflate(LayoutInflater.from(context))
        bindCancelButton()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    /**
     * One flag drives both settings, so passing false also blocks the back key from cancelling.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): EmailSendTipDialog {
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
            return dialog?.isShowing == true
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    fun show(): EmailSendTipDialog {
        try {
            // Does nothing before buide or when the dialog is already visible.
            if (dialog != null && dialog?.isShowing == false) {
                dialog?.show()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun close(): EmailSendTipDialog {
        try {
            // Closing an unbuilt or hidden dialog does nothing.
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    interface OnClickTipListener {
        fun onClickCancel()
    }
}

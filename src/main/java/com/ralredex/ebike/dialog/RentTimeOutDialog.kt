/*
 * Shows a bottom-anchored confirmation sheet with a no and a yes button, and reports the choice to
 * an optional listener. build() inflates the layout, creates a fresh Dialog and wires both
 * buttons. Until build() has run, show(), close(), isShowing() and setCanceledOnTouchOutside()
 * find no dialog, so they do nothing or return false. Each public call returns this, so calls can
 * be chained, as in build().setCanceledOnTouchOutside(false).show().
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRentTimeOutTipBinding
import com.ralredex.ebike.utils.L

class RentTimeOutDialog(val context: Activity, val listener: OnClickTipListener?) {

    private var dialog: Dialog? = null
    private var binding: LayoutRentTimeOutTipBinding? = null

    /**
     * Stores the new Dialog in the dialog field as well as returning it. build() relies on the
     * field and ignores the return value.
     */
    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle).apply {
            // An empty ColorDrawable replaces the theme's window background, so only the inflated
            // layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
            window?.run {
                setGravity(Gravity.BOTTOM)
                attributes = attributes
            }
        }
        return dialog
    }

    fun build(): RentTimeOutDialog {
        try {
            // Any previous dialog is dismissed and dropped first, so calling build() twice leaves
            // a single dialog and discards the old buttons' listeners with it.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
        binding = LayoutRentTimeOutTipBinding.inflate(LayoutInflater.from(context))
        val inflate = binding!!.root

        createDialog(context, inflate)

        binding?.tvNo?.setOnClickListener { onCancelClick(it) }
        binding?.tvYes?.setOnClickListener { onConfirmClick(it) }

        return this
    }

    private fun onCancelClick(view: View) {
        // close() runs before the callback, so dismissal is already requested when the listener is
        // told. The back key or an outside touch reaches neither callback, since only the two
        // buttons are wired.
        close()
        listener?.onClickCancel()
    }

    private fun onConfirmClick(view: View) {
        close()
        listener?.onClickConfirm()
    }


    fun close(): RentTimeOutDialog {
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun isShowing(): Boolean {
        try {
            dialog?.let {
                if (it.isShowing) {
                    return true
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    fun setCanceledOnTouchOutside(isCancelable: Boolean): RentTimeOutDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun show(): RentTimeOutDialog {
        try {
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }


    interface OnClickTipListener {
        fun onClickCancel()
        fun onClickConfirm()
    }
}

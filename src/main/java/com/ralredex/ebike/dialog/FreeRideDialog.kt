/*
 * Builds a bottom-anchored dialog with cancel and confirm buttons for a ride, carrying the
 * constructor's deviceGroup, tno and hubLock values through to the confirm callback. build
 * inflates the layout, creates the Dialog and wires the buttons; each button closes the dialog
 * before notifying the listener. show, close, isShowing and setCanceledOnTouchOutside act on the
 * built Dialog, return this for chaining, and do nothing (or return false) until build has run.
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
import com.ralredex.ebike.databinding.FreeTripLayoutDialogBinding
import com.ralredex.ebike.utils.L

/**
 * Defaults apply when callers omit values: deviceGroup 2, tno "", hubLock false; listener has no
 * default and may be null.
 */
class FreeRideDialog(
    val context: Activity,
    val deviceGroup: Int=2,
    val tno: String?="",
    val hubLock: Boolean=false,
    val listener: OnClickTipListener?
) {
    private var dialog: Dialog? = null
    private var binding: FreeTripLayoutDialogBinding? = null

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val dialogWindow: Window? = dialog?.window
        // Anchors the window to the bottom of the screen, unlike the centered tip dialogs.
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = dialogWindow?.attributes ?: return dialog
        dialogWindow.attributes = lp
        return dialog
    }

    /**
     * Can be called again to replace the dialog; the old one is dismissed and any exception from
     * that is dropped.
     */
    fun build(): FreeRideDialog {
        try {
            dialog?.dismiss();
            dialog = null
        }catch (e:Exception){}
        binding = FreeTripLayoutDialogBinding
            .inflate(LayoutInflater.from(context))
        binding?.apply {
            createDialog(context, root)
            llCancel.setOnClickListener(object : AbstractCustomClickListener2() {
                override fun onSingleClickListener() {
                    // Closing runs before the listener, so a listener that opens another dialog
                    // does so after this one is gone.
                    close()
                    listener?.onClickCancel()
                }
            })
            llConfirm.setOnClickListener(object : AbstractCustomClickListener2() {
                override fun onSingleClickListener() {
                    close()
                    // Passes back exactly the values given to the constructor; nothing in this
                    // class changes them.
                    listener?.onClickConfirm(deviceGroup,tno,hubLock)
                }
            })
            // Consume clicks on the root view
            rlRoot.setOnClickListener(object : AbstractCustomClickListener2() {
                // The empty body means a tap here has no effect beyond being handled by this
                // listener.
                override fun onSingleClickListener() {
                }
            })
        }
        return this
    }

    /**
     * The same flag sets both outside-touch and back-key cancelling.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): FreeRideDialog {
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
            if (dialog?.isShowing == true) {
                return true
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    fun show(): FreeRideDialog {
        try {
            // Skips the call when build has not run or the dialog is already visible.
            if (dialog != null && dialog?.isShowing == false) {
                dialog?.show()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun close(): FreeRideDialog {
        try {
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: java.lang.Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }


    /**
     * Confirm receives the ride values so the caller can act on them without holding its own copy.
     */
    interface OnClickTipListener {
        fun onClickCancel()
        fun onClickConfirm(deviceGroup: Int,tno:String?,hubLock:Boolean)
    }
}

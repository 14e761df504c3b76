/*
 * Builds a centered modal dialog from an inflated view binding and forwards taps on its four
 * controls to a caller-supplied listener. The caller calls buide first, which inflates the layout,
 * styles the report text, wires the clicks and creates the Dialog. Then it calls show(). Until
 * buide runs, the dialog field is null, so show, close and setCanceledOnTouchOutside do nothing
 * and isShowing returns false. Each public method returns this so calls can be chained, and
 * exceptions from the platform Dialog are logged instead of thrown.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.HelmetReturnDialogLayoutBinding
import com.ralredex.ebike.utils.L

class HelmetReturnDialog {

    /**
     * Null until buide runs; each later buide call replaces it with a new instance.
     */
    private var dialog: Dialog? = null
    private var binding: HelmetReturnDialogLayoutBinding? = null
    private var listener: OnClickCommonListener? = null

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        dialog?.window?.setGravity(Gravity.CENTER)
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        dialog?.window?.attributes = lp
        return dialog
    }

    private fun bindClickListeners() {
        // Each handler uses a null-safe call, so with no listener the how and report taps do
        // nothing, while end-trip and cancel still close the dialog.
        binding?.tvHow?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                listener?.howReturn()
            }
        })
        binding?.tvEndTrip?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                // The listener is notified before the dialog is dismissed, so it runs while the
                // dialog is still attached.
                listener?.endTrip()
                close()
            }
        })
        binding?.tvReport?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                listener?.report()
            }
        })
        binding?.ivCancel?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                close()
            }
        })
    }

    /**
     * Does not show the dialog; show() must follow. Each call inflates fresh views and rebinds the
     * clicks, so no old handlers carry over.
     */
    fun buide(context: Activity, listener: OnClickCommonListener?): HelmetReturnDialog {
        this.listener = listener
        // Drop any previously built dialog before building a fresh one
        dialog?.dismiss()
        dialog = null
        binding = HelmetReturnDialogLayoutBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        setupReportText()
        bindClickListeners()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    private fun setupReportText(){
        // Assigning flags replaces every existing paint flag, including anti-aliasing, which is
        // why the next line turns anti-aliasing back on.
        binding?.tvReport?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.tvReport?.paint?.isAntiAlias = true
    }

    fun close(): HelmetReturnDialog {
        try {
            dialog?.apply {
                // Dismisses only a visible dialog, so calling close twice or before show does
                // nothing.
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun isShowing(): Boolean {
        return try {
            // The null check short-circuits, so a dialog that was never built reports false.
            dialog != null && dialog!!.isShowing
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
            false
        }
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): HelmetReturnDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // One flag controls two things: cancelling on an outside touch and cancelling with the
            // back key. Calling this before buide has no effect.
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun show(): HelmetReturnDialog {
        try {
            dialog?.apply {
                if (!isShowing) {
                    show()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    interface OnClickCommonListener {
        fun howReturn()

        fun endTrip()

        fun report()
    }
}

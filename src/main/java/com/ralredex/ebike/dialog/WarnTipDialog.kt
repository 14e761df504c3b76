/*
 * Shows a centred warning message with a single confirm button that closes it. build() must come
 * first: it creates the binding and the dialog, and setTipMsg(), show() and the other calls do
 * nothing before then because both fields are still null. A typical chain is
 * build().setTipMsg(text).show().
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.WarnLayoutDialogBinding
import com.ralredex.ebike.utils.L

class WarnTipDialog(val context: Activity) {

    private var dialog: Dialog? = null
    private var binding: WarnLayoutDialogBinding? = null

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)

            window?.run {
                // Centred, unlike the bottom-anchored sheets that use the same style.
                setGravity(Gravity.CENTER)
                attributes = attributes
            }
        }
        return dialog
    }

    //绑定点击事件
    private fun bindClickListeners() {
        // The confirm button only closes the dialog, and no callback reports the tap to the
        // caller.
        binding?.btnConfirm?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                close()
            }
        })
    }


    fun build(): WarnTipDialog {
        try {
            // An earlier dialog is dismissed and dropped, so after a rebuild the text must be set
            // again on the new binding.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
        binding = WarnLayoutDialogBinding.inflate(LayoutInflater.from(context))
        val inflate = binding!!.root

        createDialog(context, inflate)

        bindClickListeners()
        return this
    }


    fun close(): WarnTipDialog {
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


    /**
     * One flag covers both outside touches and the back key.
     */
    fun setCanceledOnTouchOutside(isCancelable: Boolean): WarnTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }


    fun setTipMsg(tip: String?): WarnTipDialog {
        // A null tip shows a dash, and calling this before build() changes nothing.
        binding?.tvOverSpeed?.text = tip?:"-"
        return this
    }


    fun show(): WarnTipDialog {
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

}

/*
 * Shows a bottom sheet where the user picks one of two regions, and reports the chosen AppTypeTag
 * entry's auth name through OnclickSelectAreaListener. Unlike the other dialogs here, it takes the
 * Activity and listener in build() rather than in a constructor. build() must run before show(),
 * close() or setCanceledOnTouchOutside(); before that they find a null dialog and return without
 * effect. Every public method returns this for chaining.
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
import com.ralredex.ebike.databinding.LayoutSelectAreaDialogBinding
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.L

class SelectAreaDailog {

    interface OnclickSelectAreaListener {
        fun onClickArea(authName: String)
    }

    /**
     * Replaced on every build(). When it is null, tapping a region only closes the sheet.
     */
    private var listener: OnclickSelectAreaListener? = null

    private var dialog: Dialog? = null
    private var binding: LayoutSelectAreaDialogBinding? = null

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
            window?.run {
                setGravity(Gravity.BOTTOM)
                attributes = attributes
            }
        }
        return dialog
    }

    //绑定点击事件
    private fun bindClickListeners() {
        // The cancel area only closes the sheet and never calls the listener.
        binding?.flCancel?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                close()
            }
        })

        binding?.tvSg?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                // The listener runs before close(), so it is notified while the dialog is still
                // showing.
                listener?.onClickArea(AppTypeTag.AnywheelApp.getAuthName())
                close()
            }
        })

        binding?.tvTh?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                listener?.onClickArea(AppTypeTag.Thailand.getAuthName())
                close()
            }
        })
    }

    fun build(context: Activity, listener: OnclickSelectAreaListener?): SelectAreaDailog {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
        // Stored before the click listeners are bound, and those closures read this field at click
        // time rather than keeping a copy.
        this.listener = listener
        binding = LayoutSelectAreaDialogBinding.inflate(LayoutInflater.from(context))
        val inflate = binding!!.root

        createDialog(context, inflate)

        bindClickListeners()


        return this
    }


    fun close(): SelectAreaDailog {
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
     * Applies one flag to both outside touches and the back key. A dismissal made that way calls
     * no listener method.
     */
    fun setCanceledOnTouchOutside(isCancelable: Boolean): SelectAreaDailog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }


    /**
     * Dialog.show() is called only when the dialog is not already showing. Exceptions are caught,
     * so the caller's chain continues.
     */
    fun show(): SelectAreaDailog {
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

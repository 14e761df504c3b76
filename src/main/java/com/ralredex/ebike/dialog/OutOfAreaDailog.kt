/*
 * Shows a bottom-anchored sheet for an out-of-area state, with a switch control that reports taps
 * to a listener. Either build overload dismisses any earlier dialog and inflates a fresh layout,
 * but only the overload that takes a listener wires the click handlers. After build(), show() and
 * close() toggle the same Dialog, and every public method returns this so calls can be chained.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.LayoutOutAreaBinding
import com.ralredex.ebike.utils.L

/**
 * Unlike the payment dialogs, the Activity is supplied to build() rather than to the constructor.
 */
class OutOfAreaDailog() {

    private var dialog: Dialog?=null
    private var binding: LayoutOutAreaBinding?=null
    private var listener: OnclickOutAreaListener?=null

    /**
     * This overload never calls setupListeners, so neither the switch control nor the root view
     * gets a click handler.
     */
    fun build(context: Activity): OutOfAreaDailog {
        try{
            if(dialog!=null){
                dialog?.dismiss()
                dialog=null
            }
        }catch (e:Exception){

        }
        binding= LayoutOutAreaBinding.inflate(LayoutInflater.from(context))

        createDialog(context, binding!!.root)
        return this
    }

    fun build(context: Activity,listener: OnclickOutAreaListener?): OutOfAreaDailog {
        try{
            if(dialog!=null){
                dialog?.dismiss()
                dialog=null
            }
        }catch (e:Exception){

        }
        // The listener is stored before setupListeners runs, because the switch handler reads this
        // field when it is tapped.
        this.listener=listener
        binding= LayoutOutAreaBinding.inflate(LayoutInflater.from(context))

        createDialog(context, binding!!.root)
        setupListeners()
        return this
    }

    interface OnclickOutAreaListener{
        fun onClickSelectArea()
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        if (window != null) {
            window.attributes = lp
        }
        return dialog
    }

    private fun setupListeners() {

        // Tapping switch only notifies the listener and leaves the sheet open, so the caller
        // decides whether to close it.
        binding?.tvSwitch?.setOnClickListener(object: AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                listener?.onClickSelectArea()
            }
        })
        // Setting any click listener makes llRoot clickable, so taps on the sheet body are
        // consumed there even though the handler does nothing.
        binding?.llRoot?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                //nothing to do
            }
        })
    }
    fun close(): OutOfAreaDailog {
        try {
            if(dialog != null && dialog!!.isShowing){
                dialog!!.dismiss()
            }
        }catch (e:Exception){
            L.e("request_error",e.message,e)
        }
        return this
    }

    /**
     * The same flag decides both outside-touch and back-key cancelling, and before build() this is
     * a no-op.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside:Boolean):OutOfAreaDailog{
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        }catch (e:Exception){
            L.e("request_error", e.message, e)
        }
        return this
    }

    /**
     * Nothing happens when build() has not run or the sheet is already visible, and errors are
     * logged rather than thrown.
     */
    fun show(): OutOfAreaDailog {
        try {
            if(dialog != null && !dialog!!.isShowing){
                dialog!!.show()
            }
        }catch (e:Exception){
            L.e("request_error",e.message,e)
        }
        return this
    }
}

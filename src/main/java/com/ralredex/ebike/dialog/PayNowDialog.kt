/*
 * Shows a bottom-anchored sheet of pay-now payment ways and reports the chosen way's integer
 * payType to the listener when the pay button is tapped. Calls go build() first, then show(), and
 * finally close() or a button tap. build() clears any earlier dialog, inflates the binding,
 * creates the Dialog, attaches the button handlers and loads the list. The adapter and the pay
 * button share payWayList and selectedPayWay: item taps move the single checked mark, and the pay
 * button reads whichever item is selected at that moment.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PayNowPayWayListAdapter
import com.ralredex.ebike.bean.PayWayBean
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.customview.LinearVerticalDecoration
import com.ralredex.ebike.databinding.LayoutPayNowDialogBinding
import com.ralredex.ebike.manager.PayDepositModeHelp
import com.ralredex.ebike.utils.L

/**
 * Because the Activity is held for the life of this object, it is also used to build the Dialog
 * and the adapter. A null listener turns the pay button into a plain close.
 */
class PayNowDialog(val context: Activity, val listener: OnClickPayNowTipListener?) {

    private var dialog: Dialog?=null
    private var binding: LayoutPayNowDialogBinding?=null
    private var adapter: PayNowPayWayListAdapter?=null
    /**
     * The adapter receives this very list, so selectPayWay edits items the adapter shows and then
     * calls refreshList.
     */
    private val payWayList= ArrayList<PayWayBean>()
    /**
     * Seeded by PayDepositModeHelp.getSelectItem_2 from the loaded list. If that gives null and
     * the user taps nothing, pay closes without a callback.
     */
    private var selectedPayWay: PayWayBean?=null

    fun build(): PayNowDialog {
        // Tearing down the previous dialog first means a rebuild never leaves two sheets open.
        dismissDialog()
        binding = LayoutPayNowDialogBinding.inflate(LayoutInflater.from(context))
        createDialog(context, binding!!.root)
        setupListeners()
        setupRecycler()
        return this
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // The colourless ColorDrawable is transparent, leaving the inflated layout to draw the
        // visible background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        // lp is assigned back unmodified, so the window keeps its default size apart from the
        // bottom gravity.
        val lp = window?.attributes
        if (window != null) {
            window.attributes = lp
        }
        return dialog
    }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclePayways?.layoutManager=manager
        val width = context.resources.getDimension(R.dimen.dp_1)
        val dec_color = ContextCompat.getColor(context, R.color.col_e5e5e5)
        val divider = LinearVerticalDecoration(width.toInt(), dec_color,false)

        // Emptying the list before loading prevents duplicates when build() is called again on the
        // same instance.
        this.payWayList.clear()
        payWayList.addAll(PayDepositModeHelp.getPayNowPayList(context))
        selectedPayWay = PayDepositModeHelp.getSelectItem_2(payWayList)
        adapter=PayNowPayWayListAdapter(context, payWayList)
        binding?.recyclePayways?.adapter=adapter

        adapter?.setOnclickPayWaysItemListener { position ->
            selectPayWay(position)
        }
    }

    /**
     * Returns early for an out-of-range position, a disabled item, or the item already checked,
     * which also avoids a needless refresh. Otherwise every item is unchecked, the tapped one is
     * checked and refreshed, and it becomes the selection. For example, tapping index 0 of two
     * items when index 1 is checked leaves only index 0 checked.
     */
    private fun selectPayWay(position: Int) {
        if (position >= 0 && !payWayList.isEmpty()) {
            if (position < payWayList.size) {
                val item = payWayList.get(position)
                if (!item.enable) {
                    return
                }
                if (item.checked) {
                    return
                }
                payWayList.indices.forEach { ii ->
                    payWayList[ii].checked = false
                }
                item.checked = true
                adapter?.refreshList(payWayList)

                selectedPayWay = item
            }
        }
    }

    interface OnClickPayNowTipListener {
        /**
         * Receives the payType of the selection, not its list position.
         */
        fun onSelectPayType(payType: Int)
    }

    private fun setupListeners() {

        // The close control hides the sheet without notifying the listener.
        binding?.flFinish?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                close()
            }
        })
        binding?.btnPay?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                // Notification happens first, and close() then dismisses the sheet even when no
                // way is selected.
                selectedPayWay?.let {
                    listener?.onSelectPayType(it.payType)
                }
                close()
            }
        })
    }

    fun show(): PayNowDialog {
        try {
            // Showing is skipped before build() and when the sheet is already on screen.
            if(dialog != null &&!dialog!!.isShowing){
                dialog!!.show()
            }
        }catch (e:Exception){
            L.e("request_error",e.message,e)
        }
        return this
    }

    fun close(): PayNowDialog {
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
     * Always dismisses and nulls the dialog, swallowing errors silently, whereas close() keeps the
     * dialog for a later show().
     */
    private fun dismissDialog() {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports false when no dialog has been built or when checking throws.
     */
    fun isShowing(): Boolean {
        try {
            return if (dialog != null&&dialog!!.isShowing) {
                true
            } else false
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return false
    }

    /**
     * The same flag controls outside-touch and back-key cancelling, and it has no effect before
     * build().
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside:Boolean):PayNowDialog{
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        }catch (e:Exception){
            L.e("request_error", e.message, e)
        }
        return this
    }


}

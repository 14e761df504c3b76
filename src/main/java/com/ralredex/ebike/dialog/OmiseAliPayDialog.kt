/*
 * Shows a bottom-anchored sheet listing AliPay payment ways, lets the user pick one, and passes
 * the chosen way's source string to the listener when the pay button is tapped. build() must run
 * first. It drops any earlier dialog, inflates the layout, creates the Dialog, wires the close and
 * pay buttons, and then fills the list. show(), close(), isShowing() and
 * setCanceledOnTouchOutside() act only on the dialog that build() created, and before build() they
 * do nothing. payWayList and selectedPayWay are shared state: item taps in the adapter change the
 * selection, and the pay button reads it.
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
import com.ralredex.ebike.adapter.AliPayWayListAdapter
import com.ralredex.ebike.bean.AliPayWayBean
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.customview.LinearVerticalDecoration
import com.ralredex.ebike.databinding.LayoutOmiseAliPayBinding
import com.ralredex.ebike.manager.PayDepositModeHelp
import com.ralredex.ebike.utils.L

/**
 * context must be an Activity because the Dialog is created with it. listener may be null, in
 * which case the pay button only closes the sheet.
 */
class OmiseAliPayDialog(val context: Activity, val listener: OnClickTipListener?) {

    private var dialog: Dialog?=null
    private var binding: LayoutOmiseAliPayBinding?=null
    private var adapter: AliPayWayListAdapter?=null
    /**
     * This same list instance is handed to the adapter, and selectPayWay changes the checked flags
     * of its items in place before asking the adapter to refresh.
     */
    private val payWayList= ArrayList<AliPayWayBean>()
    /**
     * Starts from PayDepositModeHelp.getSelectItem and may be null. While it is null, tapping pay
     * closes the sheet without calling the listener.
     */
    private var selectedPayWay: AliPayWayBean?=null

    fun build(): OmiseAliPayDialog {
        // Dismissing and clearing the old dialog keeps a second build() call from leaving the
        // earlier sheet on screen.
        dismissDialog()
        binding = LayoutOmiseAliPayBinding.inflate(LayoutInflater.from(context))
        createDialog(context, binding!!.root)
        setupListeners()
        setupRecycler()
        return this
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // A ColorDrawable with no colour is transparent, so the window's default background gives
        // way to the layout's own background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        // The attributes are written back unchanged. Any size or offset change would have to be
        // made on lp before this assignment.
        val lp = window?.attributes
        if (window != null) {
            window.attributes = lp
        }
        return dialog
    }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclePayways?.layoutManager=manager
        // getDimension returns pixels as a float, and toInt() truncates it, so 2.75 px becomes a 2
        // px divider.
        val width = context.resources.getDimension(R.dimen.dp_1)
        val dec_color = ContextCompat.getColor(context, R.color.col_e5e5e5)
        val divider = LinearVerticalDecoration(width.toInt(), dec_color,false)
        binding?.recyclePayways?.addItemDecoration(divider)

        // Clearing first keeps repeated build() calls from duplicating the ways in the list.
        payWayList.clear()
        payWayList.addAll(PayDepositModeHelp.getAliPayList(context))
        selectedPayWay = PayDepositModeHelp.getSelectItem(payWayList)
        adapter=AliPayWayListAdapter(context, payWayList)
        binding?.recyclePayways?.adapter=adapter

        adapter?.setOnclickPayWaysItemListener { position ->
            selectPayWay(position)
        }
    }

    /**
     * Ignores positions outside the list, disabled items and the item that is already checked.
     * Otherwise it unchecks every item and checks the tapped one, so at most one item stays
     * checked. For example, with three items and index 1 checked, tapping enabled index 2 leaves
     * only index 2 checked and makes it selectedPayWay, while tapping index 3 changes nothing.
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
                // The list is refreshed before the selection is recorded, so the shown checks and
                // selectedPayWay agree once this returns.
                adapter?.refreshList(payWayList)

                selectedPayWay = item
            }
        }
    }

    interface OnClickTipListener {
        fun onSelectPayType(source: String)
    }

    private fun setupListeners() {

        // The close control dismisses the sheet without telling the listener anything.
        binding?.flFinish?.setOnClickListener(object: AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                close()
            }
        })
        binding?.btnPay?.setOnClickListener(object: AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                // The listener is called before close(), so it still runs if dismissing fails,
                // because close() catches and logs that failure.
                selectedPayWay?.let {
                    listener?.onSelectPayType(it.source)
                }
                close()
            }
        })
    }

    fun show(): OmiseAliPayDialog {
        try {
            if(dialog != null &&!dialog!!.isShowing){
                dialog!!.show()
            }
        }catch (e:Exception){
            L.e("request_error",e.message,e)
        }
        return this
    }

    fun close(): OmiseAliPayDialog {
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
     * Unlike close(), this dismisses whether or not the dialog is showing, drops the reference,
     * and swallows errors without logging.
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
     * Returns false when build() has not run or when the check throws.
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
     * One flag sets both outside-touch cancelling and back-key cancelling.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside:Boolean): OmiseAliPayDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        }catch (e:Exception){
            L.e("request_error",e.message,e)
        }
        return this
    }
}

/*
 * Presents a bottom-anchored payment sheet that lists the bank pay ways from
 * RegionalPayWayProvider and reports the one the user settles on to PayWaySelectListener. setup
 * builds the dialog, wires the close and pay buttons and fills the list, and showDialog then
 * displays it. payWays is one list shared with the adapter. A row tap flips the checked flags in
 * place, asks the adapter to redraw and records that row in selectedPayWay, which the pay button
 * later reads.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ThrottledClickListener
import app.common.RegionalPayWayProvider
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PayNowPayWayListAdapter
import com.ralredex.ebike.bean.PayWayBean
import com.ralredex.ebike.customview.LinearVerticalDecoration
import com.ralredex.ebike.databinding.LayoutPayNowDialogBinding

class PayNowDialog(private val activity: Activity, val listener: PayWaySelectListener?) {


    interface PayWaySelectListener {
        fun onPayWaySelected(payWayType: Int)
    }

    private var binding: LayoutPayNowDialogBinding? = null
    private var dialog: Dialog? = null
    private var adapter: PayNowPayWayListAdapter? = null
    /**
     * This is the same list instance handed to the adapter, so flag changes made here are what
     * updateList redraws.
     */
    private val payWays = ArrayList<PayWayBean>()
    /**
     * Starts as whatever findCheckedPayWay picks from the fresh list, and afterwards follows the
     * last accepted row tap; while it is null, the pay button only dismisses.
     */
    private var selectedPayWay: PayWayBean? = null

    fun setup(): PayNowDialog {
        // Drops any previous dialog first, so repeated setup calls don't stack windows.
        releaseDialog()
        binding = LayoutPayNowDialogBinding.inflate(LayoutInflater.from(activity))
        binding?.let { createDialog(activity, it.root) }
        bindClickListeners()
        bindPayWayList()
        return this
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        window?.attributes = layoutParams
        return dialog
    }

    fun dismissDialog(): PayNowDialog {
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun releaseDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
    }

    private fun bindPayWayList() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding?.recyclePayways?.layoutManager = layoutManager

        val itemMarginRes = activity.resources.getDimension(R.dimen.dp_1).toInt()
        val colorRes = ContextCompat.getColor(activity, R.color.col_e5e5e5)
        val verticalDecoration = LinearVerticalDecoration(itemMarginRes, colorRes, false)

        // Cleared before refilling so that a second setup call doesn't duplicate rows.
        payWays.clear()
        payWays.addAll(RegionalPayWayProvider.buildBankPayWays(activity))
        selectedPayWay = RegionalPayWayProvider.findCheckedPayWay(payWays)

        adapter = PayNowPayWayListAdapter(activity, payWays)
        binding?.recyclePayways?.adapter = adapter
        adapter?.setOnclickPayWaysItemListener { position ->
            onPayWayItemClick(position)
        }
    }

    private fun bindClickListeners() {
        binding?.flFinish?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismissDialog()
            }
        })
        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener hears the pay type before the sheet closes. With no selection or no
                // listener nothing is reported, but the sheet still closes.
                selectedPayWay?.let {
                    listener?.onPayWaySelected(it.payType)
                }
                dismissDialog()
            }
        })
    }

    fun setDismissable(canceledOnTouchOutside: Boolean): PayNowDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }


    fun showDialog(): PayNowDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }




    /**
     * Guards against stale or out-of-range positions: with three rows, position 3 or -1 returns at
     * once, as does any tap on an empty list.
     */
    private fun onPayWayItemClick(position: Int) {
        if (position < 0 || payWays.isEmpty() || position >= payWays.size) {
            return
        }

        val payWay = payWays[position]
        // Disabled rows and the already-checked row are ignored, which also avoids a redraw when
        // the current choice is tapped again.
        if (!payWay.enable || payWay.checked) {
            return
        }

        // Clearing every flag before setting one keeps at most one row checked, like a radio
        // group.
        payWays.forEach { payWayBean ->
            payWayBean.checked = false
        }
        payWay.checked = true
        adapter?.updateList(payWays)
        selectedPayWay = payWay
    }
}

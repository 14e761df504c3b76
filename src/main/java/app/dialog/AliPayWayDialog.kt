/*
 * Shows a bottom-anchored dialog with a vertical list of Ali pay ways, and passes the chosen way's
 * source to the listener when the pay button is tapped. build() must run first: it drops any
 * earlier dialog, inflates the layout, creates the dialog, wires the buttons and fills the list.
 * Until then show, dismiss and setCancelable do nothing. The beans list and selectedBean are
 * shared by the adapter callback, selectItem and the pay button, so the checked flags and
 * selectedBean always change together.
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
import com.ralredex.ebike.adapter.AliPayWayListAdapter
import com.ralredex.ebike.bean.AliPayWayBean
import com.ralredex.ebike.customview.LinearVerticalDecoration
import com.ralredex.ebike.databinding.LayoutOmiseAliPayBinding

class AliPayWayDialog(
    private val activity: Activity,
    val listener: OnPaySelectListener?,
) {

    interface OnPaySelectListener {
        fun onPaySelected(source: String)
    }

    private var dialog: Dialog? = null
    private var binding: LayoutOmiseAliPayBinding? = null
    private val beans = ArrayList<AliPayWayBean>()
    private var adapter: AliPayWayListAdapter? = null
    /**
     * Starts as whatever findCheckedAliPayWay returns for the freshly built list and changes only
     * through selectItem; while it is null the pay button just closes the dialog.
     */
    private var selectedBean: AliPayWayBean? = null

    private fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // A ColorDrawable made without a color is transparent, so only the inflated layout's own
        // background shows.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        window?.attributes = attributes
        return dialog
    }

    fun build(): AliPayWayDialog {
        // Dismisses and forgets any dialog from an earlier build, so a repeated build does not
        // leave the old window on screen.
        release()
        binding = LayoutOmiseAliPayBinding.inflate(LayoutInflater.from(activity))
        createDialog(activity, binding!!.root)
        // Listeners can be set before the adapter because the pay button reads selectedBean only
        // at click time.
        initListeners()
        initAdapter()
        return this
    }

    fun dismiss(): AliPayWayDialog {
        try {
            // Only a showing dialog is dismissed; any exception is logged instead of thrown, so
            // the chained return still happens.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun initAdapter() {
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding?.recyclePayways?.layoutManager = mLayoutManager
        val decoration = LinearVerticalDecoration(
            activity.resources.getDimension(R.dimen.dp_1).toInt(),
            ContextCompat.getColor(activity, R.color.col_e5e5e5),
            false
        )
        binding?.recyclePayways?.addItemDecoration(decoration)

        // Cleared first so a rebuild replaces the previous ways instead of appending to them.
        beans.clear()
        beans.addAll(RegionalPayWayProvider.buildAliPayWays(activity))
        selectedBean = RegionalPayWayProvider.findCheckedAliPayWay(beans)

        adapter = AliPayWayListAdapter(
            activity,
            beans
        )
        binding?.recyclePayways?.adapter = adapter

        adapter?.mItemListener = object : AliPayWayListAdapter.PayWayItemListener {
            override fun onItemClick(position: Int) {
                selectItem(position)
            }
        }
    }

    private fun selectItem(position: Int) {
        // Ignores positions outside the list, such as -1 or beans.size.
        if (position < 0 || beans.isEmpty() || position >= beans.size) {
            return
        }
        val bean = beans[position]
        // Disabled ways cannot be picked, and tapping the way that is already checked skips a
        // needless refresh.
        if (!bean.enable || bean.checked) {
            return
        }
        // Unchecking every item first keeps at most one way checked; picking position 2 while 0
        // was checked leaves only 2 checked.
        for (item in beans) {
            item.checked = false
        }
        bean.checked = true
        adapter?.updatePayWays(beans)
        selectedBean = bean
    }

    private fun initListeners() {
        binding?.flFinish?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })

        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // With no selection nothing is reported, but the dialog still closes.
                selectedBean?.let { listener?.onPaySelected(it.source) }
                dismiss()
            }
        })
    }

    fun setCancelable(isOutSideCancelable: Boolean): AliPayWayDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isOutSideCancelable)
            dialog?.setCancelable(isOutSideCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): AliPayWayDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun release() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (_: Exception) {
        }
    }
}

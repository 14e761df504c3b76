/*
 * Builds a full-width dialog anchored to the bottom of the screen that shows coupon labels in a
 * two-column grid, lets the user toggle them, and reports the checked label types to a
 * CategoryListener. build must run first. It replaces any earlier dialog, inflates the binding,
 * wires the buttons and reloads the labels. show, setCancelable and dismissDialog then act on that
 * dialog. The labels list is shared with the adapter, so toggles change the beans in place and
 * then refresh the adapter. Confirming passes on the checked types, and cancelling clears every
 * check; both then dismiss.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.CouponValideLabelAdapter2
import com.ralredex.ebike.bean.CouponLabelBean
import com.ralredex.ebike.databinding.CouponCategoryDialogLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil

class CouponCategoryDialog {
    private var dialog: Dialog? = null
    private lateinit var binding: CouponCategoryDialogLayoutBinding
    private var listener: CategoryListener? = null
    private var adapter: CouponValideLabelAdapter2? = null
    private val labels = mutableListOf<CouponLabelBean>()
    /**
     * Can be called again: any dialog from a previous build is dismissed and dropped before a new
     * binding is inflated, and the new listener replaces the old one.
     */
    fun build(context: Activity, listener: CategoryListener?): CouponCategoryDialog {
        this.listener = listener
        dialog?.dismiss()
        dialog = null
        binding = CouponCategoryDialogLayoutBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        dialog = createDialog(context, binding.root)

        // Clearing first keeps repeated build calls from stacking a second copy of the labels in
        // the shared list.
        labels.clear()
        labels.addAll(CouponLabelUtil.buildPartLabelList(context))
        setupRecyclerView(context)
        return this
    }
    /**
     * Assigns the field as well as returning it. The empty ColorDrawable replaces the window
     * background, and the window is pinned to the bottom at full width.
     */
    private fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)

        val dialogWindow = dialog?.window
        dialogWindow?.setGravity(Gravity.BOTTOM)

        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialogWindow?.setAttributes(lp)

        return dialog
    }
    private fun bindClickListeners() {
        binding.cancelLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                confirmSelection()
            }
        })
        binding.leftText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                cancelSelection()
            }
        })
        binding.rightText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                confirmSelection()
            }
        })
    }
    private fun setupRecyclerView(context: Activity) {
        val mNewCouponLayoutManager = GridLayoutManager(context, 2)
        binding.recyclerView?.layoutManager = mNewCouponLayoutManager
        val newAdapter = CouponValideLabelAdapter2(context, labels)
        newAdapter.mListener = object : CouponValideLabelAdapter2.LabelSelectListener {
            override fun onItemClick(position: Int) {
                toggleLabel(position)
            }
        }
        adapter = newAdapter
        binding.recyclerView?.adapter = newAdapter
    }
    private fun toggleLabel(position: Int) {
        // Positions outside the list are ignored; for example, position 4 on a four-item list
        // returns without changing anything.
        if (labels.isEmpty() || position < 0 || position >= labels.size) return
        val bean = labels[position]
        bean.checked = !bean.checked
        adapter?.refresh(labels)
    }
    /**
     * The checked types are collected before dismissing, so the listener sees the selection as it
     * stood at the click.
     */
    private fun confirmSelection() {
        listener?.onConfirm(CouponLabelUtil.getCheckedLabelTypes(labels))
        dismissDialog()
    }
    /**
     * Checks are cleared before notifying, so the next show of the same dialog starts with nothing
     * selected.
     */
    private fun cancelSelection() {
        for (label in labels) {
            label.checked = false
        }
        adapter?.refresh(labels)
        listener?.onCancel()
        dismissDialog()
    }
    /**
     * Dismisses only a showing dialog; any exception is logged rather than thrown. Returns this so
     * calls can be chained.
     */
    fun dismissDialog(): CouponCategoryDialog {
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
    /**
     * One flag drives both outside-touch and back-key cancelling; before build the dialog is null
     * and nothing changes.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): CouponCategoryDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
    fun show(): CouponCategoryDialog {
        try {
            // A null dialog makes this comparison false, so show does nothing before build.
            if (dialog?.isShowing == false) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
    /**
     * Same clearing as cancelSelection, but with no listener callback and no dismissal.
     */
    fun resetSelection() {
        for (label in labels) {
            label.checked = false
        }
        adapter?.refresh(labels)
    }

    interface CategoryListener {
        fun onCancel()
        /**
         * Receives the types that CouponLabelUtil.getCheckedLabelTypes derives from the checked
         * labels, possibly an empty list.
         */
        fun onConfirm(labelList: List<Int>)
    }
}

/*
 * Builds a bottom-anchored dialog with a single-choice list of bank entries, and hands the chosen
 * entry to a listener when the pay button is pressed. buildView must run first because it creates
 * the binding, the dialog, the click handlers and the adapter. It also empties the shared banks
 * list, so setBanks has to follow it. Selection is kept both in each entry's checked flag and in
 * selectedBank, and selectBank and setBanks update both. show, dismiss and setCancelable do
 * nothing until buildView has created the dialog.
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
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.LinePayBankListAdapter
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.ebike.customview.LinearVerticalDecoration
import com.ralredex.ebike.databinding.LayoutLineBankPayDialogBinding

class LinePayBankDialog(
    private val activity: Activity,
    val listener: BankSelectListener?
) {

    /**
     * Called with the entry that is selected when pay is pressed, and not called at all if nothing
     * is selected.
     */
    interface BankSelectListener {
        fun onBankSelected(bank: PayLineSupportedBanksInfo)
    }

    private var dialog: Dialog? = null
    private var binding: LayoutLineBankPayDialogBinding? = null
    /**
     * Refers to the entry whose checked flag is true, and stays null for an empty list.
     */
    private var selectedBank: PayLineSupportedBanksInfo? = null
    /**
     * The adapter is given this same list instance, so it is changed in place rather than
     * replaced.
     */
    private val banks = ArrayList<PayLineSupportedBanksInfo>()
    private var adapter: LinePayBankListAdapter? = null

    fun buildView(): LinePayBankDialog {
        // Dismisses any earlier dialog, so calling buildView again does not leave an old window on
        // screen.
        releaseDialog()
        binding = LayoutLineBankPayDialogBinding.inflate(LayoutInflater.from(activity))
        val root = binding!!.root
        dialog = createDialog(activity, root)


        bindClickListeners()
        setupRecyclerView()

        return this
    }

    private fun setupRecyclerView() {
        // Because this clears the list, entries set before buildView are discarded.
        banks.clear()
        val layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        adapter = LinePayBankListAdapter(activity,banks)
        val decoration = LinearVerticalDecoration(
            (activity.resources.getDimension(R.dimen.dp_1)).toInt(),
            ContextCompat.getColor(activity, R.color.col_e5e5e5),
            false
        )

        binding?.recyclePayways?.layoutManager = layoutManager
        binding?.recyclePayways?.addItemDecoration(decoration)
        binding?.recyclePayways?.adapter = adapter
        adapter?.setOnclickPayWaysItemListener { index ->
            selectBank(index)
        }
    }

    fun getSelectedBank(): PayLineSupportedBanksInfo? = selectedBank

    fun selectBank(position: Int) {
        // Out-of-range indexes are ignored, and so is any tap on an empty list.
        if (position < 0 || banks.isEmpty() || position >= banks.size) return

        val bank = banks[position]

        // Tapping the entry that is already checked returns early, leaving the flags and the
        // adapter as they are. For example, with entry 0 of three checked, selectBank(2) unchecks
        // all three, checks entry 2, refreshes the adapter and sets selectedBank to that entry.
        if (!bank.checked) {
            banks.forEach { it.checked = false }
            bank.checked = true
        } else {
            return
        }

        adapter?.updateList(banks)
        selectedBank = bank
    }

    /**
     * Replaces the bank list and preselects the first entry.
     */
    fun setBanks(list: List<PayLineSupportedBanksInfo>): LinePayBankDialog {
        banks.clear()
        banks.addAll(list)
        // These are the caller's own objects, so their checked flags are reset and changed here as
        // well.
        banks.forEach { it.checked = false }
        selectedBank = null
        if (banks.isNotEmpty()) {
            selectedBank = banks[0]
            selectedBank?.checked = true
        }
        adapter?.updateList(banks)
        return this
    }

    private fun bindClickListeners() {
        // Finish button → dismiss
        binding?.flFinish?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })

        // Pay button → return selected bank → dismiss
        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Pay always closes the dialog, but the listener is only called when a bank is
                // selected.
                getSelectedBank()?.let { bean ->
                    listener?.onBankSelected(bean)
                }
                dismiss()
            }
        })
    }


    /**
     * Show dialog.
     */
    fun show(): LinePayBankDialog {
        try {
            // Before buildView there is no dialog, so this returns without showing anything.
            val myDialog = dialog ?: return this
            if (!myDialog.isShowing) {
                myDialog.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message,e)
        }
        return this
    }

    /**
     * Dismiss dialog.
     */
    fun dismiss(): LinePayBankDialog {
        try {
            val myDialog = dialog ?: return this
            if (myDialog.isShowing) {
                myDialog.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message,e)
        }
        return this
    }

    private fun releaseDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (_: Exception) {}
    }

    /**
     * This only affects a dialog that already exists, so call it after buildView.
     */
    fun setCancelable(cancelable: Boolean): LinePayBankDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message,e)
        }
        return this
    }

    /**
     * Create actual dialog instance.
     */
    private fun createDialog(activity: Activity, root: View): Dialog? {
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(root)

        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            // Reassigning the attributes property calls Window.setAttributes, which reapplies the
            // window layout after the gravity change.
            attributes = attributes  // refresh
        }
        return dialog
    }
}

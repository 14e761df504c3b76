/*
 * Shows a bottom-anchored list of HomeSgConfigBean entries and reports the tapped entry's link and
 * link type through LinkClickListener. The items live in a list owned by the dialog, which
 * setItems() fills and passes to the adapter. setupRecycler(), run by build(), creates the adapter
 * and hands it the same list, so setItems() may be called before or after build(). The dialog
 * registers itself as the adapter's click listener and maps positions back to its own list in
 * onItemClick().
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.SgConfigAdapter
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean
import com.ralredex.ebike.databinding.SgConfigLayoutViewBinding

class SgConfigDialog(
    private val activity: Activity,
    private val listener: LinkClickListener?
) : SgConfigAdapter.OnItemClickListener {

    private var dialog: Dialog? = null
    private var binding: SgConfigLayoutViewBinding? = null
    private var adapter: SgConfigAdapter? = null
    /**
     * Kept across build() calls, so a rebuilt dialog shows the last list that was set.
     */
    private val items: MutableList<HomeSgConfigBean> = mutableListOf()

    /** Callback for link selection */
    interface LinkClickListener {
        fun onLinkSelected(link: String, linkType: Int)
    }

    /** Set the dialog items */
    fun setItems(list: List<HomeSgConfigBean>?): SgConfigDialog {
        // A null or empty list is ignored, leaving the previous items in place rather than
        // clearing them.
        if (list.isNullOrEmpty()) return this
        items.clear()
        items.addAll(list)
        // The adapter is null before build(); in that case setupRecycler() hands these items over
        // later.
        adapter?.setItems(items)
        return this
    }

    /** Create the dialog window */
    fun createDialog(activity: Activity, inflate: View): Dialog? {
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
        }

        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val params: WindowManager.LayoutParams? = window?.attributes
        window?.attributes = params
        return dialog
    }

    /** Build */
    fun build(): SgConfigDialog {
        // Drops the previous dialog, so a rebuild replaces its window.
        dismissQuietly()
        // Bind view
        binding = SgConfigLayoutViewBinding.inflate(LayoutInflater.from(activity))
        createDialog(activity, binding!!.root)

        setupRecycler()

        return this
    }

    /** Cancel */
    fun dismiss(): SgConfigDialog {
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /**
     * Unlike dismiss(), this also drops the reference, so show() does nothing until build() runs
     * again; errors while closing are ignored.
     */
    fun dismissQuietly() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
    }

    /** Set cancelable */
    fun setCancelable(cancelable: Boolean): SgConfigDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /** Show */
    fun show(): SgConfigDialog {
        try {
            // Needs a built dialog and skips one that is already showing, so repeated calls have
            // no further effect.
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /** Click callback for items */
    override fun onItemClick(position: Int) {
        // Ignores positions outside the current list, for example a stale position 5 after the
        // list shrank to 3 entries.
        if (items.isEmpty() || position !in items.indices) return
        val bean = items[position]
        // A null link is passed as an empty string; linkType is passed unchanged.
        listener?.onLinkSelected(bean.link ?: "", bean.linkType)
    }

    fun setupRecycler() {
        val lm = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding?.recyclePayways?.layoutManager = lm
        adapter = SgConfigAdapter(activity).apply {
            // Item clicks come back to onItemClick(), which reads from this dialog's items.
            setMListener(this@SgConfigDialog)
        }
        adapter?.setItems(items)
        binding?.recyclePayways?.adapter = adapter
    }
}

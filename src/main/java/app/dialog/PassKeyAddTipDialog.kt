/*
 * Shows a bottom-anchored two-choice sheet and reports the answer through ChoiceListener. build()
 * discards any earlier dialog, inflates the layout, creates a new Dialog and wires the confirm and
 * cancel areas. setCancelable(), show() and dismiss() then act on that Dialog and do nothing
 * before build(). Either choice closes the sheet before calling the listener.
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
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.PassKeyAddTipLayoutDialogBinding

class PassKeyAddTipDialog(
    private val activity: Activity,
    val listener: ChoiceListener?
) {
    /**
     * Null before build() and replaced by each build().
     */
    private var dialog: Dialog? = null
    private var binding: PassKeyAddTipLayoutDialogBinding? = null

    /**
     * Choice listener
     */
    interface ChoiceListener {
        fun onPositive()
        /**
         * Called only from the cancel area, not when the dialog is closed by back press or an
         * outside tap.
         */
        fun onNegative()
    }

    /** Create the dialog window */
    fun createDialog(activity: Activity, inflate: View): Dialog? {
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle).apply {
            // The transparent ColorDrawable replaces the window's default background, so only the
            // inflated layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
        }
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val parma: WindowManager.LayoutParams? = window?.attributes
        window?.attributes = parma
        return dialog
    }

    /** Build */
    fun build(): PassKeyAddTipDialog {
        // A failure while closing the old dialog is ignored, so the rebuild still goes on.
        try {
            dialog?.dismiss()
            dialog = null
        } catch (t: Exception) {
        }
        // Bind view
        binding = PassKeyAddTipLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        createDialog(activity, binding!!.root )
        binding?.cancelLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
                listener?.onNegative()
            }
        })

        binding?.confirmLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Dismissing first lets the listener open another screen or dialog without this
                // sheet still showing.
                dismiss()
                listener?.onPositive()
            }
        })

        // Clicks on the content do nothing
        binding?.contentLayout?.setOnClickListener(NoOpClickListener())

        return this
    }

    // Throttled click listener that does nothing
    private class NoOpClickListener : ThrottledClickListener() {
        /**
         * Attached to the content area in build(); setting any listener makes that view clickable,
         * so taps there are consumed with no effect.
         */
        override fun onThrottledClick() {}
    }

    /** Cancel  */
    fun dismiss(): PassKeyAddTipDialog {
        try {
            // Closes only a dialog that is showing and keeps the reference, so show() can reopen
            // it without a rebuild.
            if (null != dialog && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /**
     * Configures only the current Dialog; call it after build(), since a rebuild starts from a
     * fresh Dialog.
     */
    fun setCancelable(cancelable: Boolean): PassKeyAddTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    fun show(): PassKeyAddTipDialog {
        try {
            // Skips a dialog that is already showing, so repeated calls have no further effect.
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }
}

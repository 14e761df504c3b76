/*
 * Builds a full-width dialog pinned to the bottom of the screen, whose switch button calls back to
 * the listener. init() must run before show, dismiss or setCancelable have any effect. Calling it
 * again dismisses the old dialog and inflates a new one with the new listener. The switch tap only
 * forwards to the listener and leaves the dialog open, so closing it is left to the caller.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutOutAreaBinding

class OutAreaDialog {

    interface OnOutAreaListener {
        fun onOutAreaClicked()
    }

    private var dialog: Dialog? = null
    private var binding: LayoutOutAreaBinding? = null
    private var listener: OnOutAreaListener? = null

    private fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        // Widens the window to the screen width; the attributes object has to be written back for
        // the change to apply.
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        return dialog
    }

    fun init(
        context: Activity,
        listener: OnOutAreaListener?,
    ): OutAreaDialog {
        try {
            // Any dialog from an earlier init is dismissed first, and failures there are ignored
            // so the new dialog is still built.
            dialog?.dismiss()
            dialog = null
        } catch (_: Exception) {
        }
        // Stored before the listeners are wired; the switch callback reads this field when tapped,
        // not when attached.
        this.listener = listener

        binding = LayoutOutAreaBinding.inflate(LayoutInflater.from(context))
        createDialog(context, binding!!.root)
        initListeners()
        return this
    }

    fun dismiss(): OutAreaDialog {
        try {
            // Only a showing dialog is dismissed; errors are logged rather than thrown, so the
            // chained return still happens.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun initListeners() {
        binding?.tvSwitch?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onOutAreaClicked()
            }
        })
        // Setting any click listener makes the root layout clickable, so taps on empty parts of
        // the sheet stop at the root.
        binding?.llRoot?.setOnClickListener(OutAreaNoopClickListener())
    }

    fun setCancelable(isOutSideCancelable: Boolean): OutAreaDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isOutSideCancelable)
            dialog?.setCancelable(isOutSideCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): OutAreaDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

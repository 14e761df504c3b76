/*
 * Builds a centered confirmation dialog with cancel and confirm buttons and forwards each tap to a
 * DeleteListener. Callers chain show, optionally setCancelable, then showDialog. show inflates a
 * fresh layout, wires the buttons and creates the Dialog, so setCancelable, showDialog and dismiss
 * do nothing before it. The listener, binding and dialog live in fields, and each call to show
 * replaces all three.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.PasskeyDeleteDialogLayoutBinding

class PasskeyDeleteDialog {

    private var binding: PasskeyDeleteDialogLayoutBinding? = null
    private var dialog: Dialog? = null
    private var listener: DeleteListener? = null

    fun show(
        context: Activity,
        listener: DeleteListener?,
    ): PasskeyDeleteDialog {
        this.listener = listener
        // Closes and drops the dialog from an earlier show so it is not left on screen once a new
        // one is built.
        dialog?.dismiss()
        dialog = null
        val inflater = LayoutInflater.from(context)
        binding = PasskeyDeleteDialogLayoutBinding.inflate(inflater)
        bindClickListeners()
        // The dialog is created only after the listeners are bound, so it never appears with
        // unwired buttons.
        binding?.let { createDialog(context, it.root) }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // An empty ColorDrawable is transparent, so it replaces the theme's window background and
        // leaves only the layout's own drawing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    fun dismiss(): PasskeyDeleteDialog {
        try {
            // Does nothing when no dialog exists or it is already hidden, and it logs any
            // exception instead of throwing it.
            if (null != dialog && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    private fun bindClickListeners() {
        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener is told before the dialog closes, and it is told even when the
                // dialog was already dismissed.
                listener?.onCancel()
                dismiss()
            }
        })

        binding?.ivConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onConfirm()
                dismiss()
            }
        })
    }

    /**
     * One flag controls both touch-outside and back-key cancelling. The call is ignored until show
     * has created the dialog.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): PasskeyDeleteDialog {
        try {
            if (null != dialog) {
                dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
                dialog?.setCancelable(canceledOnTouchOutside)
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    fun showDialog(): PasskeyDeleteDialog {
        try {
            // Skipping a dialog that is already showing makes repeated calls harmless.
            if (null != dialog && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    interface DeleteListener {
        fun onConfirm()
        fun onCancel()
    }
}

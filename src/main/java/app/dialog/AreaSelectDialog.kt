/*
 * Shows a bottom-anchored sheet that lets the user pick one of three regions and reports the
 * choice to a Listener. open() must run first: it discards any earlier Dialog, inflates a fresh
 * binding, builds the Dialog and wires the row clicks. setCancelable() and show() then act on that
 * Dialog, and they do nothing while it is still null. Each region row passes its AppTypeTag
 * authName to the listener and then dismisses the sheet, while the cancel row only dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutSelectAreaDialogBinding

class AreaSelectDialog {
    /**
     * Replaced on every open() and null until the first one, so show, dismiss and setCancelable
     * are no-ops before open() has run.
     */
    private var dialog: Dialog? = null
    private var binding: LayoutSelectAreaDialogBinding? = null
    private var listener: Listener? = null

    /**
     * Builds the Dialog with the ActionSheetDialogStyle theme, a ColorDrawable background and
     * bottom gravity, and stores it in the dialog field as well as returning it.
     */
    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    fun open(context: Activity, listener: Listener?): AreaSelectDialog {
        try {
            // Any Dialog left from an earlier open() is dismissed first so two sheets never stack;
            // an exception here is swallowed so the new sheet is still built.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }

        this.listener = listener
        binding = LayoutSelectAreaDialogBinding.inflate(LayoutInflater.from(context))
        createDialog(context, binding!!.root)
        bindClicks()
        return this
    }

    fun setCancelable(isCancelable: Boolean): AreaSelectDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): AreaSelectDialog {
        try {
            // The isShowing check makes repeated show() calls harmless when the sheet is already
            // visible.
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun dismiss(): AreaSelectDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun bindClicks() {
        binding?.flCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })

        binding?.llSgRegion?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener receives the authName before the sheet closes; with no listener
                // set, the tap only closes the sheet.
                listener?.onAreaSelected(AppTypeTag.AnywheelApp.authName)
                dismiss()
            }
        })

        binding?.llThRegion?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onAreaSelected(AppTypeTag.Thailand.authName)
                dismiss()
            }
        })

        binding?.llVnRegion?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onAreaSelected(AppTypeTag.Vietnam.authName)
                dismiss()
            }
        })
    }

    interface Listener {
        fun onAreaSelected(authName:String)
    }
}

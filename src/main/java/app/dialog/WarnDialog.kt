/*
 * Shows a centred warning with one text line and a single confirm button that only closes it.
 * build replaces any earlier dialog with a new one from a fresh layout. It must come before
 * setTip, setCancelable or show, which act on the current binding and dialog and do nothing before
 * the first build. Every public method returns the same instance for chaining.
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
import com.ralredex.ebike.databinding.WarnLayoutDialogBinding

class WarnDialog constructor(val activity: Activity) {

    private var binding: WarnLayoutDialogBinding? = null
    private var dialog: Dialog? = null

    /**
     * Stores a new Dialog with a transparent background and the given view, centred in the window,
     * and returns it.
     */
    fun createDialog(context: Activity, root: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(root)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        window?.setAttributes(lp)
        return dialog
    }

    fun build():WarnDialog{
        try {
            // Closes and clears the earlier dialog so rebuilding keeps at most one window.
            // Exceptions here are swallowed.
            dialog?.dismiss()
            dialog = null
        }catch (ex:Exception){
            // failures while dismissing the previous dialog are ignored
        }
        binding = WarnLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        createDialog(activity, binding!!.root)


        bindClickListeners()

        return this
    }

    fun dismiss():WarnDialog{
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }

    fun bindClickListeners(){
        // No listener is notified. The confirm tap only closes the dialog.
        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })
    }

    fun setCancelable(canceledOnTouchOutside: Boolean): WarnDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this

    }


    fun setTip(tip:String?):WarnDialog{
        // A null tip shows "-". An empty string is set as is, so the line appears blank.
        binding?.tvOverSpeed?.text  = tip?:"-"
        return this
    }


    fun show():WarnDialog{
        try {
            // Shows only a built dialog that is not already visible, so repeated calls add no
            // windows.
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }
}

/*
 * Shows a bottom-anchored timeout prompt with two buttons and passes the tap to an optional
 * listener. build inflates the layout and creates a fresh Dialog, replacing any earlier one. It
 * must run before setCancelable or show, because both do nothing while no dialog exists. Each
 * button dismisses the dialog first and then calls the listener, and every public method returns
 * the same instance so calls can be chained.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRentTimeOutTipBinding

class RentTimeOutDialog constructor(
    val activity: Activity,
    private val listener: RentTimeOutDialog.RentTimeOutListener?
) {

    /**
     * Both stay null until build runs, and each build call replaces them.
     */
    private var binding: LayoutRentTimeOutTipBinding? = null
    private var dialog: Dialog? = null

    interface RentTimeOutListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }


    /**
     * Closes the dialog before the listener callback runs, so the callback always finds it already
     * dismissed.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        listener?.onPositiveClick()
    }

    private fun onCancelClick(view: View) {
        dismiss()
        listener?.onNegativeClick()
    }

    /**
     * Stores a new Dialog with a transparent background and the given view, gravity set to the
     * bottom. It overwrites the field without closing the old one, which is why build dismisses
     * first.
     */
    fun createDialog(context: Activity, root: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(root)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        window?.setAttributes(lp)
        return dialog
    }

    fun build(): RentTimeOutDialog {
        try {
            // Closes and forgets any dialog from an earlier build, so repeated builds leave only
            // one window.
            dialog?.dismiss()
            dialog = null
        } catch (ex: Exception) {
            // failures while dismissing the previous dialog are ignored
        }
        binding = LayoutRentTimeOutTipBinding.inflate(LayoutInflater.from(activity))
        // The binding was assigned on the line above, so the non-null assertion holds here.
        createDialog(activity, binding!!.root)

        binding?.tvNo?.setOnClickListener { view -> onConfirmClick(view) }
        binding?.tvYes?.setOnClickListener { view -> onCancelClick(view) }

        return this
    }


    fun dismiss(): RentTimeOutDialog {
        try {
            // Skips dismiss when nothing is built or shown. Any exception is logged, not rethrown.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }

    /**
     * One flag controls both outside-touch and back-key cancellation. Before build it has no
     * effect.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): RentTimeOutDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this

    }




    fun show(): RentTimeOutDialog {
        try {
            // Skips show when no dialog was built or it is already visible, so a second show call
            // adds no extra window.
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }
}

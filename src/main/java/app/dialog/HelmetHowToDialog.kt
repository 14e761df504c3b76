/*
 * Shows a centred dialog with a close icon and one of two helmet-return images, chosen from the
 * type that TripCache reports. Callers chain setup, then optionally setDismissable, then
 * showDialog, and each call returns the same instance. setup must come first, because the other
 * public methods act on the dialog it creates and do nothing while that is null.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.storage2.TripCache
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.HelmetHowToDialogLayoutBinding

class HelmetHowToDialog {
    private var binding: HelmetHowToDialogLayoutBinding? = null
    private var dialog: Dialog? = null

    /**
     * Dismisses and drops any dialog left from an earlier setup call, so that only one window is
     * held, then inflates a fresh layout, wires it and wraps it in a new dialog.
     */
    fun setup(context: Activity): HelmetHowToDialog {
        dialog?.dismiss()
        dialog = null
        binding = HelmetHowToDialogLayoutBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        bindHelmetImage(context)
        binding?.let { createDialog(context, it.root) }
        return this
    }

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        window?.attributes = layoutParams
        return dialog
    }

    fun dismissDialog(): HelmetHowToDialog {
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun bindHelmetImage(context: Activity) {
        val helmetType = TripCache.getInstance().getType(context)
        // Only a type equal to 11 selects the alternative image; any other value gets the default
        // one.
        if (helmetType == 11) {
            binding?.ivHowReturnHelmetTip?.setImageResource(R.drawable.moped_helmet_how_to_return_icon)
        } else {
            binding?.ivHowReturnHelmetTip?.setImageResource(R.drawable.helmet_how_to_return_icon)
        }
    }

    private fun bindClickListeners() {
        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismissDialog()
            }
        })
    }


    /**
     * One flag drives both outside-touch and back-key cancelling, so the two can't be set apart
     * here; failures are logged, not thrown.
     */
    fun setDismissable(canceledOnTouchOutside: Boolean): HelmetHowToDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun showDialog(): HelmetHowToDialog {
        try {
            dialog?.takeIf { !it.isShowing }?.show()
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

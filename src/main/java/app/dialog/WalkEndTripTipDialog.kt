/*
 * Shows a centred two-button prompt whose buttons report end or resume to a listener and then
 * close it. show(context, listener) does the building: it drops any earlier dialog, inflates a new
 * layout, wires the buttons and creates the Dialog without displaying it. The text setters and
 * setCancelable then fill that instance, and showDialog puts it on screen. All setters act on the
 * current binding, so calls made before show change nothing. Empty texts hide the message and
 * subtitle, or fall back to default button labels.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.WalkEndTripTipDialogLayoutBinding

class WalkEndTripTipDialog {
    private var binding: WalkEndTripTipDialogLayoutBinding? = null
    private var dialog: Dialog? = null
    /**
     * Read when a button is tapped, so the handlers use the listener from the latest show call. If
     * it is null, a tap only closes the dialog.
     */
    private var listener: WalkEndTripTipListener? = null

    fun show(context: Activity, listener: WalkEndTripTipListener?): WalkEndTripTipDialog {
        this.listener = listener
        // Closes and forgets the dialog from any earlier show call before a new one is created.
        dialog?.dismiss()
        dialog = null
        binding = WalkEndTripTipDialogLayoutBinding.inflate(LayoutInflater.from(context))
        // Listeners are bound before the Dialog exists. They only use the listener field and
        // dismiss, which reads the dialog field at tap time.
        bindClickListeners()
        binding?.let { createDialog(context, it.root) }
        return this
    }

    /**
     * Stores a new Dialog with a transparent background and the inflated view, centred in the
     * window, and returns it.
     */
    fun createDialog(context: Activity, root: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(root)
        val window: Window? = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        window?.setAttributes(layoutParams)
        return dialog
    }

    fun dismiss(): WalkEndTripTipDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }

    fun bindClickListeners() {
        // Each button runs its listener callback from onThrottledClick and then closes the dialog.
        binding?.tvLeft?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onEnd()
                dismiss()
            }
        })
        binding?.tvRight?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onResume()
                dismiss()
            }
        })
    }

    fun setMessage(msg: String?): WalkEndTripTipDialog {
        // TextUtils.isEmpty treats null and "" alike. Either one clears the message and sets it
        // GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(msg)) {
            binding?.tvMsg?.text = ""
            binding?.tvMsg?.visibility = View.GONE
        } else {
            binding?.tvMsg?.text = msg
            binding?.tvMsg?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Follows the same rule as setMessage, applied to the tvTitle view.
     */
    fun setSubtitle(msg: String?): WalkEndTripTipDialog {
        if (TextUtils.isEmpty(msg)) {
            binding?.tvTitle?.text = ""
            binding?.tvTitle?.visibility = View.GONE
        } else {
            binding?.tvTitle?.text = msg
            binding?.tvTitle?.visibility = View.VISIBLE
        }
        return this
    }

    fun setCancelable(canceledOnTouchOutside: Boolean): WalkEndTripTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }

    fun setEndText(msg: String?): WalkEndTripTipDialog {
        // Null or empty restores the default string resource instead of leaving the button label
        // blank.
        if (TextUtils.isEmpty(msg)) {
            binding?.tvLeft?.setText(R.string.common_text_end)
        } else {
            binding?.tvLeft?.text = msg
        }
        return this
    }

    /**
     * Follows the same fallback rule as setEndText, for the right button.
     */
    fun setResumeText(msg: String?): WalkEndTripTipDialog {
        if (TextUtils.isEmpty(msg)) {
            binding?.tvRight?.setText(R.string.common_text_resum)
        } else {
            binding?.tvRight?.text = msg
        }
        return this
    }

    fun showDialog(): WalkEndTripTipDialog {
        try {
            // Shows only a built dialog that is not yet visible. Errors are logged and the
            // instance is still returned.
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (ex: Exception) {
            Logger.logError("request_error", ex.message, ex)
        }
        return this
    }


    /**
     * onEnd is fired by the left button and onResume by the right one, each just before the dialog
     * closes.
     */
    public interface WalkEndTripTipListener {
        fun onEnd()
        fun onResume()
    }
}

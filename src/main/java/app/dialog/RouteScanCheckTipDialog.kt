/*
 * Shows a centered tip dialog with an icon and a close control that reports confirmation. bind
 * stores the Activity and the listener, inflates the layout, wires the close handler and creates
 * the Dialog. loadImage then fills the icon from a URL, and setCancelable and show act on the
 * stored Dialog, each returning this for chaining. loadImage uses the context and binding that
 * bind stored, so bind must be called first.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.RouteScanCheckTipDialogLayoutBinding

class RouteScanCheckTipDialog {

    interface Listener{
       fun onConfirm()
    }
    var dialog: Dialog? = null
    /**
     * Used only by loadImage, where it is passed to ImageLoader.
     */
    private var context:Context? = null
    private var listener: Listener? = null
    private var binding: RouteScanCheckTipDialogLayoutBinding? = null
    fun bind(
        context: Activity,
        listener: Listener?
    ): RouteScanCheckTipDialog {
        this.context = context
        this.listener = listener
        // Closes and drops any Dialog from an earlier bind, so binding again replaces it.
        dialog?.dismiss()
        dialog = null

        binding = RouteScanCheckTipDialogLayoutBinding.inflate(LayoutInflater.from(context))

        setupClickListeners()
        binding?.let { setupDialog(context, it.root) }

        return this
    }

    fun setupDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        window?.attributes = attributes

        return dialog
    }



    fun setupClickListeners() {
        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener is notified first, and then the dialog closes.
                listener?.onConfirm()
                dismiss()
            }
        })
    }

    fun loadImage(
        url: String?
    ): RouteScanCheckTipDialog{
        // TextUtils.isEmpty is true for both null and "", and in either case the icon shows the
        // default drawable without calling the loader.
        if (TextUtils.isEmpty(url)) {
            binding?.ivIcon?.setImageResource(R.drawable.activity_default_item_icon_72)
            return this
        }
        // For a non-empty URL, the same default drawable is passed as the placeholder.
        ImageLoader.getInstance().loadPlaceholderImage(
            context, binding?.ivIcon, url, R.drawable.activity_default_item_icon_72
        )

        return this
    }

    @SuppressLint("LongLogTag")
    fun setCancelable(canceledOnTouchOutside: Boolean): RouteScanCheckTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // One flag controls both outside touches and the back key.
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun dismiss(): RouteScanCheckTipDialog {
        try {
            // The isShowing check makes repeated dismiss calls do nothing.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    @SuppressLint("LongLogTag")
    fun show(): RouteScanCheckTipDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
             dialog!!.show()
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

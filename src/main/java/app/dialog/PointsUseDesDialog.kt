/*
 * Shows a points-usage description dialog pinned to the top of the screen, which the user closes
 * with its finish button. build inflates the layout, wires the button and creates the Dialog;
 * after that, setCancelable and show act on that Dialog. Before build, both do nothing because
 * dialog is still null. build, setCancelable, show and dismiss return the instance for chaining.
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
import com.ralredex.ebike.databinding.PointsUseDesDialogLayoutBinding

class PointsUseDesDialog {

    private var listener: PointsUseDesListener? = null

    var binding: PointsUseDesDialogLayoutBinding? = null

    var dialog: Dialog? = null

    /**
     * Rebuilding dismisses the earlier Dialog first, so a second build on one instance doesn't
     * leave the old window open.
     */
    fun build(context: Activity, listener: PointsUseDesListener?): PointsUseDesDialog {
        dialog?.dismiss()
        dialog = null
        binding = PointsUseDesDialogLayoutBinding.inflate(LayoutInflater.from(context))
        setupListeners()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        // Gravity.TOP anchors the window to the top edge, where the other dialogs in this package
        // use Gravity.CENTER.
        dialog?.window?.setGravity(Gravity.TOP)
        val params = dialog?.window?.attributes
        dialog?.window?.attributes = params
        return dialog
    }

    fun dismiss(): PointsUseDesDialog {
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * The finish button's handler ends in dismiss, whose isShowing guard makes a tap on an already
     * hidden dialog do nothing more.
     */
    fun setupListeners() {
        binding?.tvFinish?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener declares no callbacks to invoke.
                listener?.let {

                }
                dismiss()

            }

        })
    }

    fun setCancelable(canceledOnTouchOutside: Boolean): PointsUseDesDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * Guarded by isShowing so repeated calls don't show the dialog again; exceptions are logged,
     * not thrown.
     */
    fun show(): PointsUseDesDialog {
        try {
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    interface PointsUseDesListener {

    }
}

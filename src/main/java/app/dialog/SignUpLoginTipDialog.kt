/*
 * Shows a bottom-anchored prompt with two options. Each option closes the dialog and then calls
 * the matching listener method. In the code, the llCancel view triggers onLogin and the llConfirm
 * view triggers onSignUp. show rebuilds the layout and Dialog and wires both options.
 * setCancelable and showDialog then act on that dialog and do nothing if show was never called.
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
import com.ralredex.ebike.databinding.SignUpLoginTipLayoutDialogBinding

class SignUpLoginTipDialog(private val activity: Activity, private val listener: SignUpLoginTipListener?) {
    private var dialog: Dialog? = null

    private var binding: SignUpLoginTipLayoutDialogBinding? = null


    fun show(
    ): SignUpLoginTipDialog {
        try {
            // Discards the dialog from a previous show. Any failure there is ignored so that the
            // rebuild continues.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }

        val inflater = LayoutInflater.from(activity)
        binding = SignUpLoginTipLayoutDialogBinding.inflate(inflater)
        createDialog(activity, binding!!.root)
        binding?.llCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
                // Dismisses before notifying, so the listener runs with the prompt already closed.
                listener?.onLogin()
            }
        })

        binding?.llConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
                listener?.onSignUp()
            }
        })
        // A no-op listener on the root makes taps on the layout's background be consumed and do
        // nothing.
        binding?.dialogRoot?.setOnClickListener(EmptyClickListener())
        return this
    }


    fun createDialog(mActivity: Activity, inflate: View): Dialog? {
        val context = mActivity
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // The transparent empty ColorDrawable removes the theme's window background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        // Bottom gravity pins the prompt to the lower edge of the screen.
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }


    fun dismiss(): SignUpLoginTipDialog {
        try {
            // Ignored when there is no dialog or it is hidden, and errors are logged instead of
            // thrown.
            if (null != dialog && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }


    fun getListener(): SignUpLoginTipListener? {
        return listener
    }

    /**
     * The same flag governs touch-outside and back-key cancelling. It applies only once show has
     * created the dialog.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): SignUpLoginTipDialog {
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

    fun showDialog(): SignUpLoginTipDialog {
        try {
            // Guarded so that a visible dialog is not shown again, and errors are logged.
            if (null != dialog && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    interface SignUpLoginTipListener {
        fun onLogin()

        fun onSignUp()
    }

}

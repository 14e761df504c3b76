/*
 * Builds a centered helmet-return prompt whose buttons pass taps to a HelmetReturnListener. show
 * inflates a fresh binding, underlines the report link, wires throttled click handlers, picks the
 * tip background by trip type and wraps the root view in a new Dialog, after dismissing any
 * earlier one. show does not display the dialog, so showDialog must be called after it.
 * showDialog, dismissDialog and setCancelable act on the dialog that show last built, and they log
 * failures instead of throwing them.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.storage2.TripCache
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.HelmetReturnDialogLayoutBinding

class HelmetReturnDialog {
    private var dialog: Dialog? = null
    private var binding: HelmetReturnDialogLayoutBinding? = null

    private var listener: HelmetReturnListener? = null


    /**
     * Each call replaces the previous dialog, binding and listener. It returns this so showDialog
     * or setCancelable can be chained.
     */
    fun show(context: Activity, listener: HelmetReturnListener?): HelmetReturnDialog {
        this.listener = listener
        dialog?.dismiss()
        dialog = null

        binding = HelmetReturnDialogLayoutBinding.inflate(LayoutInflater.from(context))
        setTextStyle()
        setClickListeners()
        setBackground(context)
        // The view already has its style, listeners and background by the time the dialog wraps
        // it. createDialog also assigns the field itself.
        dialog = binding?.let { createDialog(context, it.root) }
        return this
    }


    fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)

        // An empty ColorDrawable gives the window a transparent background, so only the layout's
        // own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        //设置弹出位置
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        window?.attributes = params
        return dialog
    }

    fun showDialog(): HelmetReturnDialog {
        try {
            dialog?.let {
                // The isShowing guard makes repeated calls harmless.
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged under "request_error" and swallowed, and the call still
            // returns this.
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * 消除弹窗
     */
    fun dismissDialog(): HelmetReturnDialog {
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
     * Before show this does nothing because dialog is null. One flag controls both tapping outside
     * and the back key.
     */
    fun setCancelable(flag: Boolean): HelmetReturnDialog {
        try {
            dialog?.setCanceledOnTouchOutside(flag)
            dialog?.setCancelable(flag)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun setBackground(context: Activity) {
        // A trip type of 11 selects the moped background. Every other value, including an unknown
        // type, gets the default.
        if(TripCache.getInstance().getType(context)==11){//moped
            binding?.llHelmetLockTip?.setBackgroundResource(R.drawable.moped_helmet_lock_tip_bg)
        }else{
            binding?.llHelmetLockTip?.setBackgroundResource(R.drawable.helmet_lock_tip_bg)
        }
    }

    /**
     * Only the end-trip and close buttons dismiss the dialog. The how and report taps leave it
     * open for the listener to handle. A null listener means taps only dismiss where that applies.
     */
    fun setClickListeners() {
        binding?.tvHow?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onPrimaryClick()

            }
        })

        binding?.tvEndTrip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onSecondaryClick()
                dismissDialog()

            }
        })
        binding?.tvReport?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onTertiaryClick()
            }
        })

        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismissDialog()
            }
        })
    }

    fun setTextStyle() {
        // Assigning flags replaces every paint flag with underline alone, which clears
        // anti-aliasing, so the next line turns it back on.
        binding?.tvReport?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.tvReport?.paint?.isAntiAlias = true
    }

    /**
     * Primary maps to tvHow, secondary to tvEndTrip (followed by dismissal) and tertiary to
     * tvReport.
     */
    interface HelmetReturnListener {
        fun onPrimaryClick()

        fun onSecondaryClick()
        fun onTertiaryClick()
    }
}

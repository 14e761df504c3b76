/*
 * Shows a sheet anchored to the bottom of the screen with a Lottie animation that plays only while
 * the sheet is visible. The caller constructs it with an Activity and an optional Listener, then
 * calls build, optionally setCancelable, and then show, and each call returns the same instance.
 * Until build sets them, the dialog and binding fields are null, so show, dismiss and
 * setCancelable do nothing before build. Either button click dismisses the sheet first and then
 * reports to the listener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.AppFonts
import app.util5.ClickableTextBuilder
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutRideCheckBrakeDialogBinding

class BrakeCheckDialog(private val context: Activity, private val listener: Listener?) {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Replaced on every build.
     */
    var dialog: Dialog? = null
    private var binding: LayoutRideCheckBrakeDialogBinding? = null

    private fun onConfirmClick(view: View) {
        // Dismissing first stops the animation and closes the sheet before the listener's callback
        // runs.
        dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        dismiss()
        listener?.onCancel()
    }

    fun setupDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        // A ColorDrawable with no color set is transparent, so only the layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        window?.attributes = attributes
        return dialog
    }

    fun build(): BrakeCheckDialog {
        try {
            // Closes and drops any sheet from an earlier build, so calling build again replaces
            // the dialog instead of stacking a second one.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) { }

        val binding = LayoutRideCheckBrakeDialogBinding.inflate(LayoutInflater.from(context))
        this.binding = binding

        setupDialog(context, binding.root)
        // setupText reads this.binding, so it must run after the assignment above.
        setupText()

        // The tvNo view reports onConfirm and the tvYes view reports onCancel.
        binding.tvNo.setOnClickListener {
            onConfirmClick(it)
        }
        binding.tvYes.setOnClickListener {
            onCancelClick(it)
        }

        return this
    }

    fun dismiss(): BrakeCheckDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                // Stops the animation that show started.
                binding?.brakeLottie?.cancelAnimation()
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

    fun setupText() {
        val cont = binding ?: return
        val sub = context.getString(R.string.common_text_donot)
        val str = context.getString(R.string.common_text_brakesbro)
        // The second string is a format pattern, and sub is inserted into it; the same sub text is
        // then styled as the only link in tvDes, in red with the medium typeface and no underline.
        val des = String.format(str, sub)
        val linkText = sub
        ClickableTextBuilder.Builder(context, cont.tvDes)
            .setUnderline(false)
            .setFirstTypeface(AppFonts.sfProTextMedium(context))
            .setFirstColor(R.color.col_ff0000)
            .setText(des)
            .setLinkText(linkText)
            .build()
            .applyOneLink()

        // OR-ing adds the underline and keeps the paint flags the view already has.
        cont.tvYes.paintFlags = cont.tvYes.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    @SuppressLint("LongLogTag")
    fun setCancelable(canceledOnTouchOutside: Boolean): BrakeCheckDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: java.lang.Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): BrakeCheckDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
                binding?.brakeLottie?.playAnimation()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

/*
 * Shows a bottom-anchored confirmation sheet for a trip and reports the user's choice through
 * TripListener. build() inflates the layout, creates the Dialog and wires the cancel and confirm
 * rows. setCancelable(), show(), dismiss() and isShowing() then act on that Dialog, so they do
 * nothing useful until build() has run. The trip values given to the constructor are never changed
 * here and are handed back as-is to onTripConfirmed, so the caller gets its own context back
 * without storing it. Both rows close the sheet before notifying the listener.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.FreeTripLayoutDialogBinding

class FreeTripDialog(
    private val activity: Activity,
    val deviceGroup: Int,
    val tripNo: String?,
    val tripId: String?,
    val hubLock: Boolean,
    val deviceProp: Int,
    val deviceType: Int,
    val listener: TripListener?
) {

    /**
     * Null until build() and replaced by each later build(); every method checks it, so calls made
     * before build() are silent no-ops.
     */
    private var dialog: Dialog? = null
    private var binding: FreeTripLayoutDialogBinding? = null

    /**
     * Choice listener
     */
    interface TripListener {
        /**
         * Receives exactly the constructor arguments, in the same order, when the confirm row is
         * tapped.
         */
        fun onTripConfirmed(
            deviceGroup: Int,
            tripNo: String?,
            tripId: String?,
            hubLock: Boolean,
            deviceProp: Int,
            deviceType: Int
        )

        /**
         * Called only from the cancel row; closing by back press or an outside tap does not reach
         * it, since no cancel listener is set on the Dialog.
         */
        fun onCancelled()
    }

    /** Create the dialog window */
    fun createDialog(activity: Activity, inflate: View): Dialog? {
        // The transparent ColorDrawable replaces the window's default background, so only the
        // inflated layout is drawn.
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
        }
        val window: Window? = dialog?.window
        // Anchors the window to the bottom edge of the screen.
        window?.setGravity(Gravity.BOTTOM)
        val parma: WindowManager.LayoutParams? = window?.attributes
        window?.attributes = parma
        return dialog
    }

    /** Build */
    fun build(): FreeTripDialog {
        // Closes any dialog from an earlier build(), so a rebuild replaces the window rather than
        // stacking a second one; a failure here is ignored and building continues.
        try {
            dialog?.dismiss()
            dialog = null
        } catch (t: Exception) {
        }
        // Bind view
        binding = FreeTripLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        // The binding was assigned on the line above, so the non-null assertion holds here.
        createDialog(activity, binding!!.root)
        binding?.llCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
                listener?.onCancelled()
            }
        })

        binding?.llConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Dismissing first means the listener can open another dialog without this one
                // still on screen.
                dismiss()
                listener?.onTripConfirmed(
                    deviceGroup,
                    tripNo,
                    tripId,
                    hubLock,
                    deviceProp,
                    deviceType
                )
            }
        })

        // Clicks on the content do nothing
        binding?.contentLayout?.setOnClickListener(NoOpClickListener())

        return this
    }

    // Throttled click listener that does nothing
    private class NoOpClickListener : ThrottledClickListener() {
        /**
         * Attached to the content area in build(); setting any listener makes that view clickable,
         * so taps there are consumed with no effect.
         */
        override fun onThrottledClick() {}
    }

    /** Cancel  */
    fun dismiss(): FreeTripDialog {
        try {
            if (null != dialog && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /**
     * Configures only the current Dialog, so call it after build(); a later build() creates a
     * fresh Dialog without these settings.
     */
    fun setCancelable(cancelable: Boolean): FreeTripDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    fun show(): FreeTripDialog {
        try {
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    /**
     * Returns false both when build() has not run and when the query throws.
     */
    fun isShowing(): Boolean {
        try {
            return dialog?.isShowing == true
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return false
    }
}

/*
 * Builds a centered promotional dialog whose content is a remote image, and puts it on screen only
 * when that image has loaded. A caller runs build, which inflates the layout, creates the Dialog
 * and wires the close icon; then setImageUrl starts the load. A successful load calls show, and a
 * failed one calls dismiss. The activity given at construction is used for inflation, the Dialog
 * window and the image request. build, setImageUrl, setCancelable, show and dismiss return the
 * instance for chaining.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.glide.ImageLoadCallback
import app.util5.Logger
import com.bumptech.glide.load.engine.GlideException
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ThBindEmailDiscountLayoutDialogBinding
import image.ImageLoader

class ThBindEmailDiscountDialog(val activity: Activity, listener: DiscountListener) {


    var binding: ThBindEmailDiscountLayoutDialogBinding? = null

    var dialog: Dialog? = null

    /**
     * Exceptions while dismissing an earlier Dialog are ignored, so a rebuild still goes on to
     * inflate and create a new one.
     */
    fun build(): ThBindEmailDiscountDialog {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {

        }
        binding = ThBindEmailDiscountLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        binding?.let {
            createDialog(activity, it.root)
        }
        setupListeners()
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        dialog?.window?.setGravity(Gravity.CENTER)
        val params = dialog?.window?.attributes
        dialog?.window?.attributes = params
        return dialog
    }

    fun dismiss(): ThBindEmailDiscountDialog {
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
     * The close icon only dismisses the dialog; nothing else reacts to it.
     */
    fun setupListeners() {
        binding?.ivDelete?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }

        })
    }

    /**
     * A null or empty URL starts no load, so the dialog stays hidden unless the caller calls show
     * itself. This has to follow build, because the target image view and the Dialog come from
     * what build creates.
     */
    fun setImageUrl(imageUrl: String?): ThBindEmailDiscountDialog {
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl ?: "")
        }
        return this
    }

    // The dialog is shown only once its image has loaded.
    fun loadImage(imageUrl: String) {
        // The image is loaded into the binding's iv view. The load can finish after the screen has
        // gone, so success shows the dialog only while the activity isn't destroyed. Failure calls
        // dismiss, which leaves the dialog hidden.
        ImageLoader.getInstance()
            .loadImageWithCallback(activity, binding?.iv, imageUrl, object : ImageLoadCallback {
                override fun onResourceReady(resource: Drawable) {
                    if (activity != null && !activity.isDestroyed) {
                        show()
                    }
                }

                override fun onLoadFailed(e: GlideException?) {
                    dismiss()
                }

            })
    }

    /**
     * One flag sets both outside-touch and back-key cancelling; before build it does nothing.
     */
    fun setCancelable(canceledOnTouchOutside: Boolean): ThBindEmailDiscountDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): ThBindEmailDiscountDialog {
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

    interface DiscountListener {

    }

}

/*
 * Shows a centred dialog whose content is a remote image, sized to a fixed width and tapped to
 * confirm. After build() creates the dialog and wires the clicks, setImageUrl() asks ImageLoader
 * for the bitmap, and its callback passes the result to showBitmap(). That method scales the image
 * view and only then calls show(), so the dialog appears only once an image is ready. It is
 * dismissed instead if loading stops or the bitmap, view or context is missing. Tapping the image
 * notifies ConfirmListener; tapping the delete area just closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.Logger
import callback.ResultCallback
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.PassEmailUnbindTipLayoutDialogBinding

class PassEmailUnbindTipDialog(
    val activity: Activity,
    val listener: ConfirmListener?
) {
    /**
     * Null until build(); show() and dismiss() do nothing while it is null.
     */
    private var dialog: Dialog? = null
    private var binding: PassEmailUnbindTipLayoutDialogBinding? = null

    /**
     * Confirm listener
     */
    interface ConfirmListener {
        /** On confirm */
        fun onConfirm()
    }

    /** Create the dialog window */
    fun createDialog(activity: Activity, inflate: View): Dialog? {
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle).apply {
            window?.setBackgroundDrawable(ColorDrawable())
            setContentView(inflate)
        }
        val window: Window? = dialog?.window
        // Centres the window on screen.
        window?.setGravity(Gravity.CENTER)
        val parma: WindowManager.LayoutParams? = window?.attributes
        window?.attributes = parma
        return dialog
    }

    /** Build */
    fun build(): PassEmailUnbindTipDialog {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (t: Exception) {
        }
        // Bind view
        binding = PassEmailUnbindTipLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        // Dialog creation and click wiring both run only with a binding present, because the
        // listeners are attached to views inside it.
        binding?.let {
            createDialog(activity, it.root)
            bindClickListeners()
        }

        return this
    }

    /** Cancel  */
    fun dismiss(): PassEmailUnbindTipDialog {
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
     * Show the loaded bitmap, or dismiss when it cannot be shown.
     */
    fun showBitmap(bitmap: Bitmap?, imgView: ImageView?, context: Context?) {
        // Each missing input dismisses instead of showing, so a dialog that is already open closes
        // rather than keeping an old or empty image.
        if (context == null) {
            dismiss()
            return
        }
        if (bitmap == null || bitmap.isRecycled) {
            dismiss()
            return
        }

        if (null == imgView) {
            dismiss()
            return
        }

        val bitmapWidth = bitmap.width
        Logger.logTagged("pic", "bitmapWidth -------------------->$bitmapWidth")

        val bitmapHeight = bitmap.height
        Logger.logTagged("pic", "bitmapHeight -------------------->$bitmapHeight")

        val targetWidth = context.resources.getDimensionPixelSize(R.dimen.dp_300)
        Logger.logTagged("pic", "targetWidth -------------------->$targetWidth")

        // Keeps the bitmap's aspect ratio at the fixed width using integer math: with a 900 px
        // target, a 600x400 bitmap gives 900*400/600 = 600, while a 1000x1 bitmap gives 900*1/1000
        // = 0, which the fallback below replaces.
        val zoomHeight = (targetWidth * bitmapHeight) / bitmapWidth

        // 如果 zoomHeight <= 0 使用项目规定高度
        val height =
            if (zoomHeight <= 0) context.resources.getDimensionPixelSize(R.dimen.dp_300)
            else zoomHeight

        // 动态设置 ImageView 的 LayoutParams
        val foldedParams = imgView.layoutParams as? FrameLayout.LayoutParams
        // The size is set only when the view's params are FrameLayout.LayoutParams; the as? cast
        // yields null otherwise, and then no width or height is applied.
        foldedParams?.width = targetWidth
        foldedParams?.height = height
        imgView.layoutParams = foldedParams

        imgView.setImageBitmap(bitmap)
        // Showing here, after the image is in place, is what holds back the dialog until loading
        // succeeds.
        show()
    }

    fun bindClickListeners() {
        // Cancel click
        binding?.deleteUnbindLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })

        // Confirm click
        binding?.icon?.setOnClickListener(object : ThrottledClickListener() {
            // The listener is notified before the dialog closes, so during the callback the dialog
            // still reports itself as showing.
            override fun onThrottledClick() {
                listener?.onConfirm()
                dismiss()
            }
        })
    }

    /**
     * Set image
     */
    fun setImageUrl(imageUrl: String?): PassEmailUnbindTipDialog {
        // A null or empty URL starts no load, so nothing reaches showBitmap() and this call shows
        // nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl ?: "")
        }
        return this
    }

    /**
     * Load image
     */
    fun loadImage(imageUrl: String) {
        // Must run after build(): the result goes into the binding's icon view, and a null binding
        // makes showBitmap() dismiss.
        ImageLoader.getInstance()
            .fetchBitmap(activity, imageUrl, object : ResultCallback<Bitmap> {
                override fun onValue(result: Bitmap) {
                    showBitmap(result, binding?.icon, activity)
                }

                // A load that ends without a bitmap closes the dialog.
                override fun onStopped() {
                    dismiss()
                }
            })
    }

    /**
     * Affects only the current Dialog, so call it after build().
     */
    fun setCancelable(cancelable: Boolean): PassEmailUnbindTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(cancelable)
            dialog?.setCancelable(cancelable)
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }

    fun show(): PassEmailUnbindTipDialog {
        try {
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (t: Exception) {
            Logger.logError("request_error", t.message, t)
        }
        return this
    }
}

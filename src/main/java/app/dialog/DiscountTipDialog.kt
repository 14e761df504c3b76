/*
 * Shows a centered pop-up holding one image loaded from a URL, sized to a fixed width while
 * keeping the image's aspect ratio. build() must be called first to inflate the layout, create the
 * Dialog and wire the close icon. loadImage() then fetches the bitmap through ImageLoader. The
 * dialog appears only once fitBitmap() has resized the ImageView, and it is dismissed instead when
 * the fetch stops or yields no usable bitmap. A null or empty URL skips the fetch, so nothing is
 * shown unless show() is called directly.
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
import android.widget.ImageView
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import app.util5.Logger
import callback.ResultCallback
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.PassEmailDiscountTipLayoutDialogBinding

class DiscountTipDialog(
    val activity: Activity,
    listener: Listener?
) {
    private var dialog: Dialog? = null
    private var binding: PassEmailDiscountTipLayoutDialogBinding? = null

    private fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    /**
     * Calling build() again drops the previous Dialog and binding and starts over with fresh ones.
     */
    fun build(): DiscountTipDialog {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }
        binding = PassEmailDiscountTipLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        binding?.let {
            createDialog(activity, it.root)
            bindClose()
        }
        return this
    }

    fun loadImage(imageUrl: String?): DiscountTipDialog {
        // TextUtils.isEmpty treats null and "" alike, so orEmpty() below only satisfies the
        // non-null parameter type.
        if (!TextUtils.isEmpty(imageUrl)) {
            requestImage(imageUrl.orEmpty())
        }
        return this
    }

    private fun bindClose() {
        binding?.deleteIcon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                dismiss()
            }
        })
    }

    //加载图片
    private fun requestImage(imageUrl: String) {
        ImageLoader.getInstance().fetchBitmap(activity, imageUrl, object : ResultCallback<Bitmap> {
            // dismiss() acts only while the dialog is showing, so a stop before the first show
            // simply leaves it hidden.
            override fun onStopped() {
                dismiss()
            }

            override fun onValue(result: Bitmap?) {
                fitBitmap(result, binding?.icon, activity)
            }

        })
    }

    //显示图片的比例
    private fun fitBitmap(bitmap: Bitmap?, iv: ImageView?, context: Context?) {
        // Any missing input, or a recycled bitmap that can no longer be drawn, closes the dialog
        // instead of showing it.
        if (bitmap == null || bitmap.isRecycled || iv == null || context == null) {
            dismiss()
        } else {
            val bitmapWidth = bitmap.width
            Logger.logTagged("pic", "bitmapWidth -------------------->" + bitmapWidth)
            val bitmapHeight = bitmap.height
            Logger.logTagged("pic", "bitmapHeight -------------------->" +bitmapHeight)
            var newWidth = context.resources.getDimensionPixelSize(R.dimen.dp_335)
            // Height keeps the bitmap's aspect ratio at the target width using integer math: a
            // 600x400 bitmap with a target width of 1005 px gives 400*1005/600 = 670 px. A very
            // wide, short image can round down to 0, which the check below replaces with the
            // dp_335 size.
            var newHeight = bitmapHeight * newWidth / bitmapWidth
            if (newHeight <= 0) {
                newHeight = context.resources.getDimensionPixelSize(R.dimen.dp_335)
            }

            var ll: LinearLayout.LayoutParams? = null
            val lp = iv.layoutParams
            // The new width and height are written onto the view's existing
            // LinearLayout.LayoutParams object before it is set back on the view.
            if (lp is LinearLayout.LayoutParams) {
                ll = lp as LinearLayout.LayoutParams
            }
            ll?.width = newWidth
            ll?.height = newHeight
            iv.layoutParams = ll

            iv.setImageBitmap(bitmap)
            // This is the only place the dialog is shown after a fetch, so it never appears with
            // an empty image slot.
            show()
        }
    }

    fun show(): DiscountTipDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun dismiss(): DiscountTipDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun setCancelable(isCancelable: Boolean): DiscountTipDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isCancelable)
            dialog?.setCancelable(isCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    interface Listener {}
}

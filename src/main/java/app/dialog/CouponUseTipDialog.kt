/*
 * Shows a centred tip dialog with an optional message and a single button that closes it. build
 * must come first: it replaces any earlier dialog, inflates the binding and creates the window.
 * setMessage, setCancelable, show and dismissDialog then act on that dialog, and each returns this
 * so the calls can be chained. Before build, binding and dialog are null, so those calls change
 * nothing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.clicks.ThrottledClickListener
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.CouponUseTipDialogLayoutBinding

class CouponUseTipDialog {
    private var dialog: Dialog? = null
    private var binding: CouponUseTipDialogLayoutBinding? = null
    private var context: Context? = null
    interface UseTipListener{

    }
    /**
     * An earlier dialog is dismissed and dropped before a new binding is inflated, so calling
     * build twice leaves just one window.
     */
    fun build(context: Activity, listener: UseTipListener?): CouponUseTipDialog {
        this.context = context
        if (dialog!=null){
            dialog!!.dismiss()
        }
        dialog = null
        binding = CouponUseTipDialogLayoutBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        dialog = createDialog(context, binding!!.root)
        return this
    }
    /**
     * The empty ColorDrawable replaces the window background and the window is centred; its width
     * stays at the style's default.
     */
    private fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val dialogWindow = dialog?.window
        dialogWindow?.setGravity(Gravity.CENTER)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        dialogWindow?.setAttributes(lp)
        return dialog
    }
    private fun bindClickListeners() {
        binding?.cancelText?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                dismissDialog()
            }
        })
    }
    /**
     * A null or empty message clears the text and hides the view with GONE, so it takes no space;
     * any other text is shown.
     */
    fun setMessage(msg:String?):CouponUseTipDialog{
        if (TextUtils.isEmpty(msg)){
            binding?.descriptionText?.text = ""
            binding?.descriptionText?.visibility = View.GONE
        }else{
            binding?.descriptionText?.text = msg?:""
            binding?.descriptionText?.visibility = View.VISIBLE
        }
        return this
    }
    /**
     * Dismisses only a showing dialog and logs any exception instead of throwing it.
     */
    fun dismissDialog(): CouponUseTipDialog {
        try {
            if (dialog?.isShowing==true){
                dialog?.dismiss()
            }
        }catch (e:Exception){
            Logger.logError("request_error",e.message,e)
        }
        return this
    }
    /**
     * A single flag sets both outside-touch and back-key cancelling.
     */
    fun setCancelable(canceledOnTouchOutside:Boolean):CouponUseTipDialog{
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
        }catch (e:Exception){
            Logger.logError("request_error",e.message,e)
        }
        return this
    }
    fun show():CouponUseTipDialog{
        try {
            // Null compares unequal to false, so nothing is shown before build.
            if (dialog?.isShowing==false){
                dialog?.show()
            }
        }catch (e:Exception){
            Logger.logError("request_error",e.message,e)
        }
        return this
    }
}

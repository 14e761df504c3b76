/*
 * Shows a bottom-anchored dialog where the user picks how many points to spend with a seek bar.
 * The discount and point labels update as the bar moves, and confirming reports the chosen count.
 * build creates a fresh layout and Dialog and then calls initData, which sets the bar's range and
 * position and renders the labels. After that, showDialog displays it. The seek listener keeps
 * usePoint in step with the bar, and the confirm view closes the dialog and passes usePoint to the
 * listener.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import app.util5.Logger
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.GoodsPointSelectLayoutDialogBinding

class PointSelectDialog2(
    private val activity: Activity,
    private val listener: PointSelectListener?
) {

    interface PointSelectListener {
        fun onConfirm(usePoint: Int)
    }

    private var dialog: Dialog? = null
    private var binding: GoodsPointSelectLayoutDialogBinding? = null
    /**
     * Per-point amount that applyDiscount passes to NumberUtils.multiplyNonNegative together with
     * the chosen count to get the shown discount.
     */
    private var pointPrice = 0.0
    /**
     * Count currently chosen. initData and every seek bar change set it, and confirm sends it.
     */
    private var usePoint = 0
    private var maxPoint =0

    private fun createDialog(mActivity: Activity, inflate: View): Dialog? {
        val context = mActivity
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        window?.attributes = lp
        return dialog
    }

    fun build(
        currentUsePoint: Int,
        rewardAmount: Double,
        maxUsePoint: Int
    ): PointSelectDialog2{
        try {
            // Drops any earlier dialog. Failures are ignored so that the rebuild still goes ahead.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
        }

        val inflater = LayoutInflater.from(activity)
        binding = GoodsPointSelectLayoutDialogBinding.inflate(inflater)

        createDialog(activity, binding!!.root)
        Logger.logTagged("request_point", "build ----->")
        // Runs after inflation so the range, position and labels apply to this layout. The seek
        // listener is attached later, so setting progress here does not pass through
        // onProgressChanged.
        initData(currentUsePoint, rewardAmount, maxUsePoint)

        binding?.shadowLayoutPoint?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Closes first and then notifies, so the listener runs with the dialog already
                // dismissed.
                dismiss()
                listener?.onConfirm(usePoint)
            }

        })


        binding?.seekbarPoint?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for drags and also for later initData calls on a built dialog. There the bar's
            // clamped value replaces usePoint, so asking for 800 on a bar with max 500 leaves
            // usePoint at 500.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                Logger.logTagged("request_point", "onProgressChanged ----->")
                usePoint = progress
                applyDiscount(usePoint, pointPrice)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return this
    }


    /**
     * Writes the discount label as "(-formatted amount)" and fills the points label from the
     * common_text_rpp string with the count. The labels are skipped while binding is null.
     */
    private fun applyDiscount(currentUsePoint: Int, rewardAmount: Double) {
        Logger.logTagged("request_point", "calculateDiscount userPoint ----->$currentUsePoint")
        Logger.logTagged("request_point", "calculateDiscount rewardAmount ----->$rewardAmount")

        val discount = NumberUtils.multiplyNonNegative(rewardAmount, currentUsePoint.toLong())

        binding?.tvDiscount?.setText("(-" + PriceFormatter.formatMoneyDefault(discount) + ")")
        binding?.tvPointsUse?.let {
            it.setText(String.format(activity.getString(R.string.common_text_rpp), currentUsePoint.toString()))
        }
    }


    fun dismiss(): PointSelectDialog2 {
        try {
            if (null != dialog && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }


    fun getListener(): PointSelectListener? {
        return listener
    }

    /**
     * Can be called again to reset a built dialog. Before build, binding is null, so the values
     * are only stored and nothing is drawn.
     */
    fun initData(currentUsePoint: Int, rewardAmount: Double, maxUsePoint: Int): PointSelectDialog2{
        usePoint = currentUsePoint
        pointPrice = rewardAmount
        maxPoint = maxUsePoint
        Logger.logTagged("request_point", "initData currentUsePoint ----->$usePoint")
        Logger.logTagged("request_point", "initData maxUsePoint ----->$maxPoint")
        Logger.logTagged("request_point", "initData rewardAmount ----->$pointPrice")
        Logger.logTagged("request_point", "initData vBing ----->$binding")
        // Max is set before progress so the new position is not clamped by the old range. For
        // example, with the default max of 100, setting progress 300 first would stick at 100.
        binding?.seekbarPoint?.max = maxPoint
        binding?.seekbarPoint?.progress = usePoint
        applyDiscount(usePoint, pointPrice)
        return this
    }

    fun setCancelable(canceledOnTouchOutside: Boolean): PointSelectDialog2 {
        try {
            if (null != dialog) {
                dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
                // A single flag drives both touch-outside and back-key cancelling, and it has no
                // effect until build has made the dialog.
                dialog?.setCancelable(canceledOnTouchOutside)
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }


    fun showDialog(): PointSelectDialog2 {
        try {
            // Showing is skipped while already visible or before build, and exceptions are logged.
            if (null != dialog && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }

        return this
    }

}

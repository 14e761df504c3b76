/*
 * Shows a bottom dialog with a seek bar for choosing how many points to spend, updating the
 * discount and point-count labels as the bar moves. Tapping the confirm view reports the chosen
 * count. build() dismisses any earlier dialog, inflates the layout, seeds the bar and labels
 * through initData, and then attaches the listeners. Bar progress p maps to basePoint + 2p points
 * for p above 0, and to 0 points at p = 0; initData uses the reverse mapping to place the starting
 * thumb. currentUsePoint holds the latest value, and it is what the confirm tap sends.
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
import com.ralredex.ebike.databinding.YuuPointSelectLayoutDialogBinding

class PointSelectDialog(
    private val activity: Activity,
    val listener: OnPointSelectListener?,
) {

    interface OnPointSelectListener {
        fun onPointSelected(userPoint: Int)
    }

    private var dialog: Dialog? = null
    private var binding: YuuPointSelectLayoutDialogBinding? = null
    private var currentUsePoint = 0
    private var maxUsePoint = 0
    private var rewardAmount = 0.0
    /**
     * Offset between bar progress and points; build resets it before every use.
     */
    private var basePoint = 198

    private fun createDialog(context: Activity, view: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(view)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        window?.attributes = attributes
        return dialog
    }

    fun build(usePoint: Int, pointPrice: Double, maxPoint: Int): PointSelectDialog {
        basePoint = 198
        try {
            dialog?.dismiss()
            dialog = null
        } catch (_: Exception) {
        }
        binding = YuuPointSelectLayoutDialogBinding.inflate(LayoutInflater.from(activity))
        createDialog(activity, binding!!.root)
        Logger.logTagged("request_point", "build ----->")

        // Runs before the seek bar listener is attached, so setting the progress there does not
        // fire onProgressChanged and the starting count stays exactly usePoint.
        initData(usePoint, pointPrice, maxPoint)

        binding?.slPoint?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Dismisses first, then hands currentUsePoint to the listener; this can be 0 when
                // the bar sits at its left end.
                dismiss()
                listener?.onPointSelected(currentUsePoint)
            }
        })

        binding?.seekbarPoint?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                Logger.logTagged("request_point", "onProgressChanged ----->progress=$progress")
                // Progress 0 means no points at all rather than basePoint, so the first step jumps
                // from 0 straight to 198 + 2 = 200 points.
                if (progress <= 0) {
                    currentUsePoint = 0
                } else {
                    // Each step is worth 2 points; progress 5 gives 198 + 10 = 208.
                    currentUsePoint = basePoint + progress * 2
                }
                Logger.logTagged("request_point", "onProgressChanged ----->currentUsePoint=$currentUsePoint")
                calculateDiscount(currentUsePoint, rewardAmount)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        return this
    }

    private fun calculateDiscount(userPoint: Int, rewardAmount: Double) {
        Logger.logTagged("request_point", "calculateDiscount userPoint ----->$userPoint")
        Logger.logTagged("request_point", "calculateDiscount rewardAmount ----->$rewardAmount")
        // The discount is derived from the per-point price and the point count through
        // NumberUtils, then shown formatted with a leading minus inside brackets.
        val discount = NumberUtils.multiplyNonNegative(rewardAmount, userPoint.toLong())
        binding?.tvDiscount?.text =
            "(-${PriceFormatter.formatDiscount(discount)})"
        binding?.tvPointsUse?.text = String.format(
            activity.getString(R.string.common_text_rpp),
            userPoint.toString()
        )
    }

    fun dismiss(): PointSelectDialog {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    private fun initData(usePoint: Int, pointPrice: Double, maxPoint: Int): PointSelectDialog {
        this.currentUsePoint = usePoint
        // Turns points back into progress: usePoint 250 is 52 above basePoint, giving progress 26;
        // any value at or below basePoint puts the thumb at 0.
        var currentPb = usePoint - basePoint
        if (currentPb <= 0) {
            currentPb = 0
        }
        var newMaxUsePointPb = 0
        this.rewardAmount = pointPrice
        this.maxUsePoint = maxPoint
        // The limit is converted the same way: maxPoint 400 gives 202, a bar max of 101 steps,
        // which maps back to 198 + 202 = 400.
        newMaxUsePointPb = maxPoint - basePoint
        if (newMaxUsePointPb <= 0) {
            // Nothing to select: swallow touches on the seek bar
            binding?.seekbarPoint?.setOnTouchListener { _, _ -> true }
            newMaxUsePointPb = 0
        }
        Logger.logTagged("request_point", "initData currentUsePoint ----->$currentUsePoint")
        Logger.logTagged("request_point", "initData currentPb ----->$currentPb")
        Logger.logTagged("request_point", "initData maxUsePoint ----->$maxUsePoint")
        Logger.logTagged("request_point", "initData newMaxUsePointPb ----->$newMaxUsePointPb")
        Logger.logTagged("request_point", "initData rewardAmount ----->$rewardAmount")
        // Integer division drops an odd remainder; maxPoint 401 still gives max 101, so the top of
        // the bar reaches only 400. When maxPoint is at most basePoint, the max is 0.
        binding?.seekbarPoint?.max = (newMaxUsePointPb / 2)
        binding?.seekbarPoint?.progress = (currentPb / 2)
        // The labels show the incoming usePoint as given, even when it is not on the bar's 2-point
        // grid, because no progress change has run yet.
        calculateDiscount(currentUsePoint, rewardAmount)
        return this
    }

    fun setCancelable(isOutSideCancelable: Boolean): PointSelectDialog {
        try {
            dialog?.setCanceledOnTouchOutside(isOutSideCancelable)
            dialog?.setCancelable(isOutSideCancelable)
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    fun show(): PointSelectDialog {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
}

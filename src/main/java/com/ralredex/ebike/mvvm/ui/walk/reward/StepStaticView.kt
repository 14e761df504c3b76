/*
 * Draws one day's step bar. bindData stores the day index and step count, caps the count at the
 * current maximum, and then either hides the bar or sizes it through setBarHeight and
 * stepsToPixels. The maximum maps to the height of the dp_72 dimension, so views bound with the
 * same maximum draw bars on one scale. A click on the content area reports the last bound day
 * index and the uncapped step count to the listener set by setStepCallBack.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.EveryDayWalkInfoBean
import com.ralredex.ebike.databinding.LayoutStepStatisViewBinding
import app.util5.Logger

/**
 * @desc : 步数统计view
 */
class StepStaticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val defaultSteps = 2000
    /**
     * Stays 7200 until bindData receives a positive tempMax, and then keeps the last positive
     * value it was given.
     */
    private var maxSteps = 7200
    private var stepNum = 0
    private var dayIndex = 0
    private val barHeightDp = 72
    private var binding: LayoutStepStatisViewBinding? = null
    private var stepCallBack: StepListener? = null
    init {
        binding = LayoutStepStatisViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The lambda reads dayIndex and stepNum when the click happens, so it reports the latest
        // bound day. With no callback set, a click does nothing.
        binding?.contentLayout?.setOnClickListener {
            stepCallBack?.onStepChanged(dayIndex, stepNum)
        }
    }

    /**
     * 最大步数对应 dp_72 的高度，按比例换算当前步数的像素高度
     */
    fun stepsToPixels(currentSteps: Int): Double {
        // This is steps per pixel. With maxSteps 7200 and dp_72 resolving to 216 px, the ratio is
        // 33.33, so 3600 steps gives 108 px.
        val stepToPixelRatio: Double = maxSteps * 1.0 / resources.getDimension(R.dimen.dp_72)
        Logger.logTagged("amo", "stepPerPx --------->${stepToPixelRatio}")
        val pixelHeight: Double = currentSteps / stepToPixelRatio
        Logger.logTagged("amo", "pxCurrent --------->${pixelHeight}")
        return pixelHeight
    }

    fun setBarHeight(
        currentSteps: Int,
        barView: View?
    ) {
        barView?.let {
            // LayoutParams here is LinearLayout.LayoutParams, so the bar's params must be of that
            // type or the cast throws.
            val lineStepParams = it.layoutParams as LayoutParams
            // toInt drops the fraction, so 107.9 px becomes 107.
            lineStepParams.height = stepsToPixels(currentSteps).toInt()
            // Assigning the params again is what makes the view request a new layout with the
            // changed height.
            it.layoutParams = lineStepParams
        }
    }

    /**
     * 设置数据
     */
    fun bindData(
        bean: EveryDayWalkInfoBean,
        tempMax: Int
    ) {
        //当前的最大值
        if (tempMax > 0) maxSteps = tempMax
        //表示第几天
        dayIndex = bean.index
        binding?.tvDay?.text = bean.dayWrap ?: "-"
        //步数
        stepNum = bean.stepNum
        var dealStep = stepNum
        // Capping keeps the bar no taller than dp_72, while stepNum stays raw for the click
        // callback.
        if (stepNum >= maxSteps) {
            dealStep = maxSteps
        }
        // Zero or negative steps hide the bar with INVISIBLE, which keeps its space in the layout.
        if (dealStep <= 0) {
            binding?.lineStep?.visibility = INVISIBLE
        } else {
            binding?.lineStep?.visibility = VISIBLE
            setBarHeight(dealStep, binding?.lineStep)
        }
    }

    fun setStepCallBack(callback: StepListener?) {
        stepCallBack = callback
    }
}

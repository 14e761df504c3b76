/*
 * Shows a walking summary: today's step total against a daily goal, a streak card and a row of
 * per-day step bars with a tap tooltip. loadData starts a chain: requestWalkStreak asks the view
 * model for today's totals, and their observer binds them and then calls requestTotalToday for the
 * multi-day data, whose observer rebuilds the bars. Because of this order, stepGoalPerDay is
 * already set from today's data when the bar widths are computed. Each bar reports taps through
 * onStepChanged, which moves a tooltip over that bar, and a main-looper Handler hides the tooltip
 * two seconds later.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.util.AppEvents
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkFourteenBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.databinding.ActivityWalkStatisRewardBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

/**
 * 步行统计&奖励
 */
class WalkStatisRewardActivity :
    MVVMVbActivity<WalkStatisticVM, ActivityWalkStatisRewardBinding>(), StepListener {

    /**
     * Daily goal used to size the bars; bindTotalToday overwrites it, and until then it gives a
     * width of 2000 * 3.6 = 7200.
     */
    var stepGoalPerDay: Long = 2000

    /**
     * Runs on the main looper so it can touch views, and any message it receives hides the tooltip
     * whatever its code. It is nullable so onDestroy can drop it, after which the calls made
     * through it do nothing.
     */
    var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding?.flStepTip?.visibility = View.GONE
        }
    }

    override fun initViews() {
    }

    override fun loadData() {
        // 请求今日步行统计
        requestWalkStreak()
    }

    /**
     * Fills the request with the login token and the current network state, then asks for the
     * multi-day data. It is called only from the today-total observer, so it runs after
     * stepGoalPerDay has been updated.
     */
    fun requestTotalToday(){
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this@WalkStatisRewardActivity)
        viewModel?.loadFourteenDayData(baseParam)
    }

    /**
     * Asks for today's totals with the same token and network fields; loadData calls it first in
     * the request chain.
     */
    fun requestWalkStreak(){
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this@WalkStatisRewardActivity)
        viewModel?.loadTotalToday(baseParam)
    }

    /**
     * Sets the streak card's background, icon and text colour from isLit, shows the consecutive
     * count, then rebuilds the bars.
     */
    fun bindFourteenDays(fourteenBean: WalkFourteenBean) {
        val consecutive = fourteenBean.consecutive
        if (fourteenBean.isLit) {
            binding?.llStreak?.setBackgroundResource(R.drawable.color_1dbe60_16_5)
            binding?.ivStreakHot?.setImageResource(R.drawable.walk_streak_days_hot_light_icon)
            binding?.tvStreakDaysTip?.setTextColor(
                ContextCompat.getColor(
                    this@WalkStatisRewardActivity,
                    R.color.col_1dbe60
                )
            )
        } else {
            binding?.llStreak?.setBackgroundResource(R.drawable.color_3d4372_16)
            binding?.ivStreakHot?.setImageResource(R.drawable.walk_streak_days_hot_default_icon)
            binding?.tvStreakDaysTip?.setTextColor(
                ContextCompat.getColor(
                    this@WalkStatisRewardActivity,
                    R.color.col_3D4372
                )
            )
        }
        binding?.tvStreakDaysNum?.text = consecutive.toString()
        // 动态添加每日步数视图，支持不定天数
        val walkStepNums = fourteenBean.walkStepNums ?: emptyList()
        // A null or empty list keeps the bars already shown instead of clearing them.
        if (walkStepNums.isNotEmpty()) {
            binding?.llGroupLine?.removeAllViews()
            // Nulls are dropped before indexing, so each index matches the bar's child position in
            // llGroupLine, which onStepChanged uses to find the bar that was tapped.
            walkStepNums.filterNotNull().forEachIndexed { index, everyDayWalkInfo ->
                everyDayWalkInfo.index = index
                var dayStr = DateTimeUtils.formatDayOfMonth(everyDayWalkInfo.day)
                everyDayWalkInfo.dayWrap = dayStr
                val stepStaticView = StepStaticView(this@WalkStatisRewardActivity)
                // All bars get the same width, derived from the current goal; for example, a goal
                // of 5000 gives 18000.
                stepStaticView.bindData(
                    everyDayWalkInfo,
                    calculateStepWidth(stepGoalPerDay)
                )
                stepStaticView.setStepCallBack(this@WalkStatisRewardActivity)
                binding?.llGroupLine?.addView(stepStaticView)
            }
        }
    }

    /**
     * Stores the day's goal in stepGoalPerDay so that later bar widths use it.
     */
    fun bindTotalToday(totalTodayBean: WalkTotalTodayBean) {
        val totalSteps = totalTodayBean.stepNum  // 当日总的步行步数
        val reachStepGoal =
            totalTodayBean.stepNumGoalPerDay // 每日达标步数
        stepGoalPerDay = reachStepGoal
        // A null rewardText leaves the reward line with an empty argument.
        val consecutive = totalTodayBean.rewardText ?: ""
        // When the goal is reached, the step count is hidden and the complete icon shows instead;
        // otherwise the count shows and the icon is hidden.
        if (totalTodayBean.goalReached) {//当日已达标
            binding?.llTodayTask?.setBackgroundResource(R.drawable.color_1dbe60_16_5)
            binding?.ivTodayTaskComplete?.visibility = View.VISIBLE
            binding?.tvTodayWalkNum?.visibility = View.GONE
            binding?.tvTodayWalkTarget?.text = String.format(
                getString(R.string.common_text_steps),
                reachStepGoal.toString()
            )
            binding?.tvTodayWalkTarget?.setTextColor(
                ContextCompat.getColor(
                    this@WalkStatisRewardActivity,
                    R.color.col_1dbe60
                )
            )
        } else {//当日未达标
            binding?.llTodayTask?.setBackgroundResource(R.drawable.color_3d4372_16)
            binding?.ivTodayTaskComplete?.visibility = View.GONE
            binding?.tvTodayWalkNum?.visibility = View.VISIBLE
            binding?.tvTodayWalkNum?.text = totalSteps.toString()
            binding?.tvTodayWalkTarget?.text = String.format(
                getString(R.string.common_text_goalstep),
                reachStepGoal.toString()
            )
            binding?.tvTodayWalkTarget?.setTextColor(
                ContextCompat.getColor(
                    this@WalkStatisRewardActivity,
                    R.color.col_3D4372
                )
            )
        }
        // This reward line and the second summary below are filled in both branches.
        binding?.tvTodayReward?.text = String.format(
            getString(R.string.common_text_achievestreaks),
            consecutive
        )
        binding?.tvTodayWalkTarget2?.text = String.format(
            getString(R.string.common_text_stedaily),
            reachStepGoal.toString()
        )
        binding?.tvTodayWalkNum2?.text = totalSteps.toString()
    }

    /**
     * Linear scale of 3.6 per step, truncated toward zero: 1001 steps gives 3603.6, which becomes
     * 3603.
     */
    fun calculateStepWidth(targetSteps: Long): Int {
        return (targetSteps * 3.6).toInt()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWalkStatisRewardBinding =
        ActivityWalkStatisRewardBinding.inflate(inflater)

    /**
     * Scoped to this activity through ViewModelProvider, so a configuration change keeps the same
     * view model.
     */
    override fun createViewModel(): WalkStatisticVM {
        return ViewModelProvider(this)[WalkStatisticVM::class.java]
    }

    /**
     * 显示指示器并设置隐藏定时器
     */
    fun showIndicatorTemporarily() {
        // 显示指示器
        binding?.flStepTip?.visibility = View.VISIBLE
        // 移除之前的隐藏定时器
        handler?.removeMessages(1)
        // 设置新的隐藏定时器
        handler?.sendEmptyMessageDelayed(1, 2000)
    }

    override fun onStepChanged(
        index: Int,
        stepNum: Int
    ) {
        // A bar with zero or negative steps leaves the tooltip unchanged.
        if (stepNum <= 0) {
            return
        }
        // 这里可修改文案
        val stepStr = stepNum.toString()
        binding?.tvStepNumTip?.text = stepStr
        // 将提示框对齐到当前步骤的视图
        val count = binding?.llGroupLine?.childCount ?: 0
        // An index outside the bar count still updates the tooltip text but does not move or show
        // it.
        if (count <= 0 || index < 0 || index >= count) {
            return
        }
        binding?.llGroupLine?.getChildAt(index)?.apply {
            val left = this.left
            val width = this.width
            binding?.flStepTip?.apply {
                // Reads the layout params as FrameLayout params and uses measured widths, which
                // are 0 before layout.
                val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                val popupWidth = this.width // 假设弹窗的宽度已测量
                // 根据弹窗与控件的宽度差计算左边距
                if (popupWidth >= width) {
                    layoutParams.leftMargin = (left - (popupWidth - width) / 2f).toInt()
                } else {
                    layoutParams.leftMargin = (left + (width - popupWidth) / 2f).toInt()
                }
                // The params must be reassigned so the view lays itself out again with the new
                // margin.
                this.layoutParams = layoutParams // 更新布局参数
                // 重置显示和定时隐藏
                showIndicatorTemporarily()
            }
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.let {
            // Every emission of today's data also triggers a new multi-day request, so each
            // refresh of the totals reloads the bars.
            it.getTotalTodayData()?.observe(this) { totalTodayBean ->
                // 今日信息- 总计信息
                bindTotalToday(totalTodayBean)
                // 14日信息，需要重新调用接口
                requestTotalToday()
            }
            it.getFourteenDayData()?.observe(this) { fourteenBean ->
                // 14日信息
                bindFourteenDays(fourteenBean)
            }
        }
    }

    /**
     * 界面消失时移除 Handler 任务
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing pending messages stops a delayed hide from reaching the view after destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun initOptionalData() {
        // Applies the light status bar style to the host activity.
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        // All clicks are throttled, so quick repeated taps cannot fire finish or open screens
        // twice.
        binding?.walkStatisticTitle?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
        binding?.walkStatisticTitle?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Opens the walking-rules page using the value held in AppConfigStore.
                openProtocolPage(AppConfigStore.getInstance().walkRules)
            }
        })
        binding?.llStreak?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Logs the streak click before opening the streak screen.
                AppEvents.trackWalkStreakClick(this@WalkStatisRewardActivity)
                startActivityIfExists(WalkStreakActivity::class.java, null)
            }
        })
        // 查看历史记录
        binding?.llRewardHistory?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Opens the reward history list.
                startActivityIfExists(WalkRewardHisListActivity::class.java, null)
            }
        })
    }
}

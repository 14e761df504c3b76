/*
 * Shows the user's challenge points screen: the total points with an estimated money value, a
 * countdown, the two per-group point items with a super pass prompt, and two tabs that swap a
 * received fragment and a used fragment. loadData first fills the header from the cached count in
 * StateHolder, then asks PointsHisVM for rewards, then restores the selected tab. The observer on
 * viewModel.points later refreshes the header and the group views. A main-looper handler re-posts
 * one message to tick the countdown; onResume starts it, and onStop and onDestroy remove it.
 * updatePointsViews sets firstPointsItem and secondPointsItem, and the click handlers read them to
 * open the reward dialog.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsManager
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.dialog.PointsExpiredTipDialog
import app.state2.StateHolder
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.ChallengeTimeDesActivity
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ChallengesPointsItemVo
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.customview.SxRadioGroupPoints
import com.ralredex.ebike.databinding.ActivityPointsHistoryBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils

class PointsHistoryActivity : MVVMVbActivity<PointsHisVM, ActivityPointsHistoryBinding>(), SxRadioGroupPoints.SelectListener {

    /**
     * Each fragment is built on its first selection and then reused, because switchFragment hides
     * and shows it instead of replacing it.
     */
    val receivedFragment: PointsReceivedFragment by lazy { createReceivedFragment() }
    val usedFragment: PointsUsedFragment by lazy { createUsedFragment() }
    /**
     * The fragment now shown; switchFragment hides it on the next tab change.
     */
    var currentFragment: Fragment? = null
    /**
     * Written in onSelected and saved in onSaveInstanceState; it stays empty until a tab is
     * selected.
     */
    private var currentNavTag: String = ""
    /**
     * Set only by updatePointsViews (group 1 and group 2); null when not found or when the group
     * section is hidden, so their click handlers then do nothing.
     */
    var firstPointsItem:ChallengesPointsItemVo?=null
    var secondPointsItem:ChallengesPointsItemVo?=null
    /**
     * The only message code the countdown uses; each reschedule removes it first, so at most one
     * tick is pending.
     */
    private val refreshMessageWhat=1001

    /**
     * Tick period in ms; after end of day it is doubled, so the retry comes 2000 ms later.
     */
    private val refreshIntervalMs=1000

    /**
     * Built once on first use and rebound with each new item.
     */
    private var rewardDialog: PointsExpiredTipDialog?=null

    /**
     * Every message, whatever its code, runs one countdown step; onDestroy sets this to null so
     * later calls skip scheduling.
     */
    var handler: Handler? = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
           updateCountdown()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun createReceivedFragment(): PointsReceivedFragment {
        return PointsReceivedFragment.create()
    }

    private fun createUsedFragment(): PointsUsedFragment {
        return PointsUsedFragment.createInstance()
    }


    /**
     * Has three outcomes. If DateUtils reports today's day of year as outside the range, it shows
     * the remaining days and schedules nothing, so ticking stops until the next onResume. If the
     * end of today has passed, it shows zeros and retries in 2000 ms. Otherwise it shows the
     * formatted time left and ticks again in 1000 ms.
     */
    private fun updateCountdown() {
        if (!DateUtils.isDaysInCurrentYear(DateUtils.getDayOfYear())) {
            val remainingDays = DateUtils.getRemainingDaysInYear()
            binding?.remainTimeText?.text = String.format(getString(R.string.common_text_daysleft), remainingDays.toString())
            return
        }
        val nowMillis = System.currentTimeMillis()
        val endOfDayMillis = DateUtils.getTodayEndMillis()
        if (nowMillis >= endOfDayMillis) {
            binding?.remainTimeText?.text = "00:00:00"
            handler?.removeMessages(refreshMessageWhat)
            handler?.sendEmptyMessageDelayed(refreshMessageWhat, (refreshIntervalMs * 2).toLong())
            return
        }
        val remainText = DateUtils.formatCountdown(nowMillis, endOfDayMillis)
        binding?.remainTimeText?.text = remainText
        handler?.removeMessages(refreshMessageWhat)
        handler?.sendEmptyMessageDelayed(refreshMessageWhat, refreshIntervalMs.toLong())
    }

    /**
     * Clears any stale tick, then runs one step at once, which restarts the loop that onStop
     * halted.
     */
    override fun onResume() {
        super.onResume()
        handler?.removeMessages(refreshMessageWhat)
        updateCountdown()
    }

    /**
     * Stops ticking while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        handler?.removeMessages(refreshMessageWhat)
    }

    override fun initViews() {

    }

    /**
     * Applies the status bar style, with insets padding on titleLayout.
     */
    override fun initOptionalData() {
        binding?.apply {
            StatusBarHelper.applyStatusBarStyleWithInsets(hostActivity, titleLayout, true)
        }
    }

    /**
     * Each points emission updates the header total, the money estimate and the group items from
     * the same object.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.points?.observe(this){

            updatePointsText(it.point)

            updateCurrencyText(it.point)

            updatePointsViews(it)

        }

    }

    /**
     * Shows the cached count before the network result arrives; the countdown row is hidden under
     * the same condition that shows the group section in updatePointsViews.
     */
    private fun refreshPointsViews() {
        val currentPoints = StateHolder.getInstance().firstCount
        updatePointsText(currentPoints)
        updateCurrencyText(currentPoints)

        if(AppTypeTag.AnywheelApp.parintId == CityConfig.instance.beginTime){
            binding?.remainTimeLayout?.visibility=View.GONE
        }else{
            binding?.remainTimeLayout?.visibility=View.VISIBLE
        }
    }

    /**
     * All clicks go through ThrottledClickListener, so only onThrottledClick runs.
     */
    override fun initObservers() {

        binding?.backLayout?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                finish()
            }
        })

        // Lets this activity handle tab changes (onSelected) and decide whether a tab may be
        // selected (canSelect).
        binding?.pointsRadioGroup?.mSelectListener = this

        binding?.remainTimeLayout?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(hostActivity,"CLICK_CR_DAYLEFT", null)
                startActivityIfExists(ChallengeTimeDesActivity::class.java, null)
            }

        })

        binding?.buySuperPassLayout?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                PassPageUtils.openPassPageWithDuration(
                    hostActivity,
                    30,
                    9
                )
            }

        })

        // Opens the dialog for the group 1 item; nothing happens if it is null or has no points.
        binding?.normalPointsLayout?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                showRewardDialog(firstPointsItem)
            }

        })

        binding?.superPointsLayout?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                showRewardDialog(secondPointsItem)
            }

        })
    }


    /**
     * Does nothing for a null item or one with point of 0 or below. The dialog is created
     * non-cancelable only once, then bound to the given item and shown.
     */
    fun showRewardDialog(bean:ChallengesPointsItemVo?){
        bean?.apply {
            if(bean.point>0){
                if(rewardDialog==null){
                    rewardDialog= PointsExpiredTipDialog().build(this@PointsHistoryActivity, null)
                        .setCancelable(false)
                }
                rewardDialog?.bindBean(bean)?.show()
            }
        }

    }

    /**
     * The order matters: cached header first, then the request whose result comes back through
     * viewModel.points, then the tab restore.
     */
    override fun loadData() {
        refreshPointsViews()
        requestPointRewards()
        restoreNavSelection()
    }

    /**
     * Sends the user token and the current network state; the result is delivered to the observer
     * in observeViewModel.
     */
    private fun requestPointRewards() {
        val param = PointRewardParam().apply {
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@PointsHistoryActivity)
        }
        viewModel?.loadPoints(param)
    }

    fun updatePointsText(points: Int) {
        binding?.validPointsText?.text = points.toString()
    }

    /**
     * Multiplies the configured redeem rate by the points with NumberUtils.multiplyNonNegative.
     * Any result of 0 or below is shown as the formatted 0.0, so zero points or a zero rate both
     * display as the 0.0 amount inside "(~ ... )".
     */
    fun updateCurrencyText(points: Int) {

        val rate = AppConfigStore.getInstance().pointsRedeemRate
        val currencyValue = NumberUtils.multiplyNonNegative(rate, points.toLong())

        if(currencyValue<=0){
            binding?.rateText?.text=  "(~ " +  PriceFormatter.formatMoneyDefault(0.0) + " )"
        }else{
            binding?.rateText?.text=  "(~ " +  PriceFormatter.formatMoneyDefault(currencyValue) + " )"
        }
    }

    /**
     * Only when AppTypeTag.AnywheelApp.parintId equals CityConfig.instance.beginTime does it fill
     * the group section. Otherwise it clears both items and hides the section and the buy prompt.
     */
    fun updatePointsViews(bean: ChallengePoints){

        if(AppTypeTag.AnywheelApp.parintId == CityConfig.instance.beginTime){

            firstPointsItem  =findPointsItemByGroup(1,bean)

            // A missing group counts as 0 points, which hides its description image below.
            val firstPointsNum=firstPointsItem?.point ?: 0

            binding?.normalPointsText?.text=firstPointsNum.toString()


            secondPointsItem  =findPointsItemByGroup(2,bean)

            val secondPointsNum=secondPointsItem?.point ?: 0

            // A missing item gives status 0, which takes the else branch.
            val secondPointsStatus=secondPointsItem?.status?:0

            binding?.superPointsText?.text=secondPointsNum.toString()

            if(firstPointsNum<=0){
                binding?.normalPointsDesImage?.visibility=View.GONE
            }else{
                binding?.normalPointsDesImage?.visibility=View.VISIBLE
            }

            if(secondPointsNum<=0){
                binding?.superPointsDesImage?.visibility=View.GONE
            }else{
                binding?.superPointsDesImage?.visibility=View.VISIBLE
            }


            // Status 1 hides the buy prompt when there are points and shows the purchase tip when
            // there are none. Status 2 with points shows the reactivate text, the expired layout
            // and the grey colour; for example, status 2 with 40 points turns the 40 grey and
            // shows the reactivate prompt. Status 2 without points, and any other status, show the
            // purchase tip in the normal colour.
            when (secondPointsStatus) {
                1 -> {

                    if(secondPointsNum>0){
                        binding?.buySuperPassText?.text=""
                        binding?.buySuperPassLayout?.visibility=View.GONE
                    }else{
                        binding?.buySuperPassText?.text=getString(R.string.common_text_purchsptip)
                        binding?.buySuperPassLayout?.visibility=View.VISIBLE
                    }

                    binding?.superPointsExpiredLayout?.visibility=View.GONE

                    binding?.superPointsText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_30355A
                        )
                    )

                }
                2 -> {

                    if(secondPointsNum>0){
                        binding?.buySuperPassText?.text=getString(R.string.common_text_reactivesuperpass)

                        binding?.buySuperPassLayout?.visibility=View.VISIBLE

                        binding?.superPointsExpiredLayout?.visibility=View.VISIBLE

                        binding?.superPointsText?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.col_aaacbb
                            )
                        )
                    }else{
                        binding?.buySuperPassText?.text=getString(R.string.common_text_purchsptip)

                        binding?.buySuperPassLayout?.visibility=View.VISIBLE

                        binding?.superPointsExpiredLayout?.visibility=View.GONE

                        binding?.superPointsText?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.col_30355A
                            )
                        )
                    }


                }
                else -> {

                    binding?.buySuperPassText?.text=getString(R.string.common_text_purchsptip)

                    binding?.buySuperPassLayout?.visibility=View.VISIBLE

                    binding?.superPointsExpiredLayout?.visibility=View.GONE

                    binding?.superPointsText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_30355A
                        )
                    )
                }
            }

            binding?.pointsDesLayout?.visibility=View.VISIBLE
        }else{

            firstPointsItem  =null

            secondPointsItem  =null

            binding?.buySuperPassLayout?.visibility=View.GONE

            binding?.pointsDesLayout?.visibility=View.GONE
        }


    }

    /**
     * Returns the first item whose pointsGroup equals code, so a duplicate group shows only its
     * first entry. A null list, an empty list or no match gives null.
     */
    fun findPointsItemByGroup(code:Int, info: ChallengePoints):ChallengesPointsItemVo?{

        val list=info.pointsItemList ?: emptyList()
        if(list.isEmpty()){
            return null
        }else{
            list.forEach {
                if(it.pointsGroup==code){
                    return it
                }
            }
            return null
        }
    }

    /**
     * A missing or empty saved tag falls back to the received tab.
     */
    private fun restoreNavSelection() {
        val targetTag = savedBundle?.getString(POINTS_NAV_TAG_KEY).orEmpty()
        if (TextUtils.isEmpty(targetTag)) {
            binding?.pointsRadioGroup?.selectByTag("pointsReceived")
        } else {
            binding?.pointsRadioGroup?.selectByTag(targetTag)
        }
    }

    /**
     * Unknown tags are ignored and leave currentNavTag as it was.
     */
    override fun onSelected(rbTag: String) {
        if ("pointsReceived" == rbTag) {
            switchFragment(receivedFragment, "pointsReceived")
            currentNavTag = "pointsReceived"
        } else if ("pointsUsed" == rbTag) {
            switchFragment(usedFragment, "pointsUsed")
            currentNavTag = "pointsUsed"
        }
    }

    /**
     * Hides the current fragment, then shows the target, adding it into fl_points under tag des on
     * first use. commitAllowingStateLoss lets the switch run even after state is saved. If the
     * target is already current, the same transaction hides it and shows it again.
     */
    private fun switchFragment(targetFragment: Fragment, des: String) {
        val trans = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            trans.hide(currentFragment!!)
        }
        if (targetFragment.isAdded) {
            trans.show(targetFragment)
        } else {
            trans.add(R.id.fl_points, targetFragment, des).show(targetFragment)
        }
        trans.commitAllowingStateLoss()
        currentFragment = targetFragment
    }

    /**
     * Returns false when there is no host activity; otherwise the login check, which may show a
     * dialog, decides.
     */
    override fun canSelect(): Boolean {
        return hostActivity?.checkLoginWithDialog()?:false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The framework gets an empty bundle, so only the selected tab is kept in outState
        super.onSaveInstanceState(Bundle())
        // restoreNavSelection reads this key back through savedBundle when the activity is
        // recreated.
        outState.putString(POINTS_NAV_TAG_KEY, currentNavTag)
    }

    companion object {
        private const val POINTS_NAV_TAG_KEY = "pointsCurrentNavPosition"
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPointsHistoryBinding {
        return ActivityPointsHistoryBinding.inflate(inflater)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same PointsHisVM is returned for
     * this activity's ViewModelStore.
     */
    override fun createViewModel(): PointsHisVM {
        return ViewModelProvider(this).get(PointsHisVM::class.java)
    }
}

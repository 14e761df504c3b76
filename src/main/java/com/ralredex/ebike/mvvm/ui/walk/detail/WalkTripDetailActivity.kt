/*
 * Shows one finished walk trip: it reads a JSON-encoded trip from the launching intent, parses it,
 * and fills the time, step, duration and distance views plus panels for an invalid walk, the
 * remaining step gap, the streak and the reward. loadData fixes the order of setup: clear stored
 * map points, attach the map, read the extras, render the trip, then build the title bar, which
 * needs fromWalkTrip already read. The parsed walkDetail is the shared state that the share
 * button, the start/end markers and the event-driven refresh all read, and each does nothing while
 * it is null. The ViewModel sends back a route path and a load-done flag, which are drawn through
 * MapManager, and onDestroy releases the map resources.
 */
package com.ralredex.ebike.mvvm.ui.walk.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.ebike.databinding.ActivityWalkTripDetailBinding
import com.ralredex.ebike.mvp.share.ShareTripActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkRewardHisListActivity
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkStreakActivity
import app.config.AppConfigStore
import app.util4.DateTimeUtils
import com.ralredex.lib_base.evenbus.EvenBusEvent
import app.common.HostStateActions
import app.map2.MapManager
import app.util.MapPointStore
import app.navigation.AppNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.DensityUtils
import app.util5.AppHelper
import app.util5.StatusBarUtils
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import java.util.Date

class WalkTripDetailActivity : MVVMVbActivity<WalkDetailVM, ActivityWalkTripDetailBinding>() {
    /**
     * Set from the "from_walk_trip" extra; it picks the summary or history title and decides
     * whether the host state is updated.
     */
    private var fromWalkTrip = false
    /**
     * Raw trip JSON from the intent bundle; it stays empty when the bundle or key is missing.
     */
    private var walkDetailJson: String = ""
    /**
     * Parsed trip; null until loadTripDetail parses successfully.
     */
    private var walkDetail: WalkDetailBean? = null

    override fun createBinding(inflater: LayoutInflater): ActivityWalkTripDetailBinding =
        ActivityWalkTripDetailBinding.inflate(inflater)

    override fun createViewModel(): WalkDetailVM = ViewModelProvider(this).get(
        WalkDetailVM::class.java
    )

    override fun observeViewModel() {
        super.observeViewModel()
        // Route points go straight to the map, and a true loadDone flag adds the start and end
        // markers from walkDetail.
        viewModel?.walkPath?.observe(this, Observer(::postWalkPath))
        viewModel?.loadDone?.observe(this, Observer { postMapRouteFlag(it) })
    }

    override fun initViews() {
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.llStepStreak?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(WalkStreakActivity::class.java, null)
            }
        })
        binding?.llRewardHistory?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(WalkRewardHisListActivity::class.java, null)
            }
        })
        binding?.tvCouponTip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppNavigator.openRedeemCodeNoCategory("", "2", hostActivity)
            }
        })
    }

    /**
     * setupTitleBar must run after readIntentExtras, because the title text depends on
     * fromWalkTrip.
     */
    override fun loadData() {
        // Runs before the map is attached, so the new map view starts from an empty point store.
        MapPointStore.getInstance().clear()
        registerBus()
        readIntentExtras()
        loadTripDetail()
        setupTitleBar()
    }

    override fun onDestroy() {
        // Releases the map before the base class tears the activity down.
        MapManager.getInstance().clearMapResource()
        super.onDestroy()
    }

    /**
     * Attaches the MapManager map to the flAddMapDetail container; no subscription is made here.
     */
    private fun registerBus() {
        binding?.apply {
            MapManager.getInstance().showMap(this@WalkTripDetailActivity, this.flAddMapDetail)
        }
    }

    /**
     * The extras sit inside a nested bundle under "action_bundle_data"; without it both fields
     * keep their defaults of false and "".
     */
    private fun readIntentExtras() {
        intent?.apply {
            val bundle = this.getBundleExtra(
                "action_bundle_data"
            )
            bundle?.apply {
                fromWalkTrip = this.getBoolean("from_walk_trip", false)
                walkDetailJson =
                    this.getString("walk_detail_json", "")
            }
        }

        if(fromWalkTrip){
            HostStateActions.updateHostState(hostActivity, true)
        }
    }

    /**
     * When parsing yields null, nothing is rendered and walkDetail stays null, which also disables
     * sharing, markers and refresh.
     */
    fun loadTripDetail() {
        WalkDetailParser.parseDetail(walkDetailJson)?.let {
            walkDetail = it
            showTripTime(it.startTime, it.endTime)
            showSteps(it.stepNum)
            showDuration(it.duration)
            // The distance is narrowed to Int before formatting as kilometres.
            showDistance(it.distance.toInt())
            updateTripStatus(it.isValid, it.stepGap, it.consecutive, it.isReward)
        }
    }

    fun showTripTime(startTime: Long, endTime: Long) {

        // Timestamps are epoch milliseconds, as java.util.Date expects.
        binding?.tvStartTime?.text = DateTimeUtils.formatMediumDate(Date(startTime), this)

        // Uses a 12-hour clock with an AM/PM marker, e.g. 11:50:00 PM.
        var start = DateUtils.formatWithLocale(startTime, "h:mm:ss aa", this)
        var end = DateUtils.formatWithLocale(endTime, "h:mm:ss aa", this)

        // days the trip end lies after its start
        val aheadDay = DateTimeUtils.daysBetween(startTime, endTime)
        // When daysBetween returns 1 for a walk crossing midnight, the text becomes "11:50:00 PM -
        // 12:10:00 AM (+1)"; the suffix is added only for a positive count.
        if (aheadDay > 0) {
            binding?.tvTripStartTimeSon?.text = "$start - $end (+$aheadDay)"
        } else {
            binding?.tvTripStartTimeSon?.text = "$start - $end"
        }
    }

    fun showDuration(time: Int) {
        binding?.tvTime?.text = DateTimeUtils.formatDuration(time)
    }

    fun showDistance(distance: Int) {
        binding?.tvDis?.text =
            HostMainHelper.formatDistanceKm(distance)
    }

    fun showSteps(steps: Long) {
        // Caps the display: 99999 shows as "99999", while 100000 shows as "99999+".
        if (steps <= 99999) {
            binding?.tvStepCount?.text = "$steps"
        } else {
            binding?.tvStepCount?.text = "${99999}+"
        }

    }

    /**
     * The streak row is shown only for a positive day count.
     */
    fun showConsecutiveDays(consecutive: Int) {
        if (consecutive > 0) {
            binding?.llStepStreak?.visibility = View.VISIBLE
            binding?.tvStreakDay?.text = "$consecutive"
        } else {
            binding?.llStepStreak?.visibility = View.GONE
        }
    }

    /**
     * A valid trip (isValid == 1) hides the invalid panel, then stepGap decides the rest: a
     * positive gap hides the streak, while a gap of zero or less shows the streak and sets the
     * reward tip. An invalid trip shows the invalid panel and tip text and hides the streak, gap
     * and completion rows. slAddtionalRewardTip is only changed on the completed path.
     */
    fun updateTripStatus(isValid: Int, stepGap: Long, consecutive: Int, isReward: Int) {
        if (isValid == 1) {//valid
            binding?.llInvalideWalk?.visibility = View.GONE
            if (updateStepStatus(stepGap)) {
                showConsecutiveDays(consecutive)
                updateRewardVisibility(isReward)
            } else {
                binding?.llStepStreak?.visibility = View.GONE
            }
        } else {//invalid walk
            binding?.llInvalideWalk?.visibility = View.VISIBLE
            showInvalidDialog()
            binding?.llStepStreak?.visibility = View.GONE
            binding?.llStepGap?.visibility = View.GONE
            binding?.llTaskCompleteTip?.visibility = View.GONE
        }
    }

    fun updateRewardVisibility(isReward: Int) {
        if (isReward == 1) {//have reward
            binding?.slAddtionalRewardTip?.visibility = View.VISIBLE
        } else {//no reward
            binding?.slAddtionalRewardTip?.visibility = View.GONE
        }
    }

    /**
     * Returns true when the step goal is met: a gap of 1200 shows the remaining-steps row and
     * returns false, while 0 or a negative gap shows the completion tip and returns true.
     */
    fun updateStepStatus(stepGap: Long): Boolean {
        if (stepGap > 0) {
            binding?.llStepGap?.visibility = View.VISIBLE
            binding?.llTaskCompleteTip?.visibility = View.GONE
            showStepsToast(stepGap)
        } else {
            binding?.llStepGap?.visibility = View.GONE
            binding?.llTaskCompleteTip?.visibility = View.VISIBLE
        }
        return stepGap <= 0
    }

    /**
     * Reloads the trip through the ViewModel, passing network availability, the user token and the
     * trip id; it does nothing before a trip is parsed.
     */
    fun requestDetail() {
        walkDetail?.apply {
            viewModel?.loadDetail(
                AppHelper.isNetworkAvailable(hostActivity),
                this@WalkTripDetailActivity.userToken,
                this.id
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tripEndEvent(event: EvenBusEvent) {
        // steps trip end event code
        if (event.eventType == 9034) {
            requestDetail()
        }
    }

    fun showInvalidDialog() {
        // Fills the walk-valid step threshold from config and the terms label into the message;
        // the same label is then passed as the link text, so only that span becomes clickable.
        val text = String.format(getString(R.string.common_text_walkinvalid),AppConfigStore.getInstance().walkValidStepNum.toString(),getString(R.string.common_text_termscon),)
        binding?.apply {
            ClickableTextBuilder.Builder(
               hostActivity,
                this.tvInvalideTip
            )
            .setUnderline(true)
            .setFirstTypeface(AppFonts.sfProTextRegular(hostActivity))
            .setFirstColor(R.color.col_cc0000)
            .setText(text)
            .setLinkText(getString(R.string.common_text_termscon))
            .setListener { widget, offset ->
                run {
                    // The click position arguments are ignored; the link always opens the
                    // walk-rules page from config.
                    openProtocolPage(AppConfigStore.getInstance().walkRules)
                }
            }.build().applyOneLink()
        }
    }

    /**
     * Writes the remaining-step message into tvStepGap; the step-count phrase is embedded in the
     * "keep it" text and styled green and semibold without underline.
     */
    fun showStepsToast(stepGap: Long) {
        hostActivity?.apply {
            val text =
                String.format(this@WalkTripDetailActivity.getString(R.string.common_text_steps), stepGap.toString())
            val msg = String.format(this@WalkTripDetailActivity.getString(R.string.common_text_keepit), text)
          binding?.apply {
              ClickableTextBuilder.Builder(
                  hostActivity,
                 this.tvStepGap
              )
              .setText(msg)
              .setLinkText(text)
              .setFirstColor(R.color.col_1dbe60)
              .setUnderline(false)
              .setFirstTypeface(AppFonts.sfProTextSemibold(hostActivity))
              .build().applyOneLink()
          }
        }
    }

    private fun setupTitleBar() {
      binding?.apply {
          this.titleWalkDetail.setRightTextColor(R.color.col_333333)
          // getDimension returns pixels, so the 14sp dimension is converted to dp before being
          // handed to setRightTextSize.
          val dp = DensityUtils.px2dp(
              hostActivity,
              resources.getDimension(R.dimen.sp_14)
          )
          this.titleWalkDetail.setRightTextSize(dp)
          this.titleWalkDetail.setRightOnClickListener {
              shareTrip()
          }
          this.titleWalkDetail.setLeftOnClickListener {
              closePage()
          }
          // The summary title is used when arriving from the walk trip flow, the history title
          // otherwise.
          if (fromWalkTrip) {
              this.titleWalkDetail.setTitle(getString(R.string.common_text_walksummary))
          } else {
              this.titleWalkDetail.setTitle(getString(R.string.common_text_walkhistory))
          }
      }
    }

    private fun closePage() {
        finish()
    }

    /**
     * Packs the parsed trip into share extras, narrowing distance and duration to Int; it does
     * nothing while walkDetail is null.
     */
    private fun shareTrip() {
        walkDetail?.apply {
            val bundle = Bundle()
            bundle.putInt("share_ride_distance", this.distance.toInt())
            bundle.putInt("share_ride_time", this.duration.toInt())
            bundle.putDouble("share_ride_carbon", this.carbonSaving)
            bundle.putDouble("share_ride_calories", this.burnCalories)
            bundle.putLong("share_ride_trip_id", this.id)
            bundle.putBoolean("share_ride_speed", true)
            bundle.putLong("share_walk_step", this.stepNum)
            hostActivity.startActivityIfExists(ShareTripActivity::class.java, bundle)

        }
    }

    /**
     * Markers are added only for a true flag and only once a trip has been parsed.
     */
    fun postMapRouteFlag(flag: Boolean) {
        if (flag) {
            walkDetail?.apply {
                MapManager.getInstance().addStartEnd(this.startLocation, this.endLocation)
            }
        }
    }

    companion object {
        /**
         * Declared in the companion, so the observer holds no activity reference and passes the
         * path straight to MapManager.
         */
        private fun postWalkPath(walkPathBean: WalkPathBean) {
            MapManager.getInstance().addTripRoute(walkPathBean.path)
        }
    }
}

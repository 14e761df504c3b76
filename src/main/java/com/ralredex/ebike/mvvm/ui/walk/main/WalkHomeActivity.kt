/*
 * Runs the walking screen: buttons send trip requests (start, pause, continue, end) to WalkHomeVM,
 * and its LiveData results come back through observeViewModel. Most results lead to
 * loadWalkDetail, and the returned detail reaches applyWalkDetail, which sets the title, colours
 * and button state for that trip status. ModeControl is registered in loadData and reports time,
 * distance and location back through the WalkModeView callbacks. A shared ShareViewModel supplies
 * step counts and a share flag. pendingStartWalk is shared between the click handlers and the
 * detail callback and decides whether the pause dialog opens.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.walk.WalkEndListener
import app.walk.WalkModeView
import app.walk.WalkPauseListener
import app.walk.WalkStatusUpdater
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.WalkActionParam
import com.ralredex.ebike.bean.data.parms.WalkDetailParam
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.databinding.ActivityWalkHomeBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity
import com.ralredex.ebike.mvvm.ui.walk.mode.EndWalkControl
import com.ralredex.ebike.mvvm.ui.walk.mode.ModeControl
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkStatisRewardActivity
import app.callback2.PermissionResultListener
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.ActivityStackManager
import app.common.ShareEventHelper
import app.bean.EventPoster
import app.config.AppConfigStore
import app.storage2.PrefsStore
import app.util.AppEvents
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarUtils
import location.LocationProvider

/**
 * 首页
 */
class WalkHomeActivity: MVVMVbActivity<WalkHomeVM, ActivityWalkHomeBinding>(),
    WalkModeView,
    WalkEndListener, StepCallback, WalkPauseListener {
    /**
     * Set true by every walk-stopped event and cleared by the start, finish and continue clicks.
     * Checked only when a detail has status 5, so the pause dialog opens once after a stop and not
     * on later detail loads.
     */
    private var pendingStartWalk = false
    private val modeControl = ModeControl()
    private val endWalkControl = EndWalkControl()

    /**
     * Handles the pause button. It sends the step count stored for the current walk id, along with
     * that id, through reportStepCount.
     */
    private fun uploadWalkSteps() {
        val walkId = WalkTripStore.getInstance().getWalkId(hostActivity)
        val walkActionParam = WalkActionParam().apply {
            walkStepCount = PrefsStore.getInstance().getWalkStepCount(this@WalkHomeActivity, walkId)
            tripId = walkId
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.reportStepCount(walkActionParam)
    }

    /**
     * Sends the stored trip id to startWalkTrip on the view model. The continue button and
     * onStepRefreshRequested both use it.
     */
    private fun queryWalkStatus() {
        val walkActionParam = WalkActionParam().apply {
            tripId = WalkTripStore.getInstance().getWalkId(hostActivity)
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.startWalkTrip(walkActionParam)
    }

    /**
     * A trip starts only when every requested permission is granted. A partial or full denial does
     * nothing.
     */
    private fun requestActivityPermission() {
        requestSensorPermissions(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted){
                    startWalkTrip()
                }
            }

        })
    }

    /**
     * Asks the view model for the active trip. The answer arrives through obtainActiveTrip, whose
     * id is used to load that trip's detail. It is also re-run on each timeout tick.
     */
    private fun loadTodayTotal(){
        val baseParam = BaseParam().apply {
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.queryActiveTrip(baseParam)
    }

    /**
     * Requests today's totals with queryTotalToday. The result reaches showTodayTotal through
     * getTotalToday, and onTripDetailLoaded runs it again after a trip ends.
     */
    private fun loadWalkConfig(){
        val baseParam = BaseParam().apply {
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.queryTotalToday(baseParam)
    }

    private fun setupTitleView() {
        binding?.walkTitle?.setTitleTextTypeface(AppFonts.sfProTextBold(this))
        // The throttled right title button opens the walk rules page held in AppConfigStore.
        binding?.walkTitle?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                val walkRule = AppConfigStore.getInstance().walkRules
                openProtocolPage(walkRule)
            }
        })
    }

    override fun initViews() {
        setupTitleView()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWalkHomeBinding {
        return ActivityWalkHomeBinding.inflate(inflater)
    }

    /**
     * Called back by EndWalkControl after the end-walk dialog from confirmEndWalk. It asks the
     * view model to stop the trip with the stored id.
     */
    override fun onEndWalkRequested() {
        val walkActionParam = WalkActionParam().apply {
            tripId = WalkTripStore.getInstance().getWalkId(hostActivity)
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.stopWalk(walkActionParam)
    }

    override fun onStepRefreshRequested() {
        queryWalkStatus()
    }

    override fun createViewModel(): WalkHomeVM {
        // The view model is bound to this activity's lifecycle before it is returned to the base
        // class.
        val vm = ViewModelProvider(this).get(WalkHomeVM::class.java)
        vm.bindLifecycle(this)
        return vm
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.apply {
            obtainActiveTrip().observe(this@WalkHomeActivity){
                loadWalkDetail(it.id)
            }
            getTimeoutTick().observe(this@WalkHomeActivity){
                loadTodayTotal()
            }
            // An already-active answer marks the walk as stopped and returns the screen to its
            // idle state.
            getAlreadyActive().observe(this@WalkHomeActivity){
                ShareEventHelper.setWalkStopFlag(hostActivity, true)
                resetWalkUi()
            }
            getWalkDetail().observe(this@WalkHomeActivity){
                applyWalkDetail(it)
            }
            getStartedTripId().observe(this@WalkHomeActivity){
                loadWalkDetail(it)
            }
            obtainErrorMsg().observe(this@WalkHomeActivity){
                showToast(it)
            }
            // The flag is raised for any value. Only a true value cancels the tick and reloads the
            // detail, and a status 5 detail then opens the pause dialog.
            getWalkStopped().observe(this@WalkHomeActivity){
                pendingStartWalk = true
                if (it) {
                    modeControl.cancelTick()
                    loadWalkDetail(WalkTripStore.getInstance().getWalkId(hostActivity))
                }
            }
            getTripId().observe(this@WalkHomeActivity){
                restartWalkTrip(it)
            }
            getNoticeFlag().observe(this@WalkHomeActivity){
                loadWalkDetail(WalkTripStore.getInstance().getWalkId(hostActivity))
            }
            getTripEndedFlag().observe(this@WalkHomeActivity){
                if (it) {
                    modeControl.cancelTick()
                    loadWalkDetail(WalkTripStore.getInstance().getWalkId(hostActivity))
                }
            }
            getTotalToday().observe(this@WalkHomeActivity){
                showTodayTotal(it)
            }
        }

        // The share flag and step counts come from a ShareViewModel obtained through
        // AppViewModelManager's provider, not from this activity's own view model store.
        val shareViewModel: ShareViewModel = AppViewModelManager.getProvider(this).get(ShareViewModel::class.java)
        val shareFlag = shareViewModel.shareFlag
        // The !! throws if null is ever posted. On true, the finish flag is cleared, the tick is
        // cancelled and the detail cached in WalkTripStore is re-applied, if one exists.
        shareFlag.observe(this, Observer { t: Boolean? ->
            if (t!!) {
                ShareEventHelper.setFinishFlag(this@WalkHomeActivity, false)
                modeControl.cancelTick()
                WalkTripStore.getInstance().getDetail(this@WalkHomeActivity)?.let { bean ->
                    applyWalkDetail(bean)
                }
            }
        })

        val shareSteps = shareViewModel.shareSteps
        // Step counts from the shared model go through onStepsChanged, which adds them to the
        // stored base count.
        shareSteps.observe(this, Observer { t: Long? ->
            onStepsChanged(t!!)
        })
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.slWalkSr?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppEvents.trackWalkRewardClick(this@WalkHomeActivity)
                startActivityIfExists(WalkStatisRewardActivity::class.java, null)
            }

        })
        // The pending flag is cleared before starting so that a detail load after the start cannot
        // open the pause dialog.
        binding?.slStartWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                pendingStartWalk = false
                requestActivityPermission()
            }
        })
        binding?.slPauseWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                uploadWalkSteps()
            }
        })
        // Clears the pending flag, then asks for confirmation. The stop request is sent only from
        // onEndWalkRequested.
        binding?.slFinishWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                pendingStartWalk = false
                confirmEndWalk()
            }
        })
        binding?.slGoonWalk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                pendingStartWalk = false
                queryWalkStatus()
            }
        })
    }

    /**
     * The lifecycle observers and the ModeControl view are set up before the network loads, so the
     * first detail result already has a view to report to.
     */
    override fun loadData() {
        AppEvents.trackWalkPageShow(this)
        registerLifecycleObservers()
        loadTodayTotal()
        loadWalkConfig()
    }

    /**
     * With the default walkId of 0, used by the permission callback, the request carries trip id
     * 0.
     */
    private fun startWalkTrip(walkId: Long = 0){
        val walkActionParam = WalkActionParam().apply {
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            tripId = walkId
        }
        viewModel?.startWalkAndReport(walkActionParam)
    }

    /**
     * Clears the walk stop flag before every detail request. The result comes back through
     * getWalkDetail into applyWalkDetail.
     */
    private fun loadWalkDetail(walkId: Long){
        ShareEventHelper.setWalkStopFlag(hostActivity, false)
        //加载行走详情
        val detailParam = WalkDetailParam().apply {
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            tripId = walkId
        }
        viewModel?.loadDetailOnce(detailParam)
    }

    /**
     * The last saved location is handed to ModeControl before the detail request, so it is already
     * set when the result reaches restoreWalk.
     */
    private fun restartWalkTrip(walkId: Long) {
        modeControl.setLastLocation(PrefsStore.getInstance().getLastWalkLocation(hostActivity))
        loadWalkDetail(walkId)
        EventPoster.postDismissDialog()
    }

    /**
     * The detail is saved first so that the share-flag observer can re-apply it later. Status 0
     * shows the ongoing title, status 5 shows the paused title with the lighter colour, and any
     * other value shows the plain walk title.
     */
    private fun applyWalkDetail(walkDetailBean: WalkDetailBean){
        WalkTripStore.getInstance().saveDetail(walkDetailBean, hostActivity)
        EventPoster.postLocationReset()
        WalkStatusUpdater.updateStatus(walkDetailBean.status, binding)
        modeControl.restoreWalk(walkDetailBean)
        when(walkDetailBean.status){
            0 -> {
                //行走中
                binding?.walkTitle?.setTitleMsg(
                    getString(
                        R.string.common_text_ongoing
                    )
                )
                setTextColors(ContextCompat.getColor(this, R.color.col_3D4372))
            }
            5 -> {
                //已暂停
                binding?.walkTitle?.setTitleMsg(
                    getString(
                        R.string.common_text_walkpaused
                    )
                )
                setTextColors(ContextCompat.getColor(this, R.color.col_CACDE3))
                // Example: a stop event sets the flag, the reload returns status 5, the dialog
                // opens and the flag drops to false. A second status 5 load stays silent.
                if (pendingStartWalk) {
                    pendingStartWalk = false
                    endWalkControl.showPauseDialog(hostActivity, this)
                }
            }
            else -> {
                binding?.walkTitle?.setTitleMsg(
                    getString(
                        R.string.common_text_walk
                    )
                )
                setTextColors(ContextCompat.getColor(this, R.color.col_3D4372))
            }
        }
    }

    /**
     * Clears the saved location and puts the counters back to zero. Start is the only action
     * button left visible.
     */
    private fun resetWalkUi(){
        PrefsStore.getInstance().setLastWalkLocation(hostActivity, "")
        binding?.walkTitle?.setTitleMsg(getString(R.string.common_text_walk))
        binding?.tvStepNum?.setText("0")
        binding?.tvDistance?.setText("0.0 km")
        binding?.tvTime?.setText("00:00")
        setTextColors(ContextCompat.getColor(this, R.color.col_3D4372))
        binding?.slStartWalk?.visibility = View.VISIBLE
        binding?.slPauseWalk?.visibility = View.GONE
        binding?.slFinishWalk?.visibility = View.GONE
        binding?.slGoonWalk?.visibility = View.GONE
    }

    override fun onWalkIdle() {

    }

    override fun onWalkNotified() {

    }

    override fun onTimeUpdated(time: String) {
        binding?.tvTime?.text = time
    }

    override fun onSpeedUpdated(speed: String) {

    }

    /**
     * Persisted so that registerLifecycleObservers and restartWalkTrip can restore the location
     * into ModeControl.
     */
    override fun onLocationUpdated(locaion: String) {
        PrefsStore.getInstance().setLastWalkLocation(hostActivity, locaion)
    }

    /**
     * The value is treated as metres and shown in km with two decimals. For example, 1534 becomes
     * 1.534, shown as about 1.53 km. Zero or negative values show "0 km".
     */
    override fun onDistanceUpdated(dis: Double) {
        if (dis <= 0) {
            binding?.tvDistance?.text = "0 km"
        } else {
            binding?.tvDistance?.text = NumberUtils.format(dis / 1000, "0.00") + " km"
        }
    }

    /**
     * After a trip ends, the screen is reset, the cached detail is dropped, a sync is posted and
     * today's totals are reloaded. The detail screen opens with the JSON only if it is not already
     * on top.
     */
    override fun onTripDetailLoaded(detailJson: String) {
        resetWalkUi()
        WalkTripStore.getInstance().clearDetail(hostActivity)
        EventPoster.postSyncData()
        loadWalkConfig()
        if (ActivityStackManager.getInstance().isTopActivity("WalkTripDetailActivity")) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("from_walk_trip", true)
        bundle.putString("walk_detail_json", detailJson)
        startActivityIfExists(WalkTripDetailActivity::class.java, bundle)
    }

    private fun confirmEndWalk() {
        // The step count comes from the text shown on screen. Missing or non-numeric text counts
        // as 0.
        val stepNum = binding?.tvStepNum?.text?.toString() ?: "0"
        val currentStep = try {
            stepNum.toInt()
        } catch (e: Exception) {
            0
        }
        Logger.logTagged("request_walk", "bushu---------------->$currentStep")
        val minStep = AppConfigStore.getInstance().walkValidStepNum
        // Example: with walkValidStepNum at 100, 57 steps gives the invalid-trip message with
        // "100" filled in, while 150 steps gives the normal confirmation.
        val showMsg = if (currentStep < minStep) {
            String.format(
                getString(R.string.common_text_invalidendtr),
                minStep.toString()
            )
        } else {
            getString(R.string.common_text_sureendtrip)
        }
        endWalkControl.showEndWalkDialog(hostActivity, this, showMsg)
    }

    /**
     * The shown count is the step number stored in WalkTripStore plus the count passed in. For
     * example, 1200 stored plus 35 shows 1235.
     */
    private fun showStepCount(currentAppSteps: Long) {
        val totalApp = WalkTripStore.getInstance().getStepNum(this@WalkHomeActivity)
        val realSteps = totalApp + currentAppSteps
        binding?.tvStepNum?.text = realSteps.toString()
    }

    /**
     * When the goal is reached, only the completion tip is visible. Otherwise only the reward tip
     * is visible, and a null rewardText shows as "-".
     */
    private fun showTodayTotal(bean: WalkTotalTodayBean){
        if (bean.goalReached) {
            binding?.llTaskCompleteTip?.visibility = View.VISIBLE
            binding?.tvTaskTip?.visibility = View.GONE
        } else {
            binding?.llTaskCompleteTip?.visibility = View.GONE
            binding?.tvTaskTip?.visibility = View.VISIBLE
            binding?.tvTaskTip?.text =
                String.format(
                    getString(R.string.common_text_receivecoupon),
                    bean.rewardText ?: "-"
                )
        }
    }

    /**
     * 步数
     */
    override fun onStepsChanged(currentSteps: Long) {
        showStepCount(currentSteps)
    }

    /**
     * Steps, distance and time always share one colour, chosen by trip status or reset.
     */
    private fun setTextColors(color: Int){
        binding?.tvStepNum?.setTextColor(color)
        binding?.tvDistance?.setTextColor(color)
        binding?.tvTime?.setTextColor(color)
    }

    /**
     * Both controls follow this activity's lifecycle. ModeControl gets this view and the last
     * saved location before any detail is applied.
     */
    private fun registerLifecycleObservers() {
        lifecycle.addObserver(endWalkControl)
        lifecycle.addObserver(modeControl)
        modeControl.setWalkView(this)
        modeControl.setLastLocation(
            PrefsStore.getInstance().getLastWalkLocation(hostActivity)
        )
    }
}

/*
 * Lets a rider pick why a trip cannot be ended, then opens the matching software or hardware
 * force-end screen. loadData first copies the device group, the device prop and the hub-lock flag
 * from TripCache. Those values decide the fee text, which reason rows are visible and the step-two
 * label. Each row click checks one flag, clears the others and enables confirm. handleReasonNext
 * then launches the next screen with device_type and force_end_type extras. The hardware reason
 * may first wait up to ten seconds for a motor reset event, and the hub-lock click reason waits
 * for lock success or failure from ShareViewModel.
 */
package com.ralredex.ebike.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.bean.ItemState
import org.greenrobot.eventbus.Subscribe
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.dialog.MotorResetDialog
import app.dialog.ResultDialog
import app.storage2.LockCache
import app.storage2.TripCache
import app.util5.AppHelper
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import analytics.AnalyticsManager
import app.util.PassManager
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityUnableToEndTripBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.forceendtrip.UnableEndTripHardwareActivity
import com.ralredex.ebike.mvp.forceendtrip.UnableEndTripSoftwareActivity
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import org.greenrobot.eventbus.ThreadMode

/**
 * Its own view model is EmptyVM; lock results come instead from the ShareViewModel fetched in
 * observeViewModel.
 */
class UnableToEndTripActivity : MVVMVbActivity<EmptyVM, ActivityUnableToEndTripBinding>() {

    /**
     * These three values are copied from TripCache in loadRideState and go into every force-end
     * log call and bundle. They keep their defaults until loadData runs.
     */
    private var deviceType = 0
    private var deviceMode = 0
    private var hubLocked = false
    /**
     * Set when a motor reset fails or times out, after which the hardware reason skips the wait
     * and opens the hardware screen directly. Nothing in this class sets it back to false.
     */
    private var hardwareEndPending = false
    /**
     * Held so that onStop can dismiss it.
     */
    private var lockTipDialog: MotorResetDialog? = null

    /**
     * Holds the dialog shown after a successful motor reset. The timeout and a failed reset both
     * dismiss it before opening the hardware screen.
     */
    private var timeoutDialog: MotorResetDialog? = null
    private var unlockDialog: ResultDialog? = null

    /**
     * True from startVerification until a lock result arrives. The lock callbacks act only while
     * it is set, and onStop leaves dialogs and the pending timeout untouched while it is set.
     */
    private var verifying = false

    /**
     * Only one timeout message id is used, so removeMessages with it cancels exactly the pending
     * wait.
     */
    private val timeoutMessageWhat = 1
    /**
     * 10 * 1000 gives 10000 ms.
     */
    private val timeoutDelay = 10 * 1000L

    // Falls back to the hardware flow when no motor reset result arrives in time
    private var timeoutHandler: Handler? =
        object : Handler(Looper.getMainLooper()) {
            // Treats a missing result like a failed reset, taking the same steps as the false
            // branch of handleMotorReset.
            override fun handleMessage(msg: Message) {
                hideProgress()
                hardwareEndPending = true
                timeoutDialog?.dismissDialog()
                timeoutDialog = null
                openHardwareEndTrip()
            }
        }

    /**
     * Logs the return event and closes this screen.
     */
    private fun onBackToReasonSelect() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_SELECTREASON_RETURN", null)
        finish()
    }

    private fun loadRideState() {
        deviceType = TripCache.getInstance().getDeviceGroup(this)
        deviceMode = TripCache.getInstance().getDeviceProp(this)
        hubLocked = TripCache.getInstance().isHubLock(this)
    }

    /**
     * Starts from punishAmount. Only group 2 with prop 1 uses familyBikePunishAmount instead, and
     * the formatted amount fills the charged-fee template.
     */
    private fun showChargeFee() {
        var fee = AppConfigStore.getInstance().punishAmount

        if (deviceType == 2 && deviceMode == 1) {
            fee = AppConfigStore.getInstance().familyBikePunishAmount
        }

        getBinding()?.tvTip?.text = String.format(
            getString(R.string.common_text_chargedfeitips),
            PriceFormatter.formatMoneyDefault(fee)
        )
    }

    override fun initViews() {}

    /**
     * Shown only for group 2 with a prop other than 1 and no hub lock. The dialog cannot be
     * cancelled, and its button opens the software flow with type 1.
     */
    fun showLockTipDialog() {
        if (deviceType == 2 && deviceMode != 1 && !hubLocked) {
            lockTipDialog =
                MotorResetDialog().show(hostActivity) { openSoftwareEndTrip() }
                    .setCancelable(false)
                    .setButtonText(getString(R.string.common_text_bikeongoing))
                    .setDescText(getString(R.string.common_text_ensurelocked))
                    .showDialog()
        }
    }

    /**
     * When shouldWaitForTimeout is true, any earlier timeout is removed before a new 10 s one is
     * queued, so only one is pending. A loading toast is then shown and the waiting-for-lock flag
     * is set, and the result later arrives through motorReset or the handler. The bundle is unused
     * on that path because openHardwareEndTrip builds its own. Otherwise the hardware screen opens
     * at once with the given bundle.
     */
    fun waitForHardwareUnlock(bundle: Bundle?) {
        if (shouldWaitForTimeout()) {
            timeoutHandler?.removeMessages(timeoutMessageWhat)
            timeoutHandler?.sendEmptyMessageDelayed(timeoutMessageWhat, timeoutDelay)
            showToast3(getString(R.string.common_text_load))
            ShareEventHelper.setWaitingForLock(hostActivity, true)
        } else {
            startActivityIfExists(UnableEndTripHardwareActivity::class.java, bundle)
        }
    }

    /**
     * The order matters: loadRideState must fill the device fields before the fee, hint,
     * visibility and label code reads them.
     */
    override fun loadData() {
        loadRideState()
        showChargeFee()
        showRideHint()

        // Confirm stays disabled until a reason row is checked.
        getBinding()?.btnConfirm?.isEnabled = false

        updateViewVisibility()

        updateTakePhotoHint()
    }
    /**
     * Each select method checks exactly one of the seven flags, clears the other six and enables
     * confirm, so handleReasonNext finds at most one checked flag.
     */
    fun selectHaveTrip() {
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = true
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
    }
    /**
     * Logs the unable-lock event before checking the hardware flag.
     */
    fun selectUnableLock() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_UNABLE_LOCK", null)
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = true
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
    }
    fun selectHublockClickEnd() {
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = true
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
    }
    fun selectHublockHaveTrip() {
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = true
            btnConfirm.isEnabled = true
        }
    }

    fun selectScooterOther() {
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = true
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
    }

    fun selectScooterHaveTrip() {
        getBinding()?.apply {
            ivFlagLock.isChecked = false
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = true
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
    }

    /**
     * Besides checking the lock flag, this may pop the lock tip dialog, whose button goes straight
     * to the software flow.
     */
    fun selectNotEndAfterLocking() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_NOT_END_AFTER_LOCKING", null)
        getBinding()?.apply {
            ivFlagLock.isChecked = true
            ivFlagHardware.isChecked = false
            ivFlagTrip.isChecked = false
            ivScooterTrip.isChecked = false
            ivScooterOther.isChecked = false
            ivHublockClickFlag.isChecked = false
            ivHublockHaveTripFlag.isChecked = false
            btnConfirm.isEnabled = true
        }
        showLockTipDialog()
    }

    /**
     * Shown after hub-lock verification succeeds, and its action force-ends with type 6. Because
     * it is cancellable, dismissing it leaves the user on this screen.
     */
    fun showUnlockDialog() {
        unlockDialog =
            ResultDialog().create(hostActivity) { forceEndTrip(6) }
                .setCancelable(true)
                .show()
    }

    /**
     * Not cancellable; its button opens the hardware screen with type 3.
     */
    fun showLockDialog() {
        timeoutDialog =
            MotorResetDialog().show(hostActivity) { openHardwareEndTrip() }
                .setCancelable(false)
                .showDialog()
    }

    // Only Bluetooth capable devices with lock type "6" wait for the motor reset result
    fun shouldWaitForTimeout(): Boolean {
        // Without Bluetooth LE support the method returns false, and the caller opens the hardware
        // screen directly.
        if (!AppHelper.isBluetoothLeSupported(hostActivity)) {
            return false
        }

        // A null or empty string fails the check below and gives false.
        val deviceTypeString = LockCache.getInstance().getDeviceTypeString(hostActivity)

        if (!TextUtils.isEmpty(deviceTypeString) && "6" == deviceTypeString) {
            LockCache.getInstance().getSubType(hostActivity)
            return true
        }

        return false
    }

    /**
     * Logs the given type, then opens the hardware screen. Unlike the bundles in handleReasonNext,
     * this one also carries unable_end_hublock. It is called with 6 after hub-lock verification
     * and with 5 for the hub-lock have-trip reason.
     */
    fun forceEndTrip(forceEndTripType: Int) {
        PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, forceEndTripType)

        val bundle = Bundle()
        bundle.putInt("device_type", deviceType)
        bundle.putInt("force_end_type", forceEndTripType)
        bundle.putBoolean("unable_end_hublock", hubLocked)

        startActivityIfExists(UnableEndTripHardwareActivity::class.java, bundle)
    }

    /**
     * The when checks the flags in a fixed order and runs only the first checked branch. If none
     * is checked it shows the select-reason toast.
     */
    fun handleReasonNext() {
        getBinding()?.let { bind ->
            AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_SELECTREASON_NEXT", null)

            val bundle = Bundle().apply {
                putInt("device_type", deviceType)
            }

            when {
                // In each branch below, the logged type matches the force_end_type put into the
                // bundle: 1, 3, 5, 6 or 7.
                bind.ivFlagLock.isChecked -> {
                    bundle.putInt("force_end_type", 1)
                    PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 1)
                    startActivityIfExists(UnableEndTripSoftwareActivity::class.java, bundle)
                }

                bind.ivFlagHardware.isChecked -> {
                    bundle.putInt("force_end_type", 3)
                    PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 3)
                    // Example: on the first press, with LE support and lock type "6", the screen
                    // waits through waitForHardwareUnlock. Once a reset fails or times out,
                    // hardwareEndPending is true and a later press opens the hardware screen at
                    // once.
                    if (hardwareEndPending) {
                        startActivityIfExists(UnableEndTripHardwareActivity::class.java, bundle)
                    } else {
                        waitForHardwareUnlock(bundle)
                    }
                }

                bind.ivFlagTrip.isChecked -> {
                    bundle.putInt("force_end_type", 5)
                    PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 5)
                    startActivityIfExists(UnableEndTripSoftwareActivity::class.java, bundle)
                }

                bind.ivScooterTrip.isChecked -> {
                    bundle.putInt("force_end_type", 6)
                    PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 6)
                    startActivityIfExists(UnableEndTripSoftwareActivity::class.java, bundle)
                }

                bind.ivScooterOther.isChecked -> {
                    bundle.putInt("force_end_type", 7)
                    PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 7)
                    startActivityIfExists(UnableEndTripSoftwareActivity::class.java, bundle)
                }

                // Stays on this screen; the result comes back through the ShareViewModel
                // observers.
                bind.ivHublockClickFlag.isChecked -> startVerification()

                bind.ivHublockHaveTripFlag.isChecked -> forceEndTrip(5)

                else -> showToast(getString(R.string.common_text_plsselereason))
            }
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()

        // Lock results posted to this ShareViewModel reach the two handlers below, which also
        // check hubLocked and verifying before acting.
        val viewModel = AppViewModelManager.getProvider(this)
            .get(ShareViewModel::class.java)

        viewModel.failLiveData().observe(this) { fail -> handleLockFail(fail) }
        viewModel.successLiveData().observe(this) { success -> handleLockSuccess(success) }
    }


    /**
     * Always sends type 3, whichever reason is checked. It is reached from the timeout, from a
     * failed reset and from the lock dialog's button.
     */
    fun openHardwareEndTrip() {
        val deviceType = deviceType

        val bundle = Bundle().apply {
            putInt("device_type", deviceType)
            putInt(
                "force_end_type",
                3
            )
        }

        startActivityIfExists(UnableEndTripHardwareActivity::class.java, bundle)
    }

    /**
     * The pending timeout is cancelled first so the handler cannot open the hardware screen a
     * second time. A true result shows the lock dialog; a false one marks the hardware end as
     * pending and opens the hardware screen.
     */
    fun handleMotorReset(resetResult: Boolean) {
        hideProgress()
        timeoutHandler?.removeMessages(timeoutMessageWhat)

        if (resetResult) {
            showLockDialog()
        } else {
            hardwareEndPending = true
            timeoutDialog?.dismissDialog()
            timeoutDialog = null
            openHardwareEndTrip()
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the dialog and progress calls
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun motorReset(event: ItemState) {
        // Only ItemState events with code 6004 are treated as motor reset results; visible is
        // passed on as the result.
        if (event.code.toInt() == 6004) {
            handleMotorReset(event.visible)
        }
    }

    /**
     * Stretches the progress bar between the centres of the two step views.
     */
    fun adjustProgressWidth() {
        getBinding()?.let { bind ->
            val totalWidth = bind.llStep.measuredWidth

            val step1Width = bind.llStep1.measuredWidth
            val step2Width = bind.llStep2.measuredWidth

            // The cast throws if pbStep's layout params are not FrameLayout.LayoutParams.
            val lp = bind.pbStep.layoutParams as FrameLayout.LayoutParams

            lp.leftMargin = step1Width / 2
            // Example: a total of 600, step1 100 and step2 80 give leftMargin 50 and width 600 -
            // 50 - 40 = 510.
            lp.width = totalWidth - lp.leftMargin - (step2Width / 2)

            bind.pbStep.layoutParams = lp
        }
    }

    /**
     * Does the same as the lock-reason branch of handleReasonNext, reached from the lock tip
     * dialog instead of confirm.
     */
    fun openSoftwareEndTrip() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_SELECTREASON_NEXT", null)
        val bundle = Bundle()
        bundle.putInt("device_type", deviceType)
        bundle.putInt("force_end_type", 1)
        PassManager.logUnableToEndTrip(hostActivity, deviceType, deviceMode, hubLocked, 1)
        startActivityIfExists(UnableEndTripSoftwareActivity::class.java, bundle)
    }

    /**
     * Clears every pending message and drops the handler, so no delayed timeout runs after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    override fun onStop() {
        super.onStop()

        // While verification is running, the early return keeps progress and dialogs in place
        // across a stop.
        if (verifying) {
            return
        }

        // Otherwise the timeout is cancelled and progress and all three dialogs are cleared.
        // Fields are nulled so later calls through ?. do nothing.
        timeoutHandler?.removeMessages(timeoutMessageWhat)

        hideProgress()

        timeoutDialog?.dismissDialog()
        timeoutDialog = null

        unlockDialog?.dismiss()
        unlockDialog = null

        lockTipDialog?.dismissDialog()
        lockTipDialog = null
    }

    /**
     * verifying is set before the force-end flag is raised so the lock observers accept the result
     * that follows.
     */
    fun startVerification() {
        verifying = true

        showToast3("")

        ShareEventHelper.setForceEndFlag(hostActivity, true)
    }

    fun handleLockFail(fail: Boolean) {
        // Acts only when failure, hub lock and an active verification all hold, then force-ends
        // with type 6.
        if (fail && hubLocked && verifying) {
            hideProgress()
            verifying = false
            forceEndTrip(6)
        }
    }

    fun handleLockSuccess(success: Boolean) {
        // On success it clears verifying and shows the unlock dialog, whose action also force-ends
        // with type 6.
        if (success && hubLocked && verifying) {
            hideProgress()
            verifying = false
            showUnlockDialog()
        }
    }

    /**
     * Hub lock takes precedence over device group: hub lock asks for video, groups 1 and 4 ask for
     * a photo, and all others ask for a photo or video.
     */
    fun updateTakePhotoHint() {
        when {

            hubLocked -> {
                getBinding()?.tvStep2?.text = getString(R.string.common_text_takevideo)
            }

            deviceType == 1 ||
                    deviceType == 4 -> {

                getBinding()?.tvStep2?.text = getString(R.string.common_text_takephoto)
            }

            else -> {
                getBinding()?.tvStep2?.text = getString(R.string.common_text_takephotoorvid)
            }
        }
    }
    /**
     * Uses the same precedence as updateTakePhotoHint. Hub lock shows only the two hub-lock rows,
     * groups 1 and 4 only the two scooter rows, and every other group the three standard rows.
     * Hiding rows this way limits which flags handleReasonNext can find checked.
     */
    fun updateViewVisibility() {
        when {
            hubLocked -> {
                getBinding()?.llSoftwareProblem?.visibility = View.GONE
                getBinding()?.llHardwareProblem?.visibility = View.GONE
                getBinding()?.llHaveTrip?.visibility        = View.GONE

                getBinding()?.llScooterHaveTrip?.visibility = View.GONE
                getBinding()?.llScooterOther?.visibility    = View.GONE

                getBinding()?.llHublockClickEnd?.visibility = View.VISIBLE
                getBinding()?.llHublockHaveTrip?.visibility = View.VISIBLE
            }

            deviceType == 1 ||
                    deviceType == 4 -> {

                getBinding()?.llSoftwareProblem?.visibility = View.GONE
                getBinding()?.llHardwareProblem?.visibility = View.GONE
                getBinding()?.llHaveTrip?.visibility        = View.GONE

                getBinding()?.llScooterHaveTrip?.visibility = View.VISIBLE
                getBinding()?.llScooterOther?.visibility    = View.VISIBLE

                getBinding()?.llHublockClickEnd?.visibility = View.GONE
                getBinding()?.llHublockHaveTrip?.visibility = View.GONE
            }

            else -> {
                getBinding()?.llSoftwareProblem?.visibility = View.VISIBLE
                getBinding()?.llHardwareProblem?.visibility = View.VISIBLE
                getBinding()?.llHaveTrip?.visibility        = View.VISIBLE

                getBinding()?.llScooterHaveTrip?.visibility = View.GONE
                getBinding()?.llScooterOther?.visibility    = View.GONE

                getBinding()?.llHublockClickEnd?.visibility = View.GONE
                getBinding()?.llHublockHaveTrip?.visibility = View.GONE
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityUnableToEndTripBinding {
        return ActivityUnableToEndTripBinding.inflate(inflater)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }


    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun initObservers() {
        // The title's left button logs and finishes, like the back path.
        getBinding()?.title?.setLeftOnClickListener {
            onBackToReasonSelect()
        }
        // Measured widths are only valid after layout, so the listener removes itself on the first
        // pass and sizes the bar once.
        getBinding()?.llStep?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getBinding()?.llStep?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                adjustProgressWidth()
            }
        })

        // Each row's listener forwards to the select method that checks that row's flag.
        getBinding()?.llSoftwareProblem?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectNotEndAfterLocking()
            }
        })

        getBinding()?.llHardwareProblem?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectUnableLock()
            }
        })

        getBinding()?.llHaveTrip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectHaveTrip()
            }
        })

        getBinding()?.llScooterHaveTrip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectScooterHaveTrip()
            }
        })

        getBinding()?.llScooterOther?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectScooterOther()
            }
        })

        getBinding()?.llHublockClickEnd?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectHublockClickEnd()
            }
        })

        getBinding()?.llHublockHaveTrip?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectHublockHaveTrip()
            }
        })

        // Confirm hands the checked reason to handleReasonNext.
        getBinding()?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                handleReasonNext()
            }
        })


    }

    fun showRideHint() {
        val hint = AppConfigStore.getInstance().forceEndWarning

        // A null or empty warning from the config clears the text view.
        if (TextUtils.isEmpty(hint)) {
            getBinding()?.tvWarnMsg?.text = ""
        } else {
            getBinding()?.tvWarnMsg?.text = hint
        }
    }
}

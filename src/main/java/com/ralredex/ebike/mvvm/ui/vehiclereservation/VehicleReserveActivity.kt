/*
 * Shows an active vehicle reservation with a countdown to its expiry, its area, parking code and
 * tips, and lets the user navigate to it, scan, or cancel it. loadData asks ReserveVM for the
 * reservation, and observeViewModel passes each result to bindReservation, which starts a
 * one-second countdown toward the order timeout. Expiry, a conflict reported by the view model, or
 * a successful cancel all go through finishWithTip, which an AtomicBoolean lets run once; it sets
 * reserveStopTime on ShareViewModel and finishes the page. The reservation is requested again on
 * restart, and the timer is cancelled before each new start and on destroy.
 */
package com.ralredex.ebike.mvvm.ui.vehiclereservation

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.bean.EventPoster
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.dialog.CancelReserveDialog
import app.util.NavigationHelper
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.Logger
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.ReserveCancelParam
import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.ebike.databinding.ActivityVehicleReserveBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.goldparking.home.BalanceDialogControl
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.host.ui.main.RideMainController
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import java.util.concurrent.atomic.AtomicBoolean

class VehicleReserveActivity : MVVMVbActivity<ReserveVM, ActivityVehicleReserveBinding>() {
    /**
     * Only one timer is held at a time, because startCountdownTimer cancels the current one before
     * it stores a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var cancelDialog: CancelReserveDialog? = null

    /**
     * These stay empty until a reservation arrives whose latitude and longitude are both above
     * zero, and the navigation button passes them on unchanged.
     */
    private var latitude: String = ""
    private var longitude: String = ""

    private val balanceDialogControl: BalanceDialogControl = BalanceDialogControl()


    /**
     * This stays 0 until bindReservation runs; showCancelDialog does nothing while it is 0 or
     * below, and cancelReservation sends it as the id.
     */
    private var reservationId: Long = 0

    fun registerLifecycleObserver() {
        lifecycle.addObserver(balanceDialogControl)
    }

    /**
     * Set by the first call to finishWithTip, so any later expiry, conflict or cancel event cannot
     * show a second tip or finish the page again.
     */
    private val isClosed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Allows one automatic retry per run of failures; it is cleared when a reservation arrives and
     * on restart.
     */
    private var retriedAfterFailure = false

    override fun initViews() {
    }

    override fun loadData() {
        registerLifecycleObserver()
        showContactHint()
        // This first request passes true as a third argument, while the retry and restart requests
        // leave it out.
        viewModel?.requestReserve(
            AppHelper.isNetworkAvailable(mActivity),
            getStoredToken(),
            true
        )
    }

    /**
     * The contact view shows the header followed by the link text, and tapping the link part opens
     * the share dialog.
     */
    fun showContactHint() {
        binding?.let { bind ->
            val header = getString(R.string.common_text_pleasecontactus)
            // The leading space separates the link from the header, and because setLinkText gets
            // the same string, the space is part of the link.
            val linkText = " " + getString(R.string.common_text_contac)

            ClickableTextBuilder.Builder(mActivity, bind.tvContact)
                .setUnderline(true)
                .setFirstColor(R.color.col_20D169)
                .setText(header + linkText)
                .setLinkText(linkText)
                .setListener({ textView, link ->
                    showShareDialog()
                })
                .build()
                .applyOneLink()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.getReservation()?.observe(this) {
            retriedAfterFailure = false
            // The bean is forced non-null, so a null emission throws here.
            bindReservation(it!!)
        }

        // A failed load is requested once more, without the third argument that the first request
        // in loadData passes.
        viewModel?.getFailed()?.observe(this) {
            if (it && !retriedAfterFailure) {
                retriedAfterFailure = true
                viewModel?.requestReserve(
                    AppHelper.isNetworkAvailable(mActivity),
                    getStoredToken()
                )
            }
        }
        // A conflict closes the page at once with the same "closed" tip that expiry uses.
        viewModel?.getConflict()?.observe(this) {
            if (it) {
                cancelCountdownTimer()
                finishWithTip(getString(R.string.common_text_reservaclosed))
            }
        }

        viewModel?.getCancelSucceeded()?.observe(this) {
            if (it) {
                cancelCountdownTimer()
                finishWithTip(getString(R.string.common_text_bikecancel))
            }
        }
    }

    fun checkOrderTimeout(
        orderTimeOut: Long
    ) {
        val nowTime = System.currentTimeMillis()
        // orderTimeOut is an absolute epoch-millisecond deadline: with now at 10,000 and a timeout
        // of 70,000 the duration is 60,000 (one minute), while a timeout of zero or below, or one
        // already past, gives 0.
        val duration = if (orderTimeOut <= 0 || nowTime >= orderTimeOut) 0L else orderTimeOut - nowTime

        // Anything up to one second closes the page instead of starting a timer. For example, with
        // now at 10,000 and a timeout of 10,800, the 800 ms left fall on this branch.
        if (duration <= 1000) {
            cancelCountdownTimer()
            finishWithTip(getString(R.string.common_text_reservaclosed))
        } else {
            startCountdownTimer(duration)
        }
    }

    /**
     * Each reservation received restarts the countdown, and the area and parking texts are only
     * overwritten when the new value is non-empty, so earlier text stays otherwise.
     */
    fun bindReservation(bean: VehicleReservationBean) {
        reservationId = bean.id

        checkOrderTimeout(bean.orderTimeOut)

        val reservationArea = bean.reservationArea
        if (!TextUtils.isEmpty(reservationArea)) {
            binding?.tvArea?.text = getString(R.string.common_text_reservationarea) + reservationArea
        }

        val parkingCode = bean.parkingCode
        if (!TextUtils.isEmpty(parkingCode)) {
            binding?.tvParking?.text = getString(R.string.common_text_reservedparking) + parkingCode
        }
        val lat = bean.lat
        val lng = bean.lng
        if (lat > 0.0 && lng > 0.0) {
            latitude = lat.toString()
            longitude = lng.toString()
        }

        // The bean's flag alone decides whether the cancel button is shown.
        if (bean.flag) {
            binding?.tvCancel?.visibility = View.VISIBLE
        } else {
            binding?.tvCancel?.visibility = View.GONE
        }


        // reservationLimitTime fills both placeholders of the first tip and the single placeholder
        // of the second.
        val leftTime = bean.reservationLimitTime
        binding?.let { bind ->
            bind.tvTipOne.text = String.format(
                getString(R.string.common_text_reservation1),
                leftTime.toString(),
                leftTime.toString()
            )
            bind.tvTipTwo.text =
                String.format(getString(R.string.common_text_reservation2), leftTime.toString())
        }
    }

    /**
     * The reason and type chosen in the dialog go to cancelReservation, and the result comes back
     * through getCancelSucceeded in observeViewModel.
     */
    private fun showCancelDialog() {
        if (reservationId <= 0) return

        cancelDialog = CancelReserveDialog().setupDialog(
            mActivity,
            object : CancelReserveDialog.ClickSelectListener {
                override fun onSelect(cancelReason: String, cancelType: Int) {
                    Logger.logTagged("request", "cancelReason -----------------> $cancelReason")
                    Logger.logTagged("request", "cancelType -----------------> $cancelType")
                    cancelReservation(cancelReason, cancelType)
                }
            }
        ).setCancelable(false).show()
    }


    private fun cancelReservation(
        cancelReason: String,
        cancelType: Int,
    ) {
        // Network state and the stored token are read when the user confirms the cancel, not when
        // the page loaded.
        val cancelParam =
            ReserveCancelParam().apply {
                this.cancelReason = cancelReason
                this.cancelType = cancelType
                this.id = reservationId
                this.netValid = AppHelper.isNetworkAvailable(mActivity)
                this.loginToken = getStoredToken()
            }

        viewModel?.cancelReservation(cancelParam)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityVehicleReserveBinding {
        return ActivityVehicleReserveBinding.inflate(inflater)
    }

    override fun createViewModel(): ReserveVM {
        return ViewModelProvider(this).get(ReserveVM::class.java)
    }

    fun startCountdownTimer(duration: Long) {
        // Cancelling first keeps a repeated bindReservation from leaving two timers ticking into
        // the same view.
        cancelCountdownTimer()
        countDownTimer = ReserveCountDownTimer(duration, this).also {
            it.start()
        }
    }

    fun cancelCountdownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Every 1000 ms it writes the remaining time into the countdown view. When it ends it clears
     * the activity's timer and closes the page with the "closed" tip.
     */
    private class ReserveCountDownTimer(
        millisInFuture: Long,
        private val activity: VehicleReserveActivity
    ) : CountDownTimer(millisInFuture, 1000L) {

        override fun onFinish() {
            activity.cancelCountdownTimer()
            activity.finishWithTip(activity.getString(R.string.common_text_reservaclosed))
        }

        override fun onTick(millisUntilFinished: Long) {
            activity.binding?.tvCountDownTime?.text =
                DateUtils.formatDurationOptionalHours(millisUntilFinished)
        }
    }

    fun finishWithTip(tip: String) {
        // When mActivity is null nothing happens, and the close flag stays unset for a later call.
        val mActivity = this.mActivity ?: return
        // Several events may end the reservation; close the page only once
        if (isClosed.compareAndSet(false, true).not()) return

        binding?.tvCountDownTime?.text = "00:00"
        ShareEventHelper.showTip(mActivity, tip)
        // The ShareViewModel is fetched through AppViewModelManager rather than this activity's
        // own ViewModelProvider, and reserveStopTime is set to true there just before the page
        // finishes.
        val vm = AppViewModelManager.getProvider(mActivity.mActivity)
            .get(ShareViewModel::class.java)
        vm.reserveStopTime.value = true
        mActivity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onTick and onFinish no longer run against a destroyed page.
        cancelCountdownTimer()
    }

    override fun onPause() {
        super.onPause()
        // The cancel dialog is dismissed whenever the page leaves the foreground, so an unfinished
        // choice is dropped.
        cancelDialog?.dismiss()
    }

    override fun onRestart() {
        super.onRestart()
        // Resetting the flag lets a failed reload after returning retry once more.
        retriedAfterFailure = false
        viewModel?.requestReserve(
            AppHelper.isNetworkAvailable(mActivity),
            getStoredToken()
        )
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyle(
                mActivity,
                it.llTitleReserve,
                it.root,
                R.color.col_FFFFFF,
                true
            )
        }
    }

    override fun initObservers() {
        binding?.let {
            // Taps within 1000 ms are throttled, and the coordinates may still be empty strings if
            // no positive values have arrived.
            it.tvGuideFind.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    NavigationHelper.getInstance()
                        .navigateTo(mActivity,latitude,longitude,"")
                }
            })

            it.tvScan.setOnClickListener(object : ThrottledClickListener(2000) {
                override fun onThrottledClick() {
                    openMainPage()
                }
            })

            it.tvCancel.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    showCancelDialog()
                }
            })
        }
    }

    /**
     * Stops when there is no activity or the login check fails. An update check is posted only
     * while usage is not above the limit, and then either the super pass tip or the capture scan
     * opens with identical arguments.
     */
    private fun openMainPage() {
        val mActivity = this.mActivity ?: return
        if (!mActivity.checkLoginAndRedirect()) return

        if (!ScanNavigator.isUsageAboveLimit()) {
            EventPoster.postUpdateCheck()
        }

        if (HomeTopEnterHelper.isSuperPassActive(mActivity)) {
            ScanNavigator.openSuperPassBuyTipWithParams(
                mActivity,
                true,
                ScanNavigator.isTempParkingReopenable(mActivity),
                -1,
                -1,
            )
        } else {
            ScanNavigator.openCaptureScan(
                mActivity,
                true,
                ScanNavigator.isTempParkingReopenable(mActivity),
                -1,
                -1,
            )
        }
    }

}

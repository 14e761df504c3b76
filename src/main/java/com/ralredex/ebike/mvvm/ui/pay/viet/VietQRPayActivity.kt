/*
 * Shows a QR code for a pending Viet payment and polls the payment status until it is paid, fails
 * or the user leaves. loadData copies the order fields from the "action_bundle_data" bundle, loads
 * the QR image and schedules the first poll. The main-looper handler runs pollPayResult, and the
 * view model's LiveData sends answers back to handleQueryResult or handlePayResult. Those either
 * open ChargeResultActivity, show a dialog or schedule the next poll. Polling pauses in onStop and
 * resumes in onRestart, and onDestroy releases the handler and both dialogs.
 */
package com.ralredex.ebike.mvvm.ui.pay.viet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.dialog.CancelPayNowDialog
import app.dialog.CommonDialog2
import app.util5.AppHelper
import app.util5.EventBusHelper
import app.util5.ImageLoader
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.VietQrPayResultBean
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.databinding.ActivityVietQrpayBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The view model comes from createViewModel and the view binding from createBinding, which the
 * base class calls.
 */
class VietQRPayActivity :
    MVVMVbActivity<VietQrPayVM, ActivityVietQrpayBinding>() {

    /**
     * These order fields are copied from the launch bundle in readIntentExtras and passed on
     * unchanged to ChargeResultActivity under the same keys.
     */
    private var chargeAmount = 0.0
    private var cdbFreeAmount = 0.0
    private var chargeType = 0
    private var rideCardDuration = 0
    private var chargeCouponId = 0
    private var passCardId = 0
    private var chargeFrom = 0
    /**
     * Both dialogs are built on first use and then reused, and onDestroy dismisses them and clears
     * them.
     */
    private var waitingDialog: CancelPayNowDialog? = null
    private var failDialog: CommonDialog2? = null
    private var payPhone: String? = ""
    private var payCc: String? = ""
    private var orderNo: String? = ""
    /**
     * Sent as tradeNo in every status request. When the extra is missing it stays empty, and an
     * empty trade number is still sent.
     */
    var vietTradeNo: String? = ""
    var vietTradeQrcode: String? = ""
    /**
     * This is the only message code the handler acts on. schedulePoll and cancelPoll remove
     * messages by this code, so at most one poll is pending at a time.
     */
    private val pollMessageWhat = 3

    // Polls the payment status while the QR code is shown
    private var pollHandler: Handler? =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == pollMessageWhat) {
                    pollPayResult()
                }
            }
        }

    override fun initViews() {
    }

    override fun loadData() {
        readIntentExtras()
        loadQrCodeImage()
        // The first status check runs 5 s after the data loads.
        schedulePoll(5000L)
    }

    override fun onNoOp() {
        // The callback is tied to this activity's lifecycle and replaces the default back
        // behaviour. Back stops polling and asks for a final result, so the screen closes only
        // through the result screen or a dialog button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancelPoll()
                requestPayResult()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is ignored, and the next poll is retried after 5 s.
        getViewModel()?.netInvalid5?.observe(this) {
            schedulePoll(5000L)
        }
        getViewModel()?.retryPayResult?.observe(this) { bean ->
            handleQueryResult(bean)
        }
        // A failed request shows the waiting dialog rather than the failure dialog.
        getViewModel()?.failed?.observe(this) {
            showWaitingDialog()
        }
        getViewModel()?.payResult?.observe(this) { bean ->
            handlePayResult(bean)
        }
    }

    private fun handlePayResult(bean: VietQrPayResultBean) {
        // Only status 3 counts as paid. Any other status, pending ones included, opens the waiting
        // dialog, where confirm resumes polling after 1 s and cancel closes the screen.
        if (bean.payStatus == 3) {
            EventBusHelper.postEventWithValue(3000L)
            openChargeResult(true)
        } else {
            showWaitingDialog()
        }
    }

    // Status 3: paid; 0 and 1: still pending, keep polling
    private fun handleQueryResult(bean: VietQrPayResultBean) {
        when (bean.payStatus) {
            3 -> {
                EventBusHelper.postEventWithValue(3000L)
                openChargeResult(true)
            }

            0,
            1 -> {
                schedulePoll(5000L)
            }

            else -> {
                // Any status other than 0, 1 or 3 ends polling, because nothing is rescheduled
                // here. For example, payStatus 2 shows the failure dialog and no further query is
                // sent.
                showPayFailed()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityVietQrpayBinding {
        return ActivityVietQrpayBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the handler is null, every later schedulePoll or cancelPoll call does nothing, so
        // late LiveData emissions cannot start new polls.
        pollHandler?.removeCallbacksAndMessages(null)
        pollHandler = null
        waitingDialog?.dismiss()
        waitingDialog = null
        failDialog?.dismissDialog()
        failDialog = null
    }

    override fun onStop() {
        super.onStop()
        // This removes the pending poll so that no status queries run while the screen is not
        // visible.
        cancelPoll()
    }

    override fun onRestart() {
        super.onRestart()
        // Polling restarts 1 s after returning from the stopped state, since onStop cancelled it.
        schedulePoll(1000L)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        getBinding()?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                cancelPoll()
                requestPayResult()
            }
        })
        getBinding()?.llDown?.setOnClickListener(object :
            ThrottledClickListener(3000L) {
            override fun onThrottledClick() {
                requestStoragePermissionAndSave()
            }
        })
    }

    override fun createViewModel(): VietQrPayVM {
        return ViewModelProvider(this)[VietQrPayVM::class.java]
    }

    private fun loadQrCodeImage() {
        // With a null or empty URL the image view keeps its layout default, though polling still
        // starts.
        if (TextUtils.isEmpty(vietTradeQrcode)) return
        ImageLoader.getInstance().loadImageWithListener(
            hostActivity,
            vietTradeQrcode,
            getBinding()?.ivQr,
            BitmapLoadCallback()
        )
    }

    private fun schedulePoll(delayTime: Long) {
        // Removing before sending makes the newest call win. For example, a 5 s poll queued by
        // netInvalid5 is replaced when onRestart schedules a 1 s poll, and only the 1 s one fires.
        pollHandler?.removeMessages(pollMessageWhat)
        pollHandler?.sendEmptyMessageDelayed(pollMessageWhat, delayTime)
    }

    private fun cancelPoll() {
        pollHandler?.removeMessages(pollMessageWhat)
    }

    private fun requestStoragePermissionAndSave() {
        requestDownFile(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                // The image is saved only if every requested permission is granted. A partial
                // denial does nothing and shows no message.
                if (allGranted) {
                    saveQrImage()
                }
            }
        })
    }

    private fun saveQrImage() {
        val binding = getBinding() ?: return
        // The saved picture is the image view as drawn, not the downloaded file, so it has the
        // on-screen size.
        val bitmap = AppHelper.captureViewBitmap(hostActivity, binding.ivQr)
        val saved = AppHelper.saveBitmapToGallery(bitmap, buildImageFileName(), "image/jpeg", hostActivity)
        // Only success is reported to the user, and a failed save is silent.
        if (saved) showToast(getString(R.string.common_text_savesucess))
    }

    private fun openChargeResult(isChargeSuccess: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("charge_result", isChargeSuccess)
            putDouble("charge_amount", chargeAmount)
            putDouble("pay_cdb_free", cdbFreeAmount)
            putInt("charge_type", chargeType)
            putInt("ride_card_duration", rideCardDuration)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putInt("charge_coupon_id", chargeCouponId)
            putInt("pass_card_id", passCardId)
            putInt("charge_from", chargeFrom)
            putString("order_no", orderNo)
        }
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        // Finishing right after the start removes the QR screen from the back stack, so back from
        // the result screen does not return here.
        finish()
    }

    private fun readIntentExtras() {
        // Without the bundle every field keeps its default, the QR image is not loaded, and polls
        // use an empty trade number.
        val extraBundle = intent?.getBundleExtra("action_bundle_data") ?: return
        chargeAmount = extraBundle.getDouble("charge_amount")
        cdbFreeAmount = extraBundle.getDouble("pay_cdb_free")
        chargeType = extraBundle.getInt("charge_type")
        rideCardDuration = extraBundle.getInt("ride_card_duration", 0)
        payPhone = extraBundle.getString("pay_phone", "")
        payCc = extraBundle.getString("pay_cc", "")
        chargeCouponId = extraBundle.getInt("charge_coupon_id", 0)
        passCardId = extraBundle.getInt("pass_card_id", 0)
        // A missing chargeFrom defaults to -1, unlike the other integers, which default to 0.
        chargeFrom = extraBundle.getInt("charge_from", -1)
        orderNo = extraBundle.getString("order_no", "")
        vietTradeNo = extraBundle.getString("viet_trade_no", "")
        vietTradeQrcode = extraBundle.getString("viet_trade_qrcode", "")
    }

    private fun showPayFailed(failureMessage: String = "") {
        // The dialog is built once, and later calls only replace the message and show it again.
        // Its cancel action closes the screen, and confirm does nothing.
        if (failDialog == null) {
            failDialog = CommonDialog2()
                .init(hostActivity, object : CommonDialog2.CommonDialogListener {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        finish()
                    }
                })
                .setCancelable(false)
                .setTitleText(getString(R.string.common_text_payfailed))
                .setConfirmText(getString(R.string.common_text_ok))
                .hideButtons()
                .show()
        }
        failDialog?.setMsgText(failureMessage)
        failDialog?.show()
    }

    private fun showWaitingDialog() {
        if (waitingDialog == null) {
            // Confirm resumes polling after 1 s, and cancel closes the screen without opening the
            // result page.
            waitingDialog = CancelPayNowDialog()
                .init(hostActivity, object : CancelPayNowDialog.CancelPayNowCallback {
                    override fun onConfirm() {
                        schedulePoll(1000L)
                    }

                    override fun onCancel() {
                        finish()
                    }
                })
                .setCancelable(false)
        }
        waitingDialog?.show()
    }

    private fun requestPayResult() {
        // Unlike pollPayResult, this leaves showLoad at the VietPayParam default and calls
        // requestPay instead of requestPayOnce.
        val param = VietPayParam()
        param.tradeNo = vietTradeNo ?: ""
        param.loginToken = getUserToken()
        // Connectivity is checked at the moment the request is built and passed to the view model
        // along with the token.
        param.netValid = AppHelper.isNetworkAvailable(this)
        getViewModel()?.requestPay(param)
    }

    private fun pollPayResult() {
        val param = VietPayParam()
        param.tradeNo = vietTradeNo ?: ""
        param.showLoad = false
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(this)
        getViewModel()?.requestPayOnce(param)
    }

    private fun buildImageFileName(): String {
        return "vietQrImage_${buildTimestamp()}.jpg"
    }

    private fun buildTimestamp(): String {
        // The timestamp has one-second resolution in the default locale and time zone, so two
        // saves in the same second get the same file name.
        val formatter = SimpleDateFormat("yyyyMMdd_HHmmss")
        return formatter.format(Date())
    }
}

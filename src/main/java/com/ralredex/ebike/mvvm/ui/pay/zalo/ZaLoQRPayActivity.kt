/*
 * Shows a payment QR code for a trade read from the launching intent's bundle and polls the pay
 * status until the trade is paid, then opens the charge result screen with the order details
 * forwarded. A main-looper Handler drives the polling: loadData schedules the first poll after 5
 * seconds, each confirmPay answer or failure reschedules the next one, and onStop and onRestart
 * pause and resume it. Back press and the title's left button stop polling and send requestQr
 * instead. A status other than 3 from that request opens the cancel-pay dialog, whose confirm
 * restarts polling and whose cancel closes the page.
 */
package com.ralredex.ebike.mvvm.ui.pay.zalo

import android.graphics.Bitmap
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
import app.glide.ImageLoadCallback2
import com.bumptech.glide.load.engine.GlideException
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ZaloQrPayResultBean
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.databinding.ActivityZaLoQrpayBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.EventBusHelper
import app.util5.StatusBarUtils
import java.text.SimpleDateFormat
import java.util.Date

class ZaLoQRPayActivity : MVVMVbActivity<ZaloQrPayVM, ActivityZaLoQrpayBinding>() {
    /**
     * Fields down to zaloTradeQrcode are filled by readIntentExtras and passed on unchanged by
     * navigateToResult, except the dialog fields.
     */
    var chargeAmount: Double = 0.0
    var payCdbFree: Double = 0.0
    var chargeType: Int = 0
    var rideCardDuration: Int = 0
    var chargeCouponId: Int = 0
    var passCardId: Int = 0
    var chargeFrom: Int = 0
    /**
     * Built once by showLoadingDialog and reused on every later call; dismissed and cleared in
     * onDestroy.
     */
    var loadingDialog6: CancelPayNowDialog? = null
    private var failureDialog: CommonDialog2? = null
    var payPhone: String? = ""
    var payCc: String? = ""
    var orderNo: String? = ""
    var zaloTradeNo: String? = ""
    var zaloTradeQrcode: String? = ""

    // Runs the pay-status poll when the delayed poll message arrives
    private var pollHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // pollMessageWhat is declared after this handler but is only read when a message
            // arrives, by which time it is initialised.
            if (msg.what == pollMessageWhat) {
                pollPayResult()
            }
        }
    }
    private val pollMessageWhat = 3

    override fun initViews() {

    }

    /**
     * Saving happens only when every requested permission is granted; a denial does nothing and
     * shows no message.
     */
    private fun requestSavePermission() {
        requestDownFile(object :PermissionResultListener{
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted){
                    saveQrImage();
                }
            }
        })
    }

    private fun saveQrImage() {
        binding?.let {
            // Captures what the view currently renders, so saving before the QR has loaded stores
            // an empty image.
            var captureBitmap = AppHelper.captureViewBitmap(hostActivity, it.ivQr)
            val saved = AppHelper.saveBitmapToGallery(captureBitmap,buildImageFileName(),"image/jpeg",hostActivity)
            // A failed save gives no feedback.
            if (saved) showToast(getString(R.string.common_text_savesucess))
        }
    }
    private fun buildImageFileName(): String{
        // The name has one-second resolution, so two saves within the same second produce the same
        // file name.
        var timeStamp=SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return "zaLoQrImage_"+timeStamp+".jpg"
    }
    override fun createBinding(inflater: LayoutInflater): ActivityZaLoQrpayBinding {
        return ActivityZaLoQrpayBinding.inflate(inflater)
    }

    override fun createViewModel(): ZaloQrPayVM {
        return ViewModelProvider(this).get(ZaloQrPayVM::class.java)
    }

    override fun initObservers() {
        binding?.let {
            it.title.setLeftOnClickListener(object :ThrottledClickListener(){
                override fun onThrottledClick() {
                    cancelPoll()
                    requestPayResult()
                }
            })
            // The 3000 ms throttle drops repeated taps on the download area, so one burst of taps
            // triggers only one permission request and save.
            it.llDown.setOnClickListener(object :ThrottledClickListener(3000L){
                override fun onThrottledClick() {
                    requestSavePermission()
                }
            })
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun loadData() {
        readIntentExtras()
        loadQrImage()
        schedulePoll(5000) // start polling 5 seconds after page opens
    }

    /**
     * Show the cancel-pay dialog: confirm polls again, cancel finishes the page.
     */
    private fun showLoadingDialog() {
        if (loadingDialog6 == null) {
            // Not cancelable, so the user must pick confirm, which polls again, or cancel, which
            // leaves the page.
            loadingDialog6 = CancelPayNowDialog().init(hostActivity, object : CancelPayNowDialog.CancelPayNowCallback {
                override fun onConfirm() {
                    schedulePoll(1000) // poll again after 1 second
                }
                override fun onCancel() {
                    finish()
                }
            }).setCancelable(false)
        }
        // Called again on each non-paid answer, reusing the same dialog instance.
        loadingDialog6?.show()
    }

    /**
     * Request payment result via VietPayParam (used on back press / cancel).
     */
    private fun requestPayResult() {
        // Unlike pollPayResult, this leaves showLoad at its default and goes through requestQr,
        // whose answers arrive at handlePollResult or qrFailed.
        val vietPayParam = VietPayParam()
        vietPayParam.tradeNo = zaloTradeNo ?: ""
        vietPayParam.loginToken = userToken
        vietPayParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.requestQr(vietPayParam)
    }

    /**
     * Load the QR image from the zaloTradeQrcode URL into the image view.
     */
    private fun loadQrImage() {
        // With no URL the image view stays blank, but loadData still starts polling.
        if (TextUtils.isEmpty(zaloTradeQrcode)) return
        val imageLoader = ImageLoader.getInstance()
        imageLoader.loadImageWithListener(hostActivity, zaloTradeQrcode, binding?.ivQr,
            object : ImageLoadCallback2 {
                override fun onResourceReady(resource: Bitmap?) {
                    // QR image loaded successfully
                }

                override fun onLoadFailed(e: GlideException?) {
                }
            }
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.qrResult?.observe(this) { bean ->
            handlePollResult(bean!!)
        }
        // A failed requestQr also opens the cancel-pay dialog, so the user can retry polling or
        // leave.
        viewModel?.qrFailed?.observe(this) {
            showLoadingDialog()
        }
        viewModel?.confirmResult?.observe(this) { bean ->
            handleQueryResult(bean!!)
        }
        viewModel?.confirmFailed?.observe(this) {
            // Request failed — continue polling
            schedulePoll(5000)
        }
    }

    /**
     * Handle a pay status result.
     * - 3 → navigate to result page
     * - 1 / 0 → continue polling
     * - anything else → show failure dialog
     */
    fun handleQueryResult(bean: ZaloQrPayResultBean) {
        // Example: payStatus 1 calls schedulePoll(5000), which replaces any pending poll, so
        // polling continues every 5 seconds until the status becomes 3 or leaves 0 and 1.
        when (bean.payStatus) {
            3 -> {
                EventBusHelper.postEventWithValue(3000L)
                navigateToResult(true)
            }
            1, 0 -> {
                schedulePoll(5000)
            }
            else -> {
                showFailure()
            }
        }
    }

    /**
     * Handles requestQr answers; unlike handleQueryResult it never shows the failure dialog, only
     * the cancel-pay dialog.
     */
    fun handlePollResult(bean: ZaloQrPayResultBean) {
        if (bean.payStatus == 3) {
            EventBusHelper.postEventWithValue(3000L)
            navigateToResult(true)
        } else {
            // Payment not completed yet — show the cancel-pay dialog
            showLoadingDialog()
        }
    }

    /**
     * Schedule the next poll after [delayTime] milliseconds.
     */
    private fun schedulePoll(delayTime: Long) {
        // Removing the pending message first keeps at most one poll queued, so the 1-second poll
        // from onRestart and a 5-second reschedule never both fire.
        pollHandler?.removeMessages(pollMessageWhat)
        pollHandler?.sendEmptyMessageDelayed(pollMessageWhat, delayTime)
    }

    /**
     * Cancel any pending poll timer.
     */
    private fun cancelPoll() {
        pollHandler?.removeMessages(pollMessageWhat)
    }

    /**
     * Fire the VietPay polling request to check if payment has completed.
     * Called by the Handler after the configured delay.
     */
    private fun pollPayResult() {
        val vietPayParam = VietPayParam()
        vietPayParam.tradeNo = zaloTradeNo ?: ""
        // The only difference from requestPayResult's parameters is this flag; the request goes to
        // confirmPay, whose answers reach handleQueryResult or confirmFailed.
        vietPayParam.showLoad = false
        vietPayParam.loginToken = userToken
        vietPayParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.confirmPay(vietPayParam)
    }

    private fun navigateToResult(isChargeSuccess: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("charge_result", isChargeSuccess)
        bundle.putDouble("charge_amount", chargeAmount)
        bundle.putDouble("pay_cdb_free", payCdbFree)
        bundle.putInt("charge_type", chargeType)
        bundle.putInt("ride_card_duration", rideCardDuration)
        bundle.putString("pay_phone", payPhone)
        bundle.putString("pay_cc", payCc)
        bundle.putInt("charge_coupon_id", chargeCouponId)
        bundle.putInt("pass_card_id", passCardId)
        bundle.putInt("charge_from", chargeFrom)
        bundle.putString("order_no", orderNo)
        // finish follows the start, so backing out of the result page does not return to this QR
        // page.
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    private fun readIntentExtras() {
        // Without the bundle, every field keeps its initial value and polling sends an empty
        // tradeNo.
        intent?.getBundleExtra("action_bundle_data")?.let {
            chargeAmount = it.getDouble("charge_amount")
            payCdbFree = it.getDouble("pay_cdb_free")
            chargeType = it.getInt("charge_type")
            rideCardDuration = it.getInt("ride_card_duration", 0)
            payPhone = it.getString("pay_phone", "")
            payCc = it.getString("pay_cc", "")
            chargeCouponId = it.getInt("charge_coupon_id", 0)
            passCardId = it.getInt("pass_card_id", 0)
            // chargeFrom defaults to -1 when missing, while the other integers default to 0.
            chargeFrom = it.getInt("charge_from", -1)
            orderNo = it.getString("order_no", "")
            zaloTradeNo = it.getString("zalo_trade_no", "")
            zaloTradeQrcode = it.getString("zalo_trade_qrcode", "")
        }
    }

    override fun onNoOp() {
        // The callback is enabled, so the system back action never finishes the page directly;
        // only the dialogs' cancel, the failure dialog's cancel or a successful payment do.
        onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                cancelPoll()
                requestPayResult()
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending message, then nulls the handler so any later schedulePoll or
        // cancelPoll call does nothing through the safe calls.
        pollHandler?.removeCallbacksAndMessages(null)
        pollHandler = null
        if (loadingDialog6 != null) {
            loadingDialog6!!.dismiss()
            loadingDialog6 = null
        }
        if (failureDialog != null) {
            failureDialog!!.dismissDialog()
            failureDialog = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Polling stops while the page is not visible; onRestart resumes it after 1 second, but
        // only after a stop, not on the first start.
        cancelPoll()
    }

    override fun onRestart() {
        super.onRestart()
        schedulePoll(1000)
    }

    /**
     * Show the pay-failed dialog with [failureMessage].
     */
    private fun showFailure(failureMessage: String = "") {
        if (failureDialog == null) {
            // Built once, with a fixed title and buttons hidden; its confirm does nothing, and
            // only its cancel path finishes the page.
            failureDialog = CommonDialog2().init(hostActivity,
                    object : CommonDialog2.CommonDialogListener {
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
        // The message is updated on every call, so a reused dialog shows the latest text; the
        // default is empty.
        failureDialog?.setMsgText(failureMessage)
        failureDialog?.show()
    }

}

/*
 * Shows a payment QR code built from trade data passed in the intent, and polls the payment status
 * on a main-looper Handler until the view model reports success or failure or the user leaves.
 * Quiet polls are scheduled five seconds apart through a single queued message, and a status of 3
 * forwards the order details to ChargeResultActivity. Back navigation stops polling and makes a
 * visible status query; a non-success answer lets the user resume polling or finish. Polling
 * pauses in onStop, resumes a second after onRestart and ends for good in onDestroy. The QR image
 * can also be saved to the gallery after a permission check.
 */
package com.ralredex.ebike.mvvm.ui.pay

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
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
import app.util5.Logger
import app.util5.StatusBarUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.ebike.bean.data.pay.LinePayParam
import com.ralredex.ebike.databinding.ActivityLinePromptPayBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import java.io.IOException
import java.io.OutputStream

class LinePromptPayActivity :
    MVVMVbActivity<FomoWxPayVM,ActivityLinePromptPayBinding>() {

    /**
     * Order details read from the intent bundle; they are copied unchanged into the result
     * screen's bundle.
     */
    private var chargeAmount = 0.0
    private var cdbFreeAmount = 0.0
    private var chargeType = 0
    private var rideCardDuration = 0
    private var chargeCouponId = 0
    private var passCardId = 0
    private var chargeFrom = 0
    private var failureDialog: CommonDialog2? = null
    private var loadingDialog5: CancelPayNowDialog? = null

    private var payPhone = ""
    private var payCc = ""
    private var orderNo = ""
    private var lineTradeNo: String? = ""
    /**
     * Raw QR content from the intent; when it is empty no QR image is built.
     */
    private var lineTradeQrcode = ""

    /**
     * Message code for a pending poll; schedulePoll and stopPolling remove only messages with this
     * code.
     */
    private val pollMsgWhat = 3
    private val restartDelayMs = 1000L
    private val pollDelayMs = 5000L

    /**
     * Nullable so onDestroy can drop it; every later schedulePoll or stopPolling call then does
     * nothing through the safe calls.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == pollMsgWhat) {
                queryPayStatusQuietly()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Status answers on linePayEnquiry keep or end polling; a netInvalid4 signal just retries
        // after the normal five-second delay.
        viewModel?.linePayEnquiry?.observe(this) { data ->
            handlePayEnquiry(data)
        }

        viewModel?.netInvalid4?.observe(this) {
            schedulePoll(pollDelayMs)
        }

        // A linePayQuery answer other than status 3, and any invalidTradeNo signal, open the
        // dialog that lets the user resume polling or leave.
        viewModel?.linePayQuery?.observe(this) {
            handlePayCheck(it)
        }
        viewModel?.invalidTradeNo?.observe(this) {
            showLoadingDialog()
        }
    }



    private fun handlePayEnquiry(bean: LinePayEnquiryResp) {
        // 0 and 1 keep polling, 3 leads to a successful charge result
        when (bean.payStatus) {
            // Pending statuses re-arm the poll. Any status other than 0, 1 or 3 opens the
            // payment-failed dialog, and nothing reschedules a poll on that path, so the loop
            // stops there.
            0, 1 -> {
                schedulePoll(pollDelayMs)
            }
            3 -> {
                EventBusHelper.postEventWithValue(3000L)
                navigateToChargeResult(true)
            }
            else -> showPayFailedDialog()
        }
    }

    /**
     * Unlike handlePayEnquiry, a non-success status does not re-arm polling; the user decides in
     * the loading dialog whether to resume.
     */
    fun handlePayCheck(bean: LinePayEnquiryResp) {
        if (bean.payStatus == 3) {
            EventBusHelper.postEventWithValue(3000L)
            navigateToChargeResult(true)
        } else {
            showLoadingDialog()
        }
    }

    override fun initViews() {
    }


    /**
     * Extras must be read first, because showQrCode and the polls use the trade fields they fill;
     * the first poll runs five seconds after load.
     */
    override fun loadData() {
        readIntentExtras()
        showQrCode()
        schedulePoll(pollDelayMs)
        Logger.logTagged("request_amount","LinePromptPayActivity amount----------------->$chargeAmount")
    }


    override fun onNoOp() {
        // Back presses are taken over: polling stops and a visible status query runs instead of
        // leaving the screen directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                stopPolling()
                queryPayStatus()
            }
        })
    }

    fun showQrCode() {
        // Builds a square QR bitmap sized to the dp_231 dimension; a null or recycled bitmap is
        // skipped, and a build exception is only logged, leaving the image view as it was.
        if (!TextUtils.isEmpty(lineTradeQrcode)) {
            try {
                val option = HmsBuildBitmapOption.Creator().create()
                val size = resources.getDimension(R.dimen.dp_231).toInt()
                val qrBitmap = ScanUtil.buildBitmap(
                    lineTradeQrcode,
                    HmsScanBase.QRCODE_SCAN_TYPE,
                    size,
                    size,
                    option
                )

                qrBitmap?.takeIf { !it.isRecycled }?.let {
                    binding?.ivQr?.setImageBitmap(it)
                }

            } catch (exp: Exception) {
                Logger.logTagged("request_prompt"," buildQrCodeByString --------------------- exp =" + exp.message)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityLinePromptPayBinding.inflate(inflater)

    override fun createViewModel(): FomoWxPayVM {
        return ViewModelProvider(this).get(FomoWxPayVM::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every message and dropping the handler ends polling for good, so no poll fires
        // against a destroyed activity.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        failureDialog?.dismissDialog()
        loadingDialog5?.dismiss()
    }

    override fun onStop() {
        super.onStop()
        // Polling only runs while the screen is visible; onRestart resumes it after one second
        // rather than the usual five.
        stopPolling()
    }

    override fun onRestart() {
        super.onRestart()
        schedulePoll(restartDelayMs)
    }

    private fun showLoadingDialog() {
        // The dialog is created once and reused; confirm resumes polling after one second and
        // cancel closes the screen.
        if (loadingDialog5 == null) {
            loadingDialog5 = CancelPayNowDialog().init(hostActivity, object : CancelPayNowDialog.CancelPayNowCallback{
                override fun onConfirm() {
                    schedulePoll(restartDelayMs)
                }

                override fun onCancel() {
                    finish()
                }

            }).setCancelable(false)
        }
        loadingDialog5?.show()
    }

    fun showPayFailedDialog(failureMessage: String = "") {
        // Built and shown once, then its message is replaced on every call; with the default
        // argument the message is empty. Its confirm action does nothing, while cancel finishes
        // the activity.
        if (failureDialog == null) {
            failureDialog = CommonDialog2().init(hostActivity, object : CommonDialog2.CommonDialogListener {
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
        failureDialog?.setMsgText(failureMessage)
        failureDialog?.show()
    }

    private fun queryPayStatus() {
        // Visible status query: showLoad is left at its default here, whereas the quiet poll below
        // sets it to false. A null trade number is sent as an empty string, and the current
        // network state travels with the request.
        viewModel?.queryLinePayTrade(LinePayParam().apply {
            tradeNo = lineTradeNo ?: ""
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@LinePromptPayActivity)
        })
    }

    private fun queryPayStatusQuietly() {
        viewModel?.checkLinePayStatus(LinePayParam().apply {
            tradeNo = lineTradeNo ?: ""
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@LinePromptPayActivity)
            showLoad = false
        })
    }

    private fun stopPolling() {
        handler?.removeMessages(pollMsgWhat)
    }

    private fun schedulePoll(delayTime: Long) {
        // Clearing first keeps at most one poll queued, so a new delay replaces any earlier one;
        // for example, a 1000 ms restart poll cancels a pending 5000 ms poll.
        handler?.removeMessages(pollMsgWhat)
        handler?.sendEmptyMessageDelayed(pollMsgWhat, delayTime)
    }

    private fun readIntentExtras() {
        // Missing keys fall back to 0, empty strings, or -1 for charge_from; without the bundle
        // every field keeps its initial value.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            chargeAmount = bundle.getDouble("charge_amount")
            cdbFreeAmount = bundle.getDouble("pay_cdb_free")
            chargeType = bundle.getInt("charge_type")
            rideCardDuration = bundle.getInt("ride_card_duration", 0)
            payPhone = bundle.getString("pay_phone", "")
            payCc = bundle.getString("pay_cc", "")
            chargeCouponId = bundle.getInt("charge_coupon_id", 0)
            passCardId = bundle.getInt("pass_card_id", 0)
            chargeFrom = bundle.getInt("charge_from", -1)
            orderNo = bundle.getString("order_no", "")
            lineTradeNo = bundle.getString("line_trade_no", "")
            lineTradeQrcode = bundle.getString("line_trade_qrcode", "")
        }
    }

    private fun navigateToChargeResult(isChargeSuccess: Boolean) {
        // Everything but the trade number and QR content is forwarded together with the result
        // flag; finish follows, so back from the result screen does not return here.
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
        finish()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers(){
        // The title's left button behaves like the system back press.
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                stopPolling()
                queryPayStatus()
            }
        })

        binding?.llDown?.setOnClickListener(object : ThrottledClickListener(3000L) {
            override fun onThrottledClick() {
                requestSaveQrPermission()
            }
        })
    }

    private fun requestSaveQrPermission() {
        // Saving happens only if every requested permission is granted; the image is a capture of
        // the QR view, not the bitmap built earlier.
        requestDownFile(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted) {
                    binding?.apply {
                        saveQrBitmap(AppHelper.captureViewBitmap(hostActivity, ivQr))
                    }
                }
            }
        })
    }

    private fun saveQrBitmap(image: Bitmap?) {
        // Missing or zero-sized captures are ignored; the file name uses the current time in
        // milliseconds, so names differ between saves.
        if (image == null || image.width <= 0 || image.height <= 0) return

        val photoName = "${System.currentTimeMillis()}_prompt.jpg"
        val mimeType = "image/jpeg"
        insertImageToGallery(
            image,
            photoName,
            mimeType
        )
    }

    private fun insertImageToGallery(bitmap: Bitmap, photoName: String, mimeType: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, photoName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // From Android 10 the row is placed into DCIM by relative path; earlier versions need
            // the absolute file path in the DATA column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM
                )
            } else {
                @Suppress("DEPRECATION")
                put(
                    MediaStore.MediaColumns.DATA,
                    "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DCIM}/$photoName"
                )
            }
        }
        val resolver = contentResolver
        // The gallery row is inserted before writing; insert may return null, and then nothing is
        // written or deleted.
        val uri =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        var saved = false
        try {
            uri?.let { imageUri ->
                val os: OutputStream? = resolver.openOutputStream(imageUri)
                os?.let {
                    // Quality 100 is the maximum JPEG quality; the success toast appears only when
                    // compress reports success.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    it.close()
                    if (saved) showToast(getString(R.string.common_text_savesucess))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // A row whose write failed, threw an IOException or had no output stream is deleted,
            // so no empty gallery entry is left behind.
            if (!saved && uri != null) {
                resolver.delete(uri, null, null)
            }
        }
    }
}

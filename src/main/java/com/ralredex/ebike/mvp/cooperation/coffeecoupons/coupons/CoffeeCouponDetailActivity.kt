/*
 * Shows one partner coffee coupon's details. It reads ids from the launching intent's bundle, asks
 * OwnDetailVM for the detail and binds the returned bean into the layout. When a detail arrives
 * with couponType 0 it sends a redeem query, and while helpEnabled is true the main-looper Handler
 * re-sends that query 2.5 s after each failed or already-done reply. Polling ends when a redeem
 * status arrives or the activity pauses or is destroyed. Separately, the redeem dialog takes a PIN
 * and submits a write-off; success dismisses the dialog, while an error clears the input and
 * reopens the keyboard 300 ms later.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.GlideException
import com.hjq.window.EasyWindow
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.bean.data.parms.PartnerOwnCouponParam
import com.ralredex.ebike.bean.data.shop.WriteOffParam
import com.ralredex.ebike.databinding.ActivityCoffeeCouponDetailBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvp.passcard.PassCardHelper
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import com.ralredex.ebike.mvvm.ui.partner.coupon.redeem.OwnDetailVM
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.dialog.RedeemDialog
import app.glide.ImageLoadCallback2
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import java.util.Date

/**
 * 合作商家咖啡券详情
 */
class CoffeeCouponDetailActivity : MVVMVbActivity<OwnDetailVM, ActivityCoffeeCouponDetailBinding>() {
    /**
     * Taken from the bound detail and passed, with storeId and superReward, to the pass web page
     * when the protocol row is tapped.
     */
    private var storeCouponId = 0
    /**
     * Built on the first tap of the redeem button and reused afterwards; dismissed on write-off
     * success and in onPause.
     */
    private var redeemDialog: RedeemDialog?=null
    /**
     * Starts with the intent value and is replaced by the bound detail's couponId; the polling
     * Handler queries this id.
     */
    private var couponId = 0
    /**
     * Read from the intent first, then overwritten by bindDetail, so onRestart's updateHelpEnabled
     * sees the latest bound state.
     */
    private var couponType = 0
    /**
     * Gates the redeem polling: true only while couponType is 0, and forced false on pause,
     * destroy or any redeem status reply.
     */
    private var helpEnabled = false
    private var couponDialogControl: CouponDialogControl?=null
    /**
     * A positive value sends the shop row to the brand shop list instead of a single store.
     */
    private var brandId = 0
    private var storeId = 0
    /**
     * The value 1 marks a super coupon, which hides the payment and points rows.
     */
    private var superReward = 0

    override fun initViews() {

    }

    /**
     * Without the bundle every field keeps its default (0 or ""); missing keys inside the bundle
     * also read as 0 or "".
     */
    private fun parseIntent() {
        intent.getBundleExtra("action_bundle_data")?.let { bundle ->
            storeId = bundle.getInt("partner_store_id", 0)
            couponId = bundle.getInt("coffee_coupon_id")
            couponType = bundle.getInt("coffee_coupon_type")
            orderNo = bundle.getString("coffee_coupon_order_no","")
        }
    }

    /**
     * Every tap is routed through ThrottledClickListener, and each handler reads fields that
     * bindDetail fills, so taps before the detail arrives use the "-" or 0 defaults.
     */
    override fun initObservers() {
        binding?.btnRedeemNow?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showRedeemDialog()
            }
        })
        binding?.slCopy?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Before any detail is bound couponTno is "-", so that placeholder is copied; an
                // empty code from the server makes the tap do nothing.
                copyCode(couponTno)
            }
        })
        binding?.llProtocol?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassCardHelper.openPassWebPage(hostActivity, storeId, storeCouponId, superReward)
            }
        })
        binding?.btnUseNow?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // couponUrl holds "-" until the detail has been bound.
                AppHelper.openLinkInBrowser(hostActivity, couponUrl)
            }
        })
        binding?.llBrandShop?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openBrandOrStore()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.let {
            it.writeOffSuccess.observe(this) { success ->
                if (success) {
                    redeemDialog?.dismiss()
                    showWriteOffSuccessToast()
                }
            }
            // Removing the pending message first means rapid repeated errors still reopen the
            // keyboard only once, 300 ms after the last error.
            it.writeOffError.observe(this) { error ->
                if (error) {
                    redeemDialog?.clearInput()
                    helpHandler?.removeMessages(dismissMessageWhat)
                    helpHandler?.sendEmptyMessageDelayed(dismissMessageWhat, 300)
                }
            }
            it.writeOffErrorMsg.observe(this) { error ->
                showToast(error)
            }
            // Binding happens before the auto redeem so couponId and the UI already reflect this
            // detail when the query goes out.
            it.couponDetail.observe(this) { detail ->
                bindDetail(detail)
                autoRedeemIfNeeded(detail)
            }
            // The reply's value is ignored; any emission restarts the 2.5 s timer while polling is
            // enabled.
            it.redeemFailed.observe(this) { failed ->
                if (helpEnabled) {
                    startHelpTimer()
                }
            }
            it.redeemAlreadyDone.observe(this) { done ->
                if (helpEnabled) {
                    startHelpTimer()
                }
            }
            // Any status reply ends polling, whatever its content.
            it.redeemStatus.observe(this) { detail ->
                onRedeemStatus(detail)
            }
        }
    }

    override fun initOptionalData() {
        binding?.run {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(hostActivity,llTitleThirdCouponDetail,root,R.color.col_FFFFFF,true)
        }

    }

    /**
     * parseIntent must run before updateHelpEnabled and fetchCouponDetail, since both read
     * couponType, couponId and orderNo taken from the intent.
     */
    override fun loadData() {
        binding?.tvName?.setTypeface(AppFonts.sfProTextBold(this@CoffeeCouponDetailActivity))
        parseIntent()
        notifyShareRefresh()
        attachDialogControl()
        updateHelpEnabled()
        fetchCouponDetail()
    }

    override fun createViewModel(): OwnDetailVM = ViewModelProvider(this)[OwnDetailVM::class.java]

    override fun createBinding(inflater: LayoutInflater): ActivityCoffeeCouponDetailBinding =
        ActivityCoffeeCouponDetailBinding.inflate(inflater)

    /**
     * Queued messages are removed before the Handler is dropped, so none fires after destroy; with
     * it null, later startHelpTimer calls do nothing.
     */
    private fun releaseHandler() {
        helpHandler?.removeCallbacksAndMessages(null)
        helpHandler = null
    }

    /**
     * Sent only with the detail request, not with redeem queries.
     */
    private var orderNo = ""
    private val helpDelayMillis = 2500L
    /**
     * The two message codes keep the poll and the keyboard reopen independent, so each can be
     * removed without touching the other.
     */
    private val helpMessageWhat = 1
    private val dismissMessageWhat = 2

    // 未使用的券定时查询核销状态；核销失败后重新弹出键盘
    private var helpHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        // helpEnabled is checked again on delivery because it may have turned false after the
        // message was queued; the keyboard is shown only if the dialog is still visible.
        override fun handleMessage(msg: Message) {
            if (msg.what == helpMessageWhat) {
                if (helpEnabled) {
                    redeemCoupon(couponId)
                }
                return
            }
            if (msg.what == dismissMessageWhat) {
                redeemDialog?.let {
                    if (it.isShowing) {
                        it.showKeyboard()
                    }
                }
            }
        }
    }

    /**
     * An existing dialog is just shown again; the first build is made non-cancelable and its close
     * callback does nothing.
     */
    private fun showRedeemDialog() {
        val dialog = redeemDialog
        if (dialog != null) {
            dialog.show()
        } else {
            redeemDialog = RedeemDialog().build(
                hostActivity,
                object : RedeemDialog.RedeemListener{
                    override fun onCodeEntered(code: String) {
                        writeOffCoupon(code)
                    }

                    override fun onClose() {}
                }
            ).setCancelable(false).show()
        }
    }

    /**
     * A custom layout window shown with a duration of 500 ms as the write-off success notice.
     */
    private fun showWriteOffSuccessToast() {
        EasyWindow.with(this)
            .setDuration(500)
            .setContentView(R.layout.write_off_success_toast_custom_view)
            .show()
    }

    /**
     * Clearing pending polls first keeps at most one queued: two failure replies 1 s apart leave a
     * single query 2500 ms after the second.
     */
    private fun startHelpTimer() {
        helpHandler?.let {
            it.removeMessages(helpMessageWhat)
            it.sendEmptyMessageDelayed(helpMessageWhat, helpDelayMillis)
        }
    }

    private fun stopHelpTimer() {
        helpHandler?.removeMessages(helpMessageWhat)
    }

    /**
     * Null or empty values are ignored, so no copy toast is shown for them.
     */
    private fun copyCode(value: String?) {
        if (TextUtils.isEmpty(value)) return
        AppHelper.copyToClipboard(value, hostActivity)
        showToast(getString(R.string.common_text_copysuccess))
    }

    /**
     * The embedded coupon is rebound; a null bean or a null coupon leaves the screen as it was
     * because bindDetail returns early.
     */
    private fun onRedeemStatus(detail: CoffeeCouponRedeemStatusBean?) {
        helpEnabled = false
        stopHelpTimer()
        bindDetail(detail?.coupon)
    }

    override fun onDestroy() {
        super.onDestroy()
        helpEnabled = false
        releaseHandler()
    }

    /**
     * Stopping the poll and closing the dialog here means onRestart must decide again whether to
     * resume polling.
     */
    override fun onPause() {
        super.onPause()
        helpEnabled = false
        stopHelpTimer()
        redeemDialog?.dismiss()
    }

    /**
     * Polling resumes only if the last bound couponType is still 0, so a coupon seen as used or
     * expired is not polled again.
     */
    override fun onRestart() {
        super.onRestart()
        updateHelpEnabled()
        if (helpEnabled) {
            startHelpTimer()
        }
    }

    /**
     * Marks refreshCouponEvent on the shared view model each time data loads.
     */
    private fun notifyShareRefresh() {
        val shareViewModel = AppViewModelManager.getProvider(hostActivity)
            .get(ShareViewModel::class.java)
        shareViewModel.refreshCouponEvent.value = true
    }

    /**
     * These placeholders stay in place until the first detail is bound.
     */
    private var couponTno: String? = "-"
    private var storeName: String? = "-"
    private var couponUrl: String? = "-"

    /**
     * A null detail leaves everything unchanged; the scroll root becomes visible only once a real
     * detail arrives.
     */
    private fun bindDetail(detail: CoffeeCouponDetailBean?) {
        if (detail == null) return
        binding?.nsRoot?.visibility=View.VISIBLE
        storeCouponId = detail.storeCouponId
        superReward = detail.superReward
        val isSuper = detail.superReward == 1
        
        CouponLabelUtil.bindCouponImages(
            hostActivity,
            isSuper,
            detail.background,
            detail.logo,
            binding?.ivLogo,
            binding?.ivLogoSmall,
            binding?.ivPassSuperFlag
        )
        // storeType 0 shows the in-store label, 1 the online label, and any other value hides the
        // label.
        if (detail.storeType == 0) {
            binding?.tvShopFlag?.text=getString(R.string.common_text_instore)
            binding?.tvShopFlag?.visibility= View.VISIBLE
        }else if (detail.storeType == 1) {
            binding?.tvShopFlag?.text=getString(R.string.common_text_online)
            binding?.tvShopFlag?.visibility= View.VISIBLE
        }else{
            binding?.tvShopFlag?.text="-"
            binding?.tvShopFlag?.visibility= View.GONE
        }
        binding?.tvName?.text = detail.couponName
        couponTno = detail.couponTno
        if (TextUtils.isEmpty(couponTno)){
            binding?.tvPinCode?.text=""
            binding?.tvTno?.text=""
        }else{
            binding?.tvPinCode?.text = couponTno ?: ""
            binding?.tvTno?.text = couponTno ?: ""
        }

        // Times are treated as epoch milliseconds; zero or negative hides the row, otherwise it
        // shows the medium date plus an "h:mm:ss aa" time.
        if (detail.redeemTime <= 0) {
            binding?.llRedeemedTime?.visibility = View.GONE
        } else {
            binding?.llRedeemedTime?.visibility = View.VISIBLE
            val date = DateTimeUtils.formatMediumDate(Date(detail.redeemTime), this)
            val time = DateUtils.formatWithLocale(detail.redeemTime, "h:mm:ss aa", this)
            binding?.tvRedeemedTime?.setText("$date, $time")
        }
        // Super coupons hide both rows; getType 1 shows the paid amount and pointsCredit; any
        // other getType hides the amount and shows needPoint. Example: getType 2 with needPoint 50
        // shows only the points row, formatted with "50".
        if (isSuper) {
            binding?.llUsePoints?.visibility = View.GONE
            binding?.llPayAmount?.visibility = View.GONE
        } else if (detail.getType == 1) {
            binding?.llPayAmount?.visibility = View.VISIBLE
            binding?.tvPayAmount?.text = PriceFormatter.formatAmount(detail.amount)
            if (detail.pointsCredit > 0) {
                binding?.llUsePoints?.visibility = View.VISIBLE
                val pointText = getString(R.string.common_text_xpoints)
                val formatted = String.format(pointText, detail.pointsCredit.toString())
                binding?.tvUsePoints?.text = formatted
            } else {
                binding?.llUsePoints?.visibility = View.GONE
            }
        } else {
             binding?.llPayAmount?.visibility = View.GONE
             if (detail.needPoint > 0) {
                binding?.llUsePoints?.visibility = View.VISIBLE
                val pointText = getString(R.string.common_text_xpoints)
                val formatted = String.format(pointText, detail.needPoint.toString())
                binding?.tvUsePoints?.text = formatted
            } else {
                binding?.llUsePoints?.visibility = View.GONE
            }
        }

        if (detail.expiredTimeDes <= 0) {
            binding?.llExpTime?.visibility = View.GONE
        } else {
            binding?.llExpTime?.visibility = View.VISIBLE
            val date = DateTimeUtils.formatMediumDate(Date(detail.expiredTimeDes), this)
            val time = DateUtils.formatWithLocale(detail.expiredTimeDes, "h:mm:ss aa", this)
            binding?.tvExpTime?.setText("$date, $time")
        }

        // An empty write-off name shows "-" here and also hides the used-shop row for used
        // coupons.
        val useShopName = detail.writeOffName
        if (TextUtils.isEmpty(useShopName)) {
            binding?.tvUseShop?.text = "-"
        } else {
            binding?.tvUseShop?.setText(useShopName ?: "")
        }
        storeId = detail.storeId
        binding?.llProtocol?.visibility = if (detail.showCondition) View.VISIBLE else View.GONE
        // Only storeType 1 counts as online (copy and use-now buttons); every other value,
        // including unknown ones, shows the offline QR image.
        if (detail.storeType == 1) {
            binding?.llOffline?.visibility = View.GONE
            binding?.slCopy?.visibility = View.VISIBLE
            binding?.slUseNow?.visibility = View.VISIBLE
        } else {
            binding?.llOffline?.visibility = View.VISIBLE
            binding?.slCopy?.visibility = View.GONE
            binding?.slUseNow?.visibility = View.GONE
            val qrCode = detail.qrCode
            // The callback ignores both outcomes, so a failed QR load leaves the image view as it
            // was.
            ImageLoader.getInstance().loadImageWithListener(
                hostActivity,
                qrCode,
                binding?.ivTno,
                ImageLoadCallback()
            )
        }
        storeName = detail.storeName
        couponUrl = detail.couponUrl
        couponType = detail.couponType
        couponId = detail.couponId
        brandId = detail.brandId
        val shopCount = detail.brandStoreCount
        // With a brand the count is shown, with non-positive values shown as "0"; without a brand
        // the coupon belongs to one store, so "1".
        if (brandId > 0) {
            if (shopCount > 0) {
                binding?.tvShopCount?.setText(shopCount.toString())
            } else {
                binding?.tvShopCount?.setText("0")
            }
        } else {
            binding?.tvShopCount?.text="1"
        }
        // 0 is usable and keeps both action buttons enabled; 1 is used and shows the use time and
        // shop; 2 is expired; any other value shows "-" and disables the buttons.
        when (detail.couponType) {
            0 -> {
                binding?.llQr?.setBackgroundResource(R.drawable.partner_coupon_off_top_bg)
                binding?.tvType?.text = getString(R.string.common_text_tobeused)
                binding?.viewTrans?.visibility = View.GONE
                binding?.tvRedeemedFlag?.visibility = View.GONE
                binding?.tvTno?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                binding?.llUseTime?.visibility = View.GONE
                binding?.btnRedeemNow?.setEnabled(true)
                binding?.btnUseNow?.setEnabled(true)
                binding?.llUseShop?.visibility = View.GONE
            }

            1 -> {
                binding?.llQr?.setBackgroundResource(R.drawable.partner_coupon_off_top_bg_2)
                binding?.tvType?.text = getString(R.string.common_text_used)
                binding?.viewTrans?.visibility = View.VISIBLE
                binding?.tvRedeemedFlag?.visibility = View.VISIBLE
                binding?.tvTno?.setTextColor(ContextCompat.getColor(this, R.color.col_CACDE3))
                // A used coupon without a positive use time hides the use-time row instead of
                // showing a bogus date.
                if (detail.useTime <= 0) {
                    binding?.llUseTime?.visibility = View.GONE
                } else {
                    binding?.llUseTime?.visibility = View.VISIBLE
                    val date = DateTimeUtils.formatMediumDate(Date(detail.useTime), this)
                    val time = DateUtils.formatWithLocale(detail.useTime, "h:mm:ss aa", this)
                    binding?.tvUseTime?.setText("$date, $time")
                }
                binding?.btnRedeemNow?.setEnabled(false)
                binding?.btnUseNow?.setEnabled(false)
                if (TextUtils.isEmpty(useShopName)) {
                    binding?.llUseShop?.visibility = View.GONE
                } else {
                    binding?.llUseShop?.visibility = View.VISIBLE
                }
            }

            2 -> {
                binding?.llQr?.setBackgroundResource(R.drawable.partner_coupon_off_top_bg_2)
                binding?.tvType?.text = getString(R.string.common_text_expired)
                binding?.viewTrans?.visibility = View.VISIBLE
                binding?.tvRedeemedFlag?.visibility = View.GONE
                binding?.tvTno?.setTextColor(ContextCompat.getColor(this, R.color.col_CACDE3))
                binding?.llUseTime?.visibility = View.GONE
                binding?.btnRedeemNow?.setEnabled(false)
                binding?.btnUseNow?.setEnabled(false)
                binding?.llUseShop?.visibility = View.GONE
            }

            else -> {
                binding?.llQr?.setBackgroundResource(R.drawable.partner_coupon_off_top_bg_2)
                binding?.tvType?.text="-"
                binding?.viewTrans?.visibility = View.GONE
                binding?.tvRedeemedFlag?.visibility = View.GONE
                binding?.tvTno?.setTextColor(ContextCompat.getColor(this, R.color.col_CACDE3))
                binding?.llUseTime?.visibility = View.GONE
                binding?.btnRedeemNow?.setEnabled(false)
                binding?.btnUseNow?.setEnabled(false)
                binding?.llUseShop?.visibility = View.GONE
            }
        }
    }

    /**
     * The brand takes precedence over the store; with neither id positive the tap does nothing.
     */
    private fun openBrandOrStore() {
        if (brandId > 0) {
            val bundle = Bundle()
            bundle.putInt("brand_id", brandId)
            startActivityIfExists(BrandShopListActivity::class.java, bundle)
        } else if (storeId > 0) {
            val bundle = Bundle()
            bundle.putInt("partner_store_id", storeId)
            startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
        }
    }

    /**
     * Sends the intent's couponId and orderNo with the login token and current network
     * availability to the detail request.
     */
    private fun fetchCouponDetail() {
        val param = PartnerOwnCouponParam()
        param.couponId = couponId
        param.orderNo = orderNo
        param.size = 230
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.fetchCouponDetail(param)
    }

    /**
     * The id is a parameter so autoRedeemIfNeeded can pass the freshly bound detail's id while the
     * Handler passes the field.
     */
    private fun redeemCoupon(couponId: Int) {
        val param = PartnerOwnCouponParam()
        param.couponId = couponId
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.redeemCoupon(param)
    }

    /**
     * An empty PIN is ignored; redeemNo is read from the displayed tvTno text, which bindDetail
     * sets to the coupon code or to "".
     */
    private fun writeOffCoupon(pinCode: String?) {
        if (!TextUtils.isEmpty(pinCode)) {
            val param = WriteOffParam()
            param.storeNo = pinCode ?: ""
            param.cancelType = 3
            val redeemNo = binding?.tvTno?.text?.toString() ?: ""
            param.redeemNo = redeemNo
            param.storeId = storeId
            param.netValid = AppHelper.isNetworkAvailable(this)
            param.loginToken = userToken
            param.loadingMsg = getString(R.string.common_text_redeeming)
            viewModel?.writeOff(param)
        }
    }

    /**
     * Sends the first redeem query at once for a usable coupon; later queries depend on failed or
     * already-done replies while helpEnabled is true.
     */
    private fun autoRedeemIfNeeded(detail: CoffeeCouponDetailBean?) {
        if (detail != null && detail.couponType == 0) {
            redeemCoupon(detail.couponId)
        }
    }

    private class ImageLoadCallback : ImageLoadCallback2 {
        override fun onLoadFailed(e: GlideException?) {
        }

        override fun onResourceReady(resource: Bitmap?) {
        }
    }

    /**
     * Registered on the activity lifecycle so the control receives lifecycle events; a new one is
     * added each time loadData runs.
     */
    private fun attachDialogControl() {
        val control = CouponDialogControl()
        couponDialogControl = control
        this.lifecycle.addObserver(control)
    }

    /**
     * Only couponType 0, a usable coupon, enables polling.
     */
    private fun updateHelpEnabled() {
        helpEnabled = couponType == 0
    }
}

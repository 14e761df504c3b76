/*
 * Shows the outcome of a payment, such as a balance top-up, pass purchase, battery rental, product
 * order or coffee coupon, and decides where the user goes next. loadData runs a fixed sequence.
 * Each step reads the fields that readIntentExtras fills from the "action_bundle_data" bundle, so
 * it must run first. The sequence sets the title, result panel and button label, then starts
 * view-model requests for a lucky draw and a mobile-account check, logs purchase analytics and may
 * show a pass reward dialog. LiveData observers react to those requests with follow-up screens or
 * tip dialogs. accountTipShown connects the tip dialog the user saw to the share text that is
 * built afterwards.
 */
package com.ralredex.ebike.mvvm.ui.payresult

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsManager
import app.clicks.ThrottledClickListener
import com.facebook.appevents.AppEventsLogger
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.bean.data.parms.PayOneDrawParam
import com.ralredex.ebike.databinding.ActivityChargeResultBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassDetailActivity
import com.ralredex.ebike.mvvm.ui.pass.SelectedPassHolder
import com.ralredex.ebike.mvvm.ui.payanyonedraw.PayAnyOneDrawActivity
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import app.common.CityConfig
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.dialog.ChargeOtherDialog
import app.dialog.SuperPassRewardDialog
import app.util.NumberUtils
import app.trip2.TripDetailHelper
import config2.UserInfoCache
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.ShareUtils
import app.util5.StatusBarUtils
import java.math.BigDecimal
import java.util.Currency

class ChargeResultActivity : MVVMVbActivity<PayResultVM, ActivityChargeResultBinding>() {

    /** 2~余额充值，3~购卡，6~CDB，7~product，8~coffee coupon */
    private var chargeType = 0

    /** Charge result: true-success, false-fail */
    private var chargeResult = false

    /** Charge amount */
    private var chargeAmount = 0.0

    /**
     * Number of days shown in the pass-purchase tip and share messages. It is only used for
     * chargeType 3.
     */
    private var rideCardDuration = 0
    /**
     * Set by showExistingUserTip and cleared by showNewUserTip. showShareDialog2 reads it to
     * choose the "has account" share text or the invite-code share text.
     */
    private var accountTipShown = false // Whether the existing-user tip was shown: true-shown, false-not shown

    /**
     * Holds only the ChargeOtherDialog from showDialog, so onPause can dismiss it. The
     * SuperPassRewardDialog is not tracked here.
     */
    private var activeDialog: ChargeOtherDialog? = null

    // ====== Intent extras (initialized in readIntentExtras) ======
    private var costBalanceCharge = false
    /**
     * Extra amount added to chargeAmount for display only when chargeType is 6. See
     * getDisplayAmount.
     */
    private var payCdbFree = 0.00
    /**
     * Together with chargeType 2, this flag decides whether requestPayOneDraw calls the view
     * model.
     */
    private var chargeLuckyDraw = false
    private var paynowDeeplink = false
    /**
     * Bundle.getString with a default returns "" when the key is absent. Callers still test it
     * with TextUtils.isEmpty before using it as an order number.
     */
    private var orderNo: String? = null
    private var orderId = ""
    private var payPhone = ""
    private var payCountryCode = ""

    /**
     * Read from the bundle, but this screen never uses it afterwards.
     */
    private var payUseYuuPoints = 0
    private var chargeFromYuuExchange = false
    private var yuuPointsFromExchange: Long = 0
    private var yuuExchangeAmount = 0.0

    // ====== Override methods ======

    override fun initViews() {}

    /**
     * The order matters. readIntentExtras must come first because every later step branches on
     * chargeResult, chargeType and the other extras. If it ran later, all steps would see the
     * defaults: a failed result with type 0.
     */
    override fun loadData() {
        readIntentExtras()
        handleChargeTitle()
        updateResultViews()
        updateActionButton()
        showFirstChargeTip()
        requestPayOneDraw()
        trackChargeSuccess()
        checkMobileBind()
        handleSuperPassReward()
    }

    /**
     * Both the OK button and the title's back arrow use ThrottledClickListener, so rapid taps do
     * not trigger navigation twice.
     */
    override fun initObservers() {
        binding?.apply {
            btnOk.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onPrimaryAction()
                }
            })
            titleCharge.setLeftOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onBackClick()
                }
            })
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    /**
     * Routes the system back gesture through onBackClick, so it behaves exactly like the title
     * bar's back arrow, including the type 6 battery-home redirect.
     */
    override fun onNoOp() {
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackClick()
                }
            })
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityChargeResultBinding.inflate(inflater)


    override fun createViewModel() = ViewModelProvider(this).get(PayResultVM::class.java)

    /**
     * These three LiveData streams carry the answers to payOneDraw and checkMobile, which loadData
     * starts. Only a true value acts; false is ignored.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.apply {
            oneDrawResult?.observe(this@ChargeResultActivity) { canPlay ->
                if (canPlay) openAnyOneDraw()
            }
            // checkMobileResult and bindRequiredResult can each open a tip dialog. The one shown
            // last sets accountTipShown, and that decides which share text follows.
            checkMobileResult?.observe(this@ChargeResultActivity) { hasAccount ->
                if (hasAccount) {
                    showExistingUserTip()
                }
            }
            bindRequiredResult?.observe(this@ChargeResultActivity) { shouldBind ->
                if (shouldBind) {
                    showNewUserTip()
                }
            }
        }
    }

    /**
     * Dismisses the account tip dialog whenever the screen leaves the foreground, so it is not
     * left attached to a paused activity.
     */
    override fun onPause() {
        super.onPause()
        activeDialog?.dismiss()
    }

    // ====== Private methods ======

    private fun readIntentExtras() {
        // If the intent or bundle is missing, every field keeps its default. chargeResult then
        // stays false and the failure layout, failure title and "confirm" button are shown.
        intent?.let {
            val bundle = it.getBundleExtra("action_bundle_data")
            bundle?.let { data ->
                chargeResult = data.getBoolean("charge_result", false)
                costBalanceCharge = data.getBoolean("cost_balance_charge", false)
                chargeAmount = data.getDouble("charge_amount", 0.00)
                payCdbFree = data.getDouble("pay_cdb_free", 0.00)
                chargeType = data.getInt("charge_type", 0)
                chargeLuckyDraw = data.getBoolean("charge_lucky_draw", false)
                orderId = data.getString("order_id", "")
                paynowDeeplink = data.getBoolean("paynow_deeplink_flag", false)
                rideCardDuration = data.getInt("ride_card_duration", 0)
                payPhone = data.getString("pay_phone", "")
                payCountryCode = data.getString("pay_cc", "")
                orderNo = data.getString("order_no", "")
                payUseYuuPoints = data.getInt("pay_use_yuu_pts", 0)
                chargeFromYuuExchange = data.getBoolean("charge_from_yuu_exchange", false)
                yuuPointsFromExchange = data.getLong("charge_from_yuu_exchange_pts", 0)
                yuuExchangeAmount = data.getDouble("charge_from_yuu_exchange_amount", 0.00)
            }
        }
    }

    /**
     * Picks one of four layouts from chargeResult and chargeFromYuuExchange. A Yuu exchange hides
     * the common amount panel and shows the points panel; otherwise the reverse. Placeholders "-"
     * fill whichever texts are hidden or have no value.
     */
    private fun updateResultViews() {
        val currentBinding = binding ?: return
        if (chargeResult) {
            currentBinding.ivChargeResult?.setImageResource(R.drawable.charge_result_success_icon)
            if (chargeFromYuuExchange) {
                currentBinding.llCommonResult?.visibility = View.GONE
                currentBinding.tvChargeResult?.text = "-"
                currentBinding.llYuuResult?.visibility = View.VISIBLE
                // For example, yuuPointsFromExchange 500 shows "-500 " followed by the points
                // label, because the points are spent. The money gained is shown with a "+"
                // prefix.
                currentBinding.tvYuuExPts?.text = "-$yuuPointsFromExchange ${getString(R.string.common_text_yuupoints)}"
                currentBinding.tvYuuExAmount?.text = "+${PriceFormatter.formatMoney(yuuExchangeAmount)}"
            } else {
                currentBinding.llCommonResult?.visibility = View.VISIBLE
                currentBinding.tvChargeResult?.text = PriceFormatter.formatWithSymbolDefault(getDisplayAmount())
                currentBinding.llYuuResult?.visibility = View.GONE
                currentBinding.tvYuuExPts?.text = "-"
                currentBinding.tvYuuExAmount?.text = "-"
            }
        } else {
            currentBinding.ivChargeResult?.setImageResource(R.drawable.charge_result_fail_icon)
            // A failed exchange still shows the points panel, but with "-" in both values, because
            // nothing was deducted or credited.
            if (chargeFromYuuExchange) {
                currentBinding.llCommonResult?.visibility = View.GONE
                currentBinding.tvChargeResult?.text = "-"
                currentBinding.llYuuResult?.visibility = View.VISIBLE
                currentBinding.tvYuuExPts?.text = "-"
                currentBinding.tvYuuExAmount?.text = "-"
            } else {
                currentBinding.llCommonResult?.visibility = View.VISIBLE
                currentBinding.tvChargeResult?.text = PriceFormatter.formatWithSymbolDefault(getDisplayAmount())
                currentBinding.llYuuResult?.visibility = View.GONE
                currentBinding.tvYuuExPts?.text = "-"
                currentBinding.tvYuuExAmount?.text = "-"
            }
        }
    }

    /**
     * Only battery rentals (chargeType 6) combine chargeAmount and payCdbFree through
     * NumberUtils.add2. For every other type the amount is shown as received; for example, type 2
     * with 10.0 shows 10.0.
     */
    private fun getDisplayAmount(): Double {
        return if (chargeType == 6) {
            NumberUtils.add2(chargeAmount, payCdbFree)
        } else chargeAmount
    }

    private fun closeResultPage() {
        ShareEventHelper.navigateHome(this, true)
    }

    /**
     * On success, the back-event analytics call comes first for every type. A successful type 6
     * opens the battery home screen and finishes this one; every other case returns to the app
     * home through ShareEventHelper.navigateHome.
     */
    private fun onBackClick() {
        if (chargeResult) sendTopUpBackEvent()
        if (chargeType == 6) {
            if (chargeResult) {
                startActivityIfExists(ProtableBatteryHomeActivity::class.java, null)
                finish()
            } else {
                closeResultPage()
            }
        } else {
            closeResultPage()
        }
    }

    private fun sendTopUpBackEvent() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "SUCCESSFUL_TOP_UP_BACK", null)
    }




    /**
     * On failure the label is always "confirm". On success, types 6 and 8 get "confirm", type 7
     * gets "review order", and all other types get "ride now" for a Yuu exchange or "return home"
     * otherwise.
     */
    private fun updateActionButton() {
        val currentBinding = binding
        if (chargeResult) {
            when (chargeType) {
                6, 8                      -> currentBinding?.btnOk?.text = getString(R.string.common_btn_confirm)

                7                         -> currentBinding?.btnOk?.text = getString(R.string.common_text_revieworder)

                else                      -> {
                    if (chargeFromYuuExchange) {
                        currentBinding?.btnOk?.text = getString(R.string.common_text_ridenow)
                    } else {
                        currentBinding?.btnOk?.text = getString(R.string.common_text_returnhome)
                    }
                }
            }
        } else {
            currentBinding?.btnOk?.text = getString(R.string.common_btn_confirm)
        }
    }

    /**
     * Tip dialog when the paid-for number already has an account
     */
    private fun showExistingUserTip() {
        // Set before the dialog is built, so a later confirm in showDialog leads showShareDialog2
        // to the "has account" share text.
        accountTipShown = true
        val phoneNumber = "+${payCountryCode} ${payPhone}"
        // Only top-ups (2) and pass purchases (3) have a tip text. Any other type yields "" and
        // the early return skips the dialog. checkMobileBind only asks the server for these two
        // types anyway.
        val message = when (chargeType) {
            2    -> {
                String.format(
                    getString(R.string.common_text_topupawusertip), PriceFormatter.formatWithSymbolDefault(
                        chargeAmount,
                    ), phoneNumber
                )
            }

            3    -> {
                String.format(
                    getString(R.string.common_text_purchaseawusertip),
                    rideCardDuration.toString(),
                    phoneNumber
                )
            }

            else -> ""
        }
        if (TextUtils.isEmpty(message)) return
        showDialog(message)
    }

    /**
     * Tip dialog when the paid-for number has no account
     */
    private fun showNewUserTip() {
        // Cleared here so that the share step uses the invite-code variant, which includes the
        // user's invite code and coupon value.
        accountTipShown = false
        val phoneNumber = "+${payCountryCode} ${payPhone}"
        // Coupon value comes from AppConfigStore and is formatted with the default currency symbol
        // before being put into the tip text.
        val couponMoney = PriceFormatter.formatWithSymbolDefault(AppConfigStore.getInstance().inviteCoupon)
        val tip = String.format(getString(R.string.common_text_notawusertip), phoneNumber, couponMoney)
        showDialog(tip)
    }

    /**
     * Only a successful battery rental (type 6) records the first-charge tip flag through
     * ShareEventHelper.
     */
    private fun showFirstChargeTip() {
        if (chargeResult && chargeType == 6) {
            ShareEventHelper.markFirstChargeTip(this, true)
        }
    }

    private fun checkMobileBind() {
        // The account check is skipped entirely unless CityConfig has coupons enabled.
        if (!CityConfig.getInstance().isCouponEnabled) return
        // Needs a successful top-up or pass purchase with both a country code and a phone number.
        // The answer arrives through checkMobileResult or bindRequiredResult.
        if (chargeResult && !TextUtils.isEmpty(payCountryCode) && !TextUtils.isEmpty(payPhone) && (chargeType == 2 || chargeType == 3)) {
            val msgParam = CheckMobileParam().apply {
                cc = payCountryCode
                mobile = payPhone
                netValid = AppHelper.isNetworkAvailable(hostActivity)
                loginToken = getUserToken()
            }
            viewModel?.checkMobile(msgParam)
        }
    }

    private fun handleChargeTitle() {
        if (chargeResult) {
            updateSuccessTitle()
        } else {
            updateFailureTitle()
        }
    }

    private fun requestPayOneDraw() {
        // Only a top-up flagged for the lucky draw requests a draw. If oneDrawResult comes back
        // true, openAnyOneDraw opens the draw screen with the same orderId.
        if (chargeLuckyDraw && chargeType == 2) {
            val param = PayOneDrawParam().apply {
                orderNo = orderId
                deeplink = paynowDeeplink
                netValid = AppHelper.isNetworkAvailable(hostActivity)
                loginToken = getUserToken()
            }
            viewModel?.payOneDraw(param)
        }
    }

    private fun trackChargeSuccess() {
        // Failed payments and charges paid from balance (costBalanceCharge) are not logged as
        // purchases. Type 6 and unlisted types are never logged.
        if (!chargeResult || costBalanceCharge) return
        when (chargeType) {
            2, 3, 5, 7, 8 -> {
                logPurchaseAnalytics()
                logPurchaseEvent()
            }
            else          -> {}
        }
    }

    private fun handleSuperPassReward() {
        Logger.logTagged("request_charge", "handleChargeSuperPassReward  ----------> chargeResult=$chargeResult")
        if (!chargeResult || chargeType != 3) return
        // The pass reminder depends only on promoSource 1. It runs before the pay-for-others and
        // reward checks, so it fires even when no reward dialog follows.
        val promoSource = SelectedPassHolder.selectedPass?.promoInfo?.promoSource ?: -1
        if (promoSource == 1) TripDetailHelper.delayPassReminder(hostActivity)
        val rewards = SelectedPassHolder.selectedPass?.rewardInfoList ?: emptyList()
        val passType = SelectedPassHolder.selectedPass?.type ?: -1
        // A pass bought for someone else never shows the reward dialog.
        if (SelectedPassHolder.selectedPass?.sxPayForOthers == true) return
        // The dialog appears only for pass type 9 with at least one reward. rewards is already
        // non-null here, so this is effectively an emptiness check.
        if (rewards.isNullOrEmpty() || passType != 9) return
        val confirmDialog = SuperPassRewardDialog()
        confirmDialog.show(hostActivity, SelectedPassHolder.selectedPass,
                           object : SuperPassRewardDialog.SuperPassRewardListener {
                               override fun onConfirm() {

                               }

                               // Marks the reward as shown before opening PassDetailActivity with
                               // "sx_pass_type" 9. onConfirm does nothing, and the dialog cannot
                               // be cancelled.
                               override fun onDetail() {
                                   ShareEventHelper.setPassRewardShown(hostActivity, true)
                                   val bundle = Bundle()
                                   bundle.putInt("sx_pass_type", 9)
                                   startActivityIfExists(PassDetailActivity::class.java, bundle)
                               }
                           }).setCancelable(false).showDialog()
    }

    /**
     * The confirm event is logged on success for every type before branching. Types 7 and 8 open
     * their order detail only when the payment succeeded and orderNo is non-empty.
     */
    private fun onPrimaryAction() {
        if (chargeResult) logTopUpConfirm()
        when (chargeType) {
            7 -> {
                if (chargeResult && !TextUtils.isEmpty(orderNo)) openProductOrderDetail() else closeResultPage()
            }
            8 -> {
                if (chargeResult && !TextUtils.isEmpty(orderNo)) openCoffeeCouponDetail() else {
                    // For type 8 without a detail to show, this sets the app-scoped ShareViewModel
                    // share state to true and simply finishes. It does not navigate home, so
                    // whatever screen observes that state can react.
                    AppViewModelManager.getAppViewModelProvider(hostActivity).get(ShareViewModel::class.java).getShareState().value = true
                    finish()
                }
            }
            6 -> {
                if (chargeResult) {
                    startActivityIfExists(ProtableBatteryHomeActivity::class.java, null)
                    finish()
                } else {
                    closeResultPage()
                }
            }
            else -> closeResultPage()
        }
    }

    /**
     * orderId is the same value sent in the PayOneDrawParam that produced the positive result.
     */
    private fun openAnyOneDraw() {
        val bundle = Bundle()
        bundle.putString("order_id", orderId)
        startActivityIfExists(PayAnyOneDrawActivity::class.java, bundle)
    }

    private fun openProductOrderDetail() {
        val bundle = Bundle()
        bundle.putString("product_order_no", orderNo)
        // Flags the detail screen that it was opened from the payment result. This screen then
        // finishes.
        bundle.putBoolean("product_order_no_from_result", true)
        hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
        finish()
    }

    private fun openCoffeeCouponDetail() {
        val bundle = Bundle()
        bundle.putString("coffee_coupon_order_no", orderNo)
        startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
        finish()
    }

    private fun logTopUpConfirm() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "SUCCESSFUL_TOP_UP_CONFIRM", null)
    }

    /**
     * The currency code is taken from CityConfig's appVersion as it stands. Firebase-style
     * "purchase" events carry it with chargeAmount as the value, without the type 6 extra.
     */
    private fun logPurchaseAnalytics() {
        val currencyType = CityConfig.getInstance().appVersion
        val params = Bundle()
        params.putString("currency", currencyType)
        params.putDouble("value", chargeAmount)
        AnalyticsManager.getInstance().logEvent(hostActivity, "purchase", params)
    }

    private fun logPurchaseEvent() {
        val currencyType = CityConfig.getInstance().appVersion
        val logger = AppEventsLogger.newLogger(this)
        // Currency.getInstance throws IllegalArgumentException if the string is not a valid ISO
        // 4217 code, so appVersion must hold such a code for this event. BigDecimal.valueOf uses
        // the double's canonical string form.
        logger.logPurchase(BigDecimal.valueOf(chargeAmount), Currency.getInstance(currencyType))
    }

    /**
     * The dialog is stored in activeDialog for onPause and cannot be cancelled, so the user must
     * choose. "Let's go" leads to the system share sheet; "later" does nothing.
     */
    private fun showDialog(message: String?) {
        activeDialog = ChargeOtherDialog().build(hostActivity, object : ChargeOtherDialog.ChargeOtherListener {
            override fun onConfirm() {
                showShareDialog2()
            }

            override fun onCancel() {

            }
        }).setCancelable(false).setTitle("").setMessage(message).setCancelText(getString(R.string.common_text_later))
            .setConfirmText(getString(R.string.common_btn_letgo)).show()
    }

    /**
     * Builds the share text from chargeType and accountTipShown. The "has account" variants give
     * only the amount or duration and the phone number; the others also include the user's invite
     * code and coupon value. Types other than 2 and 3 give "", and nothing is shared.
     */
    private fun showShareDialog2() {
        val phoneNumber = "+${payCountryCode} ${payPhone}"
        val message = when (chargeType) {
            2    -> {
                if (accountTipShown) {
                    String.format(
                        getString(R.string.common_topupsharehasaccount),
                        PriceFormatter.formatWithSymbolDefault(chargeAmount),
                        phoneNumber
                    )
                } else {
                    String.format(
                        getString(R.string.common_topupshare),
                        PriceFormatter.formatWithSymbolDefault(chargeAmount),
                        UserInfoCache.getInstance().getInviteCode(),
                        PriceFormatter.formatWithSymbolDefault(AppConfigStore.getInstance().inviteCoupon),
                        phoneNumber
                    )
                }
            }
            3    -> {
                if (accountTipShown) {
                    String.format(
                        getString(R.string.common_purchasepasssharehasaccount),
                        rideCardDuration.toString(),
                        phoneNumber
                    )
                } else {
                    val inviteCode = UserInfoCache.getInstance().getInviteCode()
                    val inviteCoupon = AppConfigStore.getInstance().inviteCoupon.let { PriceFormatter.formatWithSymbolDefault(it) }
                    String.format(
                        getString(R.string.common_purchasepassshare),
                        rideCardDuration.toString(),
                        inviteCode,
                        inviteCoupon,
                        phoneNumber
                    )
                }
            }
            else -> ""
        }
        if (TextUtils.isEmpty(message)) return
        ShareUtils.shareText(hostActivity, message)
    }

    /**
     * Success titles: types 1, 2 and 6 say top-up succeeded; 3, 7, 8 and 100 say purchase
     * succeeded; 5 says payment succeeded. Any other type shows a generic success only for a Yuu
     * exchange and is otherwise left blank.
     */
    private fun updateSuccessTitle() {
        val currentBinding = binding
        when (chargeType) {
            2, 6, 1 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_topupsucces))
            }

            3, 7, 8, 100 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_purchasesuc))
            }

            5 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_paysuccess))
            }

            else -> {
                if (chargeFromYuuExchange) {
                    currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_success))
                } else {
                    currentBinding?.titleCharge?.setTitle("")
                }
            }
        }

    }

    /**
     * Failure titles use the same grouping as updateSuccessTitle, but unlisted types, including
     * Yuu exchanges, always get an empty title.
     */
    private fun updateFailureTitle() {
        val currentBinding = binding
        when (chargeType) {
            1, 2, 6 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_topupfailed))
            }

            3, 7, 8, 100 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_purchasefai))
            }

            5 -> {
                currentBinding?.titleCharge?.setTitle(getString(R.string.common_text_payfailed))
            }

            else -> {
                currentBinding?.titleCharge?.setTitle("")
            }
        }
    }


}

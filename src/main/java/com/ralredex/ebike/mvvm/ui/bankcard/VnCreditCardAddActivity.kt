/*
 * Collects credit card details for a payment, checks that the form is filled, and sends a
 * VietPayParam request through VnCreditCardVM. Charge settings arrive in an intent bundle read by
 * loadData; card fields come from the layout when the commit button is pressed. A single shared
 * text watcher enables the commit button, and focus moves from number to expiry to CVC as each
 * part completes. Back presses and the title's back button open a confirmation dialog instead of
 * closing. The activity finishes when the shared ShareViewModel's finishEvent becomes true, which
 * onMessageReceived also sets.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.dialog.CloseLockDialog
import co.omise.android.models.CardBrand
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.pay.BasePayParam
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.customview.NumEditText
import com.ralredex.ebike.databinding.ActivityVnCreditCardAddBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import java.util.Calendar
import app.util5.AppHelper
import app.util5.StatusBarUtils

class VnCreditCardAddActivity : MVVMVbActivity<VnCreditCardVM, ActivityVnCreditCardAddBinding>() {

    /**
     * Charge settings below keep these defaults unless readIntentArgs finds the bundle and
     * overwrites them.
     */
    private var chargeAmount: Double = 0.0
    private var payCdbFree: Double = 0.0
    private var chargeType: Int = 0
    private var rideCardDuration: Int = 0
    private var chargeCouponId: Long = 0
    private var passCardId: Int = 0
    private var chargeFrom: Int = 0
    private var passAutoRenew: Boolean = false
    /**
     * Built lazily by showCancelDialog and reused on every later back request.
     */
    private var confirmDialog: CloseLockDialog? = null
    private var payPhone: String = ""
    private var payCc: String = ""
    private var orderNo: String = ""
    private var chargeAdditional: String = ""
    /**
     * Used to round the current year down to its century before adding the two-digit expiry year.
     */
    private val yearPeriod = 100
    private val dateSeparator = "/"

    override fun onNoOp() {
        // The callback is enabled, so every system back press goes to the confirmation dialog
        // rather than finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested(this@VnCreditCardAddActivity)
            }
        })
    }

    fun onMessageReceived(msg: String?) {
        showToast(msg)
        // Setting finishEvent to true reaches onFinishFlag through the observer registered in
        // observeViewModel, provided the provider returns the same ShareViewModel, so the toast is
        // followed by finish().
        AppViewModelManager.getProvider(this)[ShareViewModel::class.java].finishEvent.value = true
    }

    override fun createBinding(inflater: LayoutInflater): ActivityVnCreditCardAddBinding =
        ActivityVnCreditCardAddBinding.inflate(inflater)

    override fun createViewModel(): VnCreditCardVM =
        ViewModelProvider(this)[VnCreditCardVM::class.java]

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.payResult?.observe(this) { onVietPayResult(this, it) }
        viewModel?.duplicateMsg?.observe(this) { onMessageReceived(this, it) }
        AppViewModelManager.getProvider(this)[ShareViewModel::class.java].finishEvent
            .observe(this) { onFinishFlag(this, it) }
    }

    override fun loadData() {
        readIntentArgs()
    }

    override fun initViews() {}

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        // ThrottledClickListener is used, so a quick run of taps on commit is meant to send only
        // one payment request.
        binding?.btnCommit?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                submitPayment(this@VnCreditCardAddActivity)
            }
        })

        // Create one watcher instance and attach to all fields
        val watcher = CardTextWatcher()

        binding?.cardName?.addTextChangedListener(watcher)
        binding?.cardNum?.addTextChangedListener(watcher)
        binding?.cardExpDate?.addTextChangedListener(watcher)
        binding?.cardCvc?.addTextChangedListener(watcher)

        binding?.cardNum?.setmOnCheckBankListener(object : NumEditText.CardCheckListener {
            override fun onBrandDetected(brand: CardBrand) {
            }

            // Once the number is complete, focus jumps to the expiry field with the cursor at the
            // end of any existing text.
            override fun onNumberComplete() {
                binding?.cardNum?.clearFocus()
                binding?.cardExpDate?.requestFocus()
                binding?.cardExpDate?.setSelection(binding?.cardExpDate?.text?.toString()?.length ?: 0)
            }

            override fun onBrandUnknown() {
            }

            override fun onNumberIncomplete() {
            }
        })
        // After a full expiry date, focus moves on to the CVC field through moveCursorToEnd.
        binding?.cardExpDate?.setmOnInputCompleteListener {
            moveCursorToEnd(this)
        }
        binding?.titleCredit?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onBackRequested(this@VnCreditCardAddActivity)
            }
        })

    }


    private fun showCancelDialog() {
        // The dialog is built only once; later calls show the same instance.
        if (confirmDialog == null) {
            confirmDialog = CloseLockDialog().build(hostActivity,
                object : CloseLockDialog.CloseLockListener {
                    override fun onCancel() {
                        // Only this branch closes the screen; onOk leaves the user on the form to
                        // continue paying.
                        finish()
                    }

                    override fun onOk() {
                    }
                }).setMessage(getString(R.string.common_text_areyousurecanclepay))
                .setCancelText(getString(R.string.common_btn_cancel))
                .setOkText(getString(R.string.common_text_continue)).setCancelable(false)

        }

        confirmDialog?.show()
    }

    private fun buildPayParam() {
        val name = binding?.cardName?.text?.toString() ?: ""
        val cvc = binding?.cardCvc?.text?.toString() ?: ""
        val fullNumber = binding?.cardNum?.text?.toString() ?: ""
        // Removes the display spaces, so "4242 4242" is sent as "42424242".
        val cardNum = fullNumber.replace(" ".toRegex(), "")
        val expiry = binding?.cardExpDate?.text?.toString() ?: ""
        var year = 0
        var month = 0
        // Only a full five-character MM/YY value is parsed; otherwise year and month are sent as
        // 0.
        if (expiry.isNotEmpty() && expiry.length == 5) {
            val calendar: Calendar = Calendar.getInstance()
            val fullYear: Int = calendar.get(Calendar.YEAR)
            // The expiry field holds a two-digit year, so add the current century
            year = fullYear - (fullYear % yearPeriod)

            val split = expiry.split(dateSeparator)
            month = split[0].toInt()
            year += split[1].toInt()
        }

        val bean = VietPayParam().apply {
            type = chargeType
            amount = chargeAmount
            additional = chargeAdditional
            couponId = chargeCouponId
            other = BasePayParam.Other().apply {
                cc = payCc
                mobile = payPhone
            }
            passAutoRenew = this@VnCreditCardAddActivity.passAutoRenew
            source = "card"
            cardName = name
            this.cardNum = cardNum
            cardCvc = cvc
            cardExpiryYear = year
            cardExpiryMoth = month
            // Records whether the network was reachable when the request was built, and sends that
            // with the request.
            netValid = AppHelper.isNetworkAvailable(this@VnCreditCardAddActivity)
            loginToken = userToken
        }

        viewModel?.submitVietPay(bean)
    }

    private fun handlePayResult(bean: VietPayResBean) {
    }


    private fun readIntentArgs() {
        // If the bundle is absent every field keeps its initial value; if present, missing keys
        // fall back to the defaults given here.
        intent?.getBundleExtra("action_bundle_data")?.let {
            chargeAmount = it.getDouble("charge_amount")
            payCdbFree = it.getDouble("pay_cdb_free")
            chargeType = it.getInt("charge_type")
            rideCardDuration = it.getInt("ride_card_duration", 0)
            payPhone = it.getString("pay_phone", "")
            payCc = it.getString("pay_cc", "")
            chargeCouponId = it.getLong("charge_coupon_id", 0)
            passCardId = it.getInt("pass_card_id", 0)
            // Defaults to -1 when the key is missing, unlike the field's initial 0, which remains
            // only when there is no bundle at all.
            chargeFrom = it.getInt(
                "charge_from",
                -1
            )
            orderNo = it.getString("order_no", "")
            chargeAdditional = it.getString("charge_additional", "")
            passAutoRenew = it.getBoolean("auto_renew_pass", false)
        }
    }

    inner class CardTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val nameLength = binding?.cardName?.length() ?: 0
            val numberLength = binding?.cardNum?.length() ?: 0
            val expiryLength = binding?.cardExpDate?.length() ?: 0
            val cvcLength = binding?.cardCvc?.length() ?: 0

            // Enable the button once every field has input and the expiry date is complete
            if (nameLength > 0 && numberLength > 0 && expiryLength == 5 && cvcLength > 0) {
                binding?.btnCommit?.isEnabled = true
            } else {
                binding?.btnCommit?.isEnabled = false
            }
        }
    }

    companion object {
        /**
         * These companion helpers take the activity explicitly and only forward to its instance
         * methods.
         */
        private fun onBackRequested(activity: VnCreditCardAddActivity) {
            activity.showCancelDialog()
        }

        private fun submitPayment(activity: VnCreditCardAddActivity) {
            activity.buildPayParam()
        }

        private fun onVietPayResult(activity: VnCreditCardAddActivity, bean: VietPayResBean?) {
            activity.handlePayResult(bean!!)
        }

        private fun onMessageReceived(activity: VnCreditCardAddActivity, msg: String?) {
            activity.onMessageReceived(msg)
        }

        private fun onFinishFlag(activity: VnCreditCardAddActivity, flag: Boolean?) {
            // Finishes only on a true value; false leaves the activity open.
            if (flag!!) activity.finish()
        }

        private fun moveCursorToEnd(activity: VnCreditCardAddActivity) {
            activity.binding?.cardExpDate?.clearFocus()
            activity.binding?.cardCvc?.requestFocus()
            // Places the CVC cursor after any text already there, as onNumberComplete does for the
            // expiry field.
            activity.binding?.cardCvc?.setSelection(activity.binding?.cardCvc?.text?.toString()?.length ?: 0)
        }
    }

}

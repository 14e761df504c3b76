/*
 * Runs the screen where a user enters a phone number and country code to get an SMS code for
 * binding a phone. A send click first runs a reCAPTCHA "otp" action, then `dispatchSmsRequest`
 * adds a Play Integrity token when a service nonce is held, and `sendSmsWithTokens` sends the
 * request through `SmsRequestHelper` with the token of the active captcha type. The ViewModel can
 * ask for a second check: `captchaType` starts a `CaptchaVerifier` check and `captchaRequired`
 * opens a separate captcha screen. Either result re-enters `dispatchSmsRequest`. A delivered
 * `smsCode` opens `BindPhoneLoginActivity` with the number, the area and the values read from the
 * intent.
 */
package com.ralredex.ebike.mvvm.ui.sms

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import api.params.IntegrityCallback
import api.params.PlayIntegrityHelper
import captcha.CaptchaCallback
import captcha.CaptchaVerifier
import captcha.RecaptchaManager
import captcha.TokenCallback
import app.clicks.ThrottledClickListener
import app.device.DeviceModeConstants
import app.navigation.UnlockStateCache
import app.storage2.AreaCodeManager
import app.util5.PhoneUtils
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.parms.SmsTTParam
import com.ralredex.ebike.databinding.ActivityBindAccountBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.logoff.LogoffCaptchaHelper
import com.ralredex.lib_base.bean.base.ResultVo

class BindPhoneGetSmsActivity : MVVMVbActivity<SmsVM, ActivityBindAccountBinding>() {
    /**
     * Request code that `onActivityResult` matches to handle the country picker's result.
     */
    private val countryRequestCode: Int = 0x6f
    /**
     * Request code that `onActivityResult` matches to handle the captcha screen's result, read as
     * `tt_ret`, `tt_ticket` and `tt_randstr`.
     */
    private val ttRequestCode: Int = 0xde
    /**
     * These four values come from the `action_bundle_data` bundle in `readIntentArgs` and are
     * passed on unchanged in `goToBindPhoneLogin`. `loginType` also picks the send channel.
     */
    private var accessToken = ""
    private var loginEmail = ""
    private var loginEmailCode = ""
    private var loginType = -1
    private var captchaVerifier: CaptchaVerifier? = null
    /**
     * Set by the ViewModel's `integrityNonce` and cleared on each send click. While it is
     * non-empty, `dispatchSmsRequest` fetches an integrity token before sending.
     */
    private var serviceNonce = ""
    /**
     * Selects which of the three stored tokens `sendSmsWithTokens` sends. Each captcha path sets
     * it just before calling `dispatchSmsRequest`.
     */
    private var captchaType: Int = DeviceModeConstants.modeOne
    private var recaptchaToken = ""
    private var ddToken = ""
    private var ttParam: SmsTTParam? = null
    private var integrityHelper: PlayIntegrityHelper? = null


    override fun createBinding(inflater: LayoutInflater): ActivityBindAccountBinding {
        return ActivityBindAccountBinding.inflate(inflater)
    }

    override fun createViewModel(): SmsVM {
        return ViewModelProvider(this)[SmsVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The next screen opens only from a delivered SMS code, not from the button click itself.
        viewModel?.smsCode?.observe(this, Observer { smsCodeBean -> goToBindPhoneLogin(smsCodeBean) })
        viewModel?.conditionFailed?.observe(
            this,
            Observer { conditionFailed ->  }
        )
        viewModel?.authInvalid?.observe(this, Observer { auth -> setButtonEnabled(auth) })
        viewModel?.errorMessage?.observe(this, Observer { message -> showToast(message) })
        // The ViewModel asks for an extra captcha by type. A passed check resends through
        // `onDdTokenReceived`, and an error or close only re-enables the button.
        viewModel?.captchaType?.observe(this, Observer { type -> startCaptchaVerification(type) })
        viewModel?.captchaRequired?.observe(this, Observer { required ->
            if (required) {
                openTtVerification()
            }
        })
        // Stored here so that a later resend from a captcha path goes through the integrity step.
        // `requestOtp` clears it, so a fresh click starts without one.
        viewModel?.integrityNonce?.observe(this, Observer { nonce -> serviceNonce = nonce })
        viewModel?.requestDone?.observe(this, Observer { finish -> })
        viewModel?.errorResult?.observe(this, Observer { error -> handleRequestResult(error.code, error.msg) })
        viewModel?.captchaError?.observe(this, Observer { msg -> showToast(msg) })
        viewModel?.limitError?.observe(this, Observer { msg -> showToast(msg) })
    }

    override fun loadData() {
        readIntentArgs()
        captchaVerifier = CaptchaVerifier()
        focusInput(binding?.etPhoneNumber)
        integrityHelper = PlayIntegrityHelper()
    }

    override fun initViews() {
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                closePage()
            }
        })
        binding?.llFlagDomain?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openCountryPicker()
            }
        })
        binding?.ivDelete?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                binding?.etPhoneNumber?.setText("")
            }
        })
        // Clicks within 2000 ms of the last one are ignored, so a double tap does not run
        // reCAPTCHA twice.
        binding?.btnLogin?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                requestOtp()
            }
        })
        binding?.etPhoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each edit re-checks the number against the displayed area to enable the button. The
            // delete icon is shown only while the field has text.
            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                updateButtonForPhone(input)
                if (TextUtils.isEmpty(input)) {
                    binding?.ivDelete?.setVisibility(View.GONE)
                } else {
                    binding?.ivDelete?.setVisibility(View.VISIBLE)
                }
            }
        })
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(this, it.llTitleBindThird, it.root, R.color.col_fcfcfc, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Order matters here. The country code must be on screen first, because the hint and the
        // button check both read the area text. Restoring the phone text then fires
        // `afterTextChanged` with that area already in place.
        displayCountryCode()
        updatePhoneHint()
        restorePhoneInput()
    }

    override fun onPause() {
        super.onPause()
        binding?.let {
            // Saves the typed number so `restorePhoneInput` can put it back when the screen
            // resumes, for example after returning from the picker or a captcha screen.
            UnlockStateCache.lastOpenKey = it.etPhoneNumber.text.toString().trim()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared reCAPTCHA instance and releases the verifier and integrity helper. The
        // fields are set to null so that later callbacks reach no released object.
        RecaptchaManager.getInstance().reset()
        captchaVerifier?.release()
        captchaVerifier = null
        integrityHelper?.reset()
        integrityHelper = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Android calls this before `onResume`, so the code stored here is what
        // `displayCountryCode` shows next. A result without the `country` extra stores and shows
        // `+0`.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                val code = data.getIntExtra("country", 0)
                binding?.tvSelectDomain?.text  = "+$code"
                AreaCodeManager.getInstance().setAreaCode(hostActivity, code)
            }
        } else if (requestCode == ttRequestCode && resultCode == RESULT_OK) {
            // A missing intent or extra counts as -1. Only a result of 0 with data builds the
            // ticket parameter and resends.
            val ret = data?.getIntExtra("tt_ret", -1) ?: -1
            if (ret == 0 && data != null) {
                val param = SmsTTParam()
                param.ticket = data.getStringExtra("tt_ticket")
                param.randstr = data.getStringExtra("tt_randstr")
                onTtVerifyResult(param)
            }
        }
    }

    /**
     * The number or area may have been cleared while the request ran, and then no screen opens.
     * The `data` argument is read null-safely: a null bean sends channel -1 and both channel flags
     * as false.
     */
    private fun goToBindPhoneLogin(data: SmsCodeBean?) {
        val helper = SmsInputHelper
        val phone: String = helper.getTrimmedText(binding?.etPhoneNumber)
        if (TextUtils.isEmpty(phone)) {
            return
        }
        val area: String = helper.getCountryCode(binding?.tvSelectDomain)
        if (TextUtils.isEmpty(area)) {
            return
        }
        val bundle: Bundle = Bundle()
        bundle.putString("sms_login_num", phone)
        bundle.putString("sms_login_area", area)
        bundle.putString("access_token", accessToken)
        bundle.putInt("login_type", loginType)
        bundle.putString("sms_login_email", loginEmail)
        bundle.putString("sms_login_email_code", loginEmailCode)
        bundle.putInt("sms_send_channel", data?.otpChannel ?: -1)
        bundle.putBoolean("sms_wa_channel_enable", data?.allowWhatsAppChannel ?: false)
        bundle.putBoolean("sms_v9_zns_channel_enable", data?.allowV9ZnsChannel ?: false)
        LogoffCaptchaHelper.startTargetActivity(
            hostActivity,
            BindPhoneLoginActivity::class.java,
            bundle
        )
    }

    /**
     * The area is passed with its leading "+" exactly as shown in the text view.
     */
    private fun updateButtonForPhone(input: String) {
        val area: String = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        val valid: Boolean = SmsInputHelper.isPhoneValid(input, area)
        setButtonEnabled(valid)
    }

    private fun openCountryPicker() {
        // Clearing the field here means `onPause` saves an empty number, so after a new country is
        // chosen the field comes back empty.
        binding?.etPhoneNumber?.setText("")
        startActivityForResultIfExists(DomainFlagActivity::class.java, null, countryRequestCode)
    }

    private fun requestOtp() {
        // Cleared before each attempt, so the first send skips the integrity step unless the
        // ViewModel supplies a nonce later.
        serviceNonce = ""
        val helper = SmsInputHelper
        val phone: String = helper.getTrimmedText(binding?.etPhoneNumber)
        if (TextUtils.isEmpty(phone)) {
            return
        }
        val area: String = helper.getCountryCode(binding?.tvSelectDomain)
        if (TextUtils.isEmpty(area)) {
            return
        }
        showLoading("")
        // The loading shown here is hidden in both callbacks.
        RecaptchaManager.getInstance().execute(hostActivity, "otp", object : TokenCallback {
            override fun onSuccess(token: String) {
                hideProgress()
                captchaType = DeviceModeConstants.modeOne
                recaptchaToken = token
                dispatchSmsRequest()
            }

            // A reCAPTCHA failure does not stop the send. The request goes out with an empty
            // reCAPTCHA token, so the server decides whether a further check is needed.
            override fun onFailure(e: Exception) {
                hideProgress()
                captchaType = DeviceModeConstants.modeOne
                recaptchaToken = ""
                dispatchSmsRequest()
            }
        })
    }

    private fun dispatchSmsRequest() {
        // With no nonce, the request is sent at once with empty integrity values and the default
        // error code.
        if (TextUtils.isEmpty(serviceNonce)) {
            sendSmsWithTokens("", "")
            return
        }
        requestIntegrityToken(serviceNonce)
    }

    private fun requestIntegrityToken(nonce: String) {
        integrityHelper?.requestIntegrityToken(this, nonce, object : IntegrityCallback {
            override fun onStart() {
                showLoading("")
            }

            // The nonce returned by the callback is sent, not the field value. The callback
            // parameter shadows the field of the same name.
            override fun onIntegritySuccess(tokenString: String, serviceNonce: String) {
                hideProgress()
                sendSmsWithTokens(tokenString, serviceNonce)
            }

            // On failure, the SMS is still sent, with an empty token but with the integrity error
            // code, so the server sees why the token is missing.
            override fun onIntegrityError(error: Exception, errorCode: Int, serviceNonce: String) {
                hideProgress()
                sendSmsWithTokens("", serviceNonce, errorCode)
            }
        })
    }

    // Sends the request with the token of the captcha type that was last completed
    private fun sendSmsWithTokens(
        integrityToken: String?,
        serviceNonce: String?,
        errorCode: Int = -9527618
    ) {
        // Only the active type's token is sent and the other two are blanked. For example, after a
        // `CaptchaVerifier` pass, `captchaType` is `modeTwo` and only `ddToken` goes out. A value
        // matching none of the three modes sends nothing.
        if (captchaType == DeviceModeConstants.modeOne) {
            sendSmsRequest(recaptchaToken, "", null, integrityToken, serviceNonce, errorCode)
        } else if (captchaType == DeviceModeConstants.modeTwo) {
            sendSmsRequest("", ddToken, null, integrityToken, serviceNonce, errorCode)
        } else if (captchaType == DeviceModeConstants.modeThree) {
            sendSmsRequest("", "", ttParam, integrityToken, serviceNonce, errorCode)
        }
    }

    private fun sendSmsRequest(
        recaptchaToken: String,
        ddToken: String,
        ttToken: SmsTTParam?,
        integrityToken: String?,
        serviceNonce: String?,
        errorCode: Int
    ) {
        val helper = SmsInputHelper
        val phone: String = helper.getTrimmedText(binding?.etPhoneNumber)
        val area: String = helper.getCountryCode(binding?.tvSelectDomain)
        // Both fields are read again because captcha and integrity callbacks arrive later, after
        // the user may have edited them.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(area)) {
            return
        }
        // The channel comes from the `loginType` read from the intent, or -1 when the intent
        // carried no bundle.
        val channel = helper.mapLoginTypeToChannel(loginType)
        val fullExtra = ""
        SmsRequestHelper.sendSmsCode(
            hostActivity,
            viewModel,
            0,
            false,
            channel,
            area,
            phone,
            fullExtra,
            recaptchaToken,
            ddToken,
            ttToken,
            integrityToken,
            serviceNonce,
            errorCode,
            -1
        )
    }

    private fun updatePhoneHint() {
        // The area is read straight from the view, so it must be displayed before this runs.
        val area: String = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        val hint: String = PhoneUtils.pickByCountryCode(
            area,
            getString(R.string.common_text_mobilenumber),
            getString(R.string.common_text_entertendigittip)
        )
        binding?.etPhoneNumber?.setHint(hint)
    }

    private fun openTtVerification() {
        // The result comes back through `onActivityResult` under `ttRequestCode`.
        LogoffCaptchaHelper.startCaptchaActivity(this, ttRequestCode)
    }

    private fun startCaptchaVerification(type: Int) {
        captchaVerifier?.verify(this, type, object : CaptchaCallback {
            override fun onValidate(ticket: String?) {
                onDdTokenReceived(ticket)
            }

            override fun onError(msg: String?) {
                // Re-enabling the button lets the user click again and start over from reCAPTCHA.
                setButtonEnabled(true)
            }

            override fun onClose(byUser: Boolean) {
                setButtonEnabled(true)
            }
        })
    }

    private fun onDdTokenReceived(ticket: String?) {
        val helper = SmsInputHelper
        val phone: String = helper.getTrimmedText(binding?.etPhoneNumber)
        if (TextUtils.isEmpty(phone)) {
            return
        }
        val area: String = helper.getCountryCode(binding?.tvSelectDomain)
        if (TextUtils.isEmpty(area)) {
            return
        }
        // The type is switched only after the phone and area checks pass. For example, an emptied
        // phone field leaves the earlier type and token untouched and sends nothing.
        captchaType = DeviceModeConstants.modeTwo
        ddToken = ticket ?: ""
        dispatchSmsRequest()
    }

    private fun onTtVerifyResult(param: SmsTTParam) {
        val helper = SmsInputHelper
        val phone: String = helper.getTrimmedText(binding?.etPhoneNumber)
        if (TextUtils.isEmpty(phone)) {
            return
        }
        val area: String = helper.getCountryCode(binding?.tvSelectDomain)
        if (TextUtils.isEmpty(area)) {
            return
        }
        // The ticket and randstr from the captcha screen are kept in `ttParam`, which
        // `sendSmsWithTokens` reads for `modeThree`.
        captchaType = DeviceModeConstants.modeThree
        ttParam = param
        dispatchSmsRequest()
    }

    private fun closePage() {
        hideSoftInput()
        finish()
    }

    private fun setButtonEnabled(enable: Boolean) {
        binding?.btnLogin?.setEnabled(enable)
    }

    /**
     * If the intent has no `action_bundle_data` bundle, the fields keep their defaults: empty
     * strings and a login type of -1.
     */
    private fun readIntentArgs() {
        val intent: Intent? = intent
        val data: Bundle? = intent?.getBundleExtra("action_bundle_data")
        if (data != null) {
            accessToken = data.getString("access_token", "")
            loginEmail = data.getString("sms_login_email", "")
            loginEmailCode = data.getString("sms_login_email_code", "")
            loginType = data.getInt("login_type", -1)
        }
    }

    private fun displayCountryCode() {
        val cached: String = AreaCodeManager.getInstance().getAreaCode(hostActivity)
        // The cached area code wins. Only when it is empty is the default area code shown, always
        // with a "+" prefix.
        if (TextUtils.isEmpty(cached)) {
            val defaultCode: String = AreaCodeManager.getInstance().getDefaultAreaCode()
            binding?.tvSelectDomain?.setText("+$defaultCode")
        } else {
            binding?.tvSelectDomain?.text = "+$cached"
        }
    }

    private fun restorePhoneInput() {
        if (TextUtils.isEmpty(UnlockStateCache.lastOpenKey)) {
            binding?.etPhoneNumber?.setText("")
        } else {
            binding?.etPhoneNumber?.setText(UnlockStateCache.lastOpenKey)
            // The cursor is moved to the end of the restored text, so further typing appends to
            // the number.
            val length: Int = binding?.etPhoneNumber?.length() ?: 0
            binding?.etPhoneNumber?.setSelection(length)
        }
    }
}

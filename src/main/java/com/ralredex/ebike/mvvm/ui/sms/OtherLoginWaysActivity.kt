package com.ralredex.ebike.mvvm.ui.sms

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import api.params.IntegrityCallback
import api.params.PlayIntegrityHelper
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.device.DeviceModeConstants
import app.navigation.UnlockStateCache
import app.ridestate.RideState
import app.state2.StateHolder
import app.storage2.AreaCodeManager
import captcha.CaptchaCallback
import captcha.CaptchaVerifier
import captcha.RecaptchaManager
import captcha.TokenCallback
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.parms.SmsParam
import com.ralredex.ebike.bean.data.parms.SmsTTParam
import com.ralredex.ebike.databinding.ActivityOtherLoginWaysBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.logoff.LogoffCaptchaHelper
import com.ralredex.lib_base.bean.base.ResultVo
import countdown.CountdownManager
import app.util5.AppHelper
import app.util5.LocaleUtil
import app.util5.Logger
import app.util5.PhoneUtils
import app.util5.StatusBarHelper

/**
 * Login screen for phone or email sign-in. It runs the captcha steps and the integrity check,
 * sends the OTP request, and then opens SmsLoginActivity with the entered account.
 */
class OtherLoginWaysActivity : MVVMVbActivity<SmsVM, ActivityOtherLoginWaysBinding>(),
    LoginActionCallback,
    MessageCallback,
    OtherLoginListener {



    var reCaptchaHelper: CaptchaVerifier? = null

    /**
     * 0 means phone login and 1 means email login. It is set from the radio group and decides
     * which input is validated and sent.
     */
    private var loginType = 0
    private var outsideArea = false
    private var fastSignUp = false
    private var integrityHelper: PlayIntegrityHelper? = null
    /**
     * Set only when the tt captcha screen returns tt_ret 0. It is sent only in modeThree.
     */
    private var ttCaptchaParam: SmsTTParam? = null


    val emailRegex = "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-][a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)+$"

    /**
     * These request codes tell the two results apart in onActivityResult.
     */
    private val domainFlagRequestCode = 111
    private val ttCaptchaRequestCode = 222
    private val otherLoginControl: OtherLoginControl = OtherLoginControl()

    /**
     * Holds the nonce from integrityNonce and is cleared at the start of every sendOtp. While it
     * is empty, the integrity step is skipped.
     */
    private var phoneToken = ""



    override fun createViewModel(): SmsVM {
        return ViewModelProvider(this)[SmsVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater): ActivityOtherLoginWaysBinding {
        return ActivityOtherLoginWaysBinding.inflate(inflater)
    }

    override fun initViews() {}

    override fun initObservers() {
        getBinding()?.run {
            titleView.setLeftOnClickListener { onBackClick(it) }
            llFlagDomain.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openDomainFlag()
                }
            })
            // The 2000 ms throttle stops a double tap from sending two OTP requests.
            btnLogin.setOnClickListener(object : ThrottledClickListener(2000L) {
                override fun onThrottledClick() {
                    sendOtp()
                }
            })
            etPhoneNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every edit re-validates the phone number so the login button's state always
                // matches the current text.
                override fun afterTextChanged(editable: Editable?) {
                    val text = if (editable != null) editable.toString() else ""
                    onPhoneChanged(text)
                    if (TextUtils.isEmpty(text)) {
                        getBinding()?.ivDelete?.visibility = View.GONE
                    } else {
                        getBinding()?.ivDelete?.visibility = View.VISIBLE
                    }
                }
            })
            ivDelete.setOnClickListener { clearPhoneInput(it) }
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                onLoginTypeChanged(group, checkedId)
            }
            ivDeleteEmail.setOnClickListener { clearEmailInput(it) }
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val text = if (editable != null) editable.toString() else ""
                    onEmailChanged(text)
                    if (TextUtils.isEmpty(text)) {
                        getBinding()?.ivDeleteEmail?.visibility = View.GONE
                    } else {
                        getBinding()?.ivDeleteEmail?.visibility = View.VISIBLE
                    }
                }
            })
            tvHaveAccount.setOnClickListener(object : ThrottledClickListener(2000L) {
                override fun onThrottledClick() {
                    startActivityIfExists(UnLoginNewActivity::class.java, null)
                    finish()
                }
            })
        }
    }



    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.smsCode?.observe(this) { onSmsCodeReceived(it) }
        viewModel?.conditionFailed?.observe(this) { onLoadingChanged(it) }
        viewModel?.authInvalid?.observe(this) { onSubmitEnabled(it) }
        viewModel?.errorMessage?.observe(this) { onToastMsg(it) }
        viewModel?.captchaType?.observe(this) { onReCaptchaLevel(it) }
        viewModel?.captchaRequired?.observe(this) { onLogoffRequested(it) }
        viewModel?.integrityNonce?.observe(this) { setPhoneToken(it) }
        viewModel?.requestDone?.observe(this) { consumeBoolean(it) }
        viewModel?.errorResult?.observe(this) { onResultError(it) }
        viewModel?.captchaError?.observe(this) { onUnRegisterMsg(it) }
        viewModel?.limitError?.observe(this) { onForbiddenMsg(it) }
        // The shared view model is obtained through hostActivity, so a finish event raised
        // elsewhere can close this screen.
        val mAppViewModelProvider = AppViewModelManager.getProvider(hostActivity)
        val shareViewModel = mAppViewModelProvider[ShareViewModel::class.java]
        shareViewModel.finishPageEvent.observe(this) {
            onFinishRequested(it)
        }
    }

    override fun initOptionalData() {
        getBinding()?.run {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                this@OtherLoginWaysActivity,
                llTitleOtherLogin,
                llRoot,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    /**
     * readIntentExtras must run first, because requestLoginTokenIfNeeded and
     * updateLoginTypeVisibility read outsideArea and fastSignUp.
     */
    override fun loadData() {
        readIntentExtras()
        requestLoginTokenIfNeeded()
        lifecycle.addObserver(otherLoginControl)
        reCaptchaHelper = CaptchaVerifier()
        focusInput(getBinding()?.etPhoneNumber)
        updateLoginTypeFonts()
        updateLoginTypeVisibility()
        integrityHelper = PlayIntegrityHelper()

        // Fast sign-up starts from cleared ride state, a reset state holder and a stopped
        // countdown.
        if (fastSignUp) {
            RideState.getInstance().reset()
            StateHolder.getInstance().reset()
            CountdownManager.getInstance().stop()
            ShareEventHelper.setFastSignUp(this, true)
        }
    }

    private fun readIntentExtras() {
        intent?.getBundleExtra("action_bundle_data")?.let { b ->
            outsideArea = b.getBoolean("out_area_flag", false)
            fastSignUp = b.getBoolean("fast_sign_up", false)
        }
    }
    /**
     * In fast sign-up the radio group is hidden, so the login type stays whatever
     * updateLoginTypeFonts read from the checked button.
     */
    private fun updateLoginTypeVisibility() {
        if (fastSignUp) {
            getBinding()?.tvCommonLoginTip?.visibility = View.GONE
            getBinding()?.tvFastLoginTip?.visibility = View.VISIBLE
            getBinding()?.radioGroup?.visibility = View.GONE
            getBinding()?.tvHaveAccount?.visibility = View.VISIBLE
        } else {
            getBinding()?.tvCommonLoginTip?.visibility = View.VISIBLE
            getBinding()?.tvFastLoginTip?.visibility = View.GONE
            getBinding()?.radioGroup?.visibility = View.VISIBLE
            getBinding()?.tvHaveAccount?.visibility = View.GONE
        }
    }
    /**
     * The checked-change listener only fires on a change, so loginType is read once here from the
     * initial selection.
     */
    private fun updateLoginTypeFonts() {
        getBinding()?.run {
            if (radioGroup.checkedRadioButtonId == R.id.rb_phone) {
                loginType = 0
                rbPhone.typeface = AppFonts.sfProTextSemibold(hostActivity)
                rbEmail.typeface = AppFonts.sfProTextRegular(hostActivity)
            } else {
                loginType = 1
                rbPhone.typeface = AppFonts.sfProTextRegular(hostActivity)
                rbEmail.typeface = AppFonts.sfProTextSemibold(hostActivity)
            }
        }
    }

    fun onFinishRequested(fromHome: Boolean) {
        if (fromHome) {
            finish()
        }
    }

    fun onSubmitEnabled(errorMsg: Boolean) {
        setSubmitEnabled(errorMsg)
    }

    fun onToastMsg(errorMsg: String) {
        showToast(errorMsg)
    }

    fun onReCaptchaLevel(captchaType: Int) {
        showReCaptcha(captchaType)
    }

    /**
     * The trimmed phone text is saved here so that onResume can put it back after leaving the
     * screen.
     */
    override fun onPause() {
        super.onPause()
        getBinding()?.run {
            UnlockStateCache.lastOpenKey = etPhoneNumber.text.toString().trim()
        }
    }

    fun onLogoffRequested(errorMsg: Boolean) {
        if (errorMsg) {
            openTtCaptcha()
        }
    }

    override fun onResume() {
        super.onResume()
        // The country code is shown before the hint is set, because updateMobileHint reads its
        // text from tvSelectDomain.
        showCountryCode()
        updateMobileHint()
        // The phone input is restored only in phone mode, which leaves an email entry untouched.
        if (loginType == 0) {
            restoreSavedInput()
        }
    }

    fun onLoadingChanged(failed: Boolean) {
        if (failed) {
            resetOtpFlow()
        }
    }

    override fun onConfirm() {
        finish()
    }

    override fun onCancel() {
        showShareDialogWithFlag(true)
    }

    override fun onContactUs() {
        finish()
    }

    fun onSmsCodeReceived(b: SmsCodeBean?) {
        submitSms(b)
    }

    fun consumeBoolean(t: Boolean) {
        t.javaClass
    }

    fun setPhoneToken(phone: String) {
        phoneToken = phone
    }

    /**
     * The flag passed in becomes btnLogin's enabled state as given.
     */
    fun setSubmitEnabled(hasError: Boolean) {
        getBinding()?.run {
            btnLogin.isEnabled = hasError
        }
    }

    /**
     * If no code is stored, the default code is shown. Either way the code is shown with a "+"
     * prefix, which is stripped again before sending.
     */
    private fun showCountryCode() {
        val mStrCountry = AreaCodeManager.getInstance().getAreaCode(hostActivity)
        if (TextUtils.isEmpty(mStrCountry)) {
            val defCountry = AreaCodeManager.getInstance().getDefaultAreaCode()
            getBinding()?.run {
                tvSelectDomain.text = "+${defCountry}"
            }
        } else {
            getBinding()?.run {
                tvSelectDomain.text = "+$mStrCountry"
            }
        }
    }

    private fun updateMobileHint() {

        getBinding()?.run {
            val cc = tvSelectDomain.text?.toString()?.trim().orEmpty()
            etPhoneNumber.hint = PhoneUtils.pickByCountryCode(
                cc,
                getString(R.string.common_text_mobilenumber),
                getString(R.string.common_text_entertendigittip)
            )
        }
    }

    fun onBackClick(view: View) {
        hideSoftInput()
        finish()
    }

    fun clearPhoneInput(view: View) {
        getBinding()?.etPhoneNumber?.setText("")
    }

    private fun requestLoginTokenIfNeeded() {
        if (outsideArea) {
            viewModel?.fetchAppConfig(
                AppHelper.isNetworkAvailable(hostActivity),
                getStoredAccount(),
                getStoredToken()
            )
        }
    }

    /**
     * The phone number is cleared because its validity depends on the country code about to be
     * chosen.
     */
    private fun openDomainFlag() {
        getBinding()?.etPhoneNumber?.setText("")
        startActivityForResultIfExists(DomainFlagActivity::class.java, null, domainFlagRequestCode)
    }

    fun onLoginTypeChanged(group: RadioGroup, checkedId: Int) {
        onRadioChecked(checkedId)
    }

    private fun onRadioChecked(checkedId: Int) {
        if (checkedId == R.id.rb_phone) {
            loginType = 0
            getBinding()?.run {
                rbPhone.typeface = AppFonts.sfProTextSemibold(hostActivity)
                rbEmail.typeface = AppFonts.sfProTextRegular(hostActivity)
                llPhone.setVisibility(View.VISIBLE)
                llEmail.setVisibility(View.GONE)
            }
            focusInput(getBinding()?.etPhoneNumber)
        } else {
            loginType = 1
            getBinding()?.run {
                rbPhone.typeface = AppFonts.sfProTextRegular(hostActivity)
                rbEmail.typeface = AppFonts.sfProTextSemibold(hostActivity)
                llPhone.setVisibility(View.GONE)
                llEmail.setVisibility(View.VISIBLE)
            }
            focusInput(getBinding()?.etEmail)
        }
        onLoginTypeSwitched(checkedId)
    }

    /**
     * The newly visible input is re-validated so the button reflects it and not the hidden one.
     */
    private fun onLoginTypeSwitched(checkedId: Int) {
        if (checkedId == R.id.rb_phone) {
            val phone =
                getBinding()?.etPhoneNumber?.text?.toString()?.trim().orEmpty()
            onPhoneChanged(phone)
        } else {
            val email = getBinding()?.etEmail?.text?.toString()?.trim().orEmpty()
            onEmailChanged(email)
        }
    }

    /**
     * Empty input disables the button without running the regex.
     */
    private fun onEmailChanged(errorMsg: String) {
        if (TextUtils.isEmpty(errorMsg)) {
            setSubmitEnabled(false)
        } else {
            setSubmitEnabled(AppHelper.matchesRegex(emailRegex, errorMsg))
        }
    }

    private fun onPhoneChanged(errorMsg: String) {
        val countryCode =
            getBinding()?.tvSelectDomain?.text?.toString()?.trim().orEmpty()
        setSubmitEnabled(SmsInputHelper.isPhoneValid(errorMsg, countryCode))
    }

    fun clearEmailInput(view: View) {
        getBinding()?.etEmail?.setText("")
    }

    private fun openTtCaptcha() {
        LogoffCaptchaHelper.startCaptchaActivity(hostActivity, ttCaptchaRequestCode)
    }

    /**
     * On error or close the button is re-enabled so the user can try again. A null token is passed
     * on as "".
     */
    private fun showReCaptcha(captchaLevel: Int) {
        reCaptchaHelper?.verify(this, captchaLevel, object : CaptchaCallback {
            override fun onValidate(token: String?) {
                onDdTokenReceived(token ?: "")
            }

            override fun onError(error: String?) {
                setSubmitEnabled(true)
            }

            override fun onClose(isUserClose: Boolean) {
                setSubmitEnabled(true)
            }
        })
    }

    /**
     * The nonce is cleared first so one left from an earlier attempt is never reused. A reCAPTCHA
     * failure still continues in modeOne, just with an empty token.
     */
    private fun sendOtp() {
        phoneToken = ""
        if (!SmsInputHelper.isInputValid(getBinding(), loginType)) {
            return
        }
        showLoading("")
        RecaptchaManager.getInstance().execute(hostActivity, "otp", object : TokenCallback {
            override fun onSuccess(token: String) {
                hideProgress()
                loginMode = DeviceModeConstants.modeOne
                gToken = token
                continueVerification()
            }

            override fun onFailure(t: Exception) {
                hideProgress()
                loginMode = DeviceModeConstants.modeOne
                gToken = ""
                continueVerification()
            }
        })
    }

    /**
     * The server's code and message go to handleRequestResult.
     */
    fun onResultError(error: ResultVo) {
        handleRequestResult(
            error.code,
            error.msg
        )
    }

    fun onUnRegisterMsg(unRegisterMsg: String?) {
        Logger.logTagged("request_language", "otherLogin  unRegister ----------> ")
        LocaleUtil.refreshAppLocale(this)
        showUnregisteredAccount(unRegisterMsg)
    }

    fun onForbiddenMsg(forbiddenMsg: String?) {
        Logger.logTagged("request_language", "otherLogin  haveForbiddenMsg ----------> ")
        LocaleUtil.refreshAppLocale(this)
        showForbiddenDialog(forbiddenMsg!!)
    }

    /**
     * The message names the email in email mode. In phone mode it names "+<code> <number>", for
     * example "+65 91234567".
     */
    private fun showUnregisteredAccount(unRegisterMsg: String?) {
        val emailValue =
            getBinding()?.etPhoneNumber?.text?.toString()?.trim() ?: "-"
        val areaCode =
            SmsInputHelper.stripPlusPrefix(
                getBinding()?.tvSelectDomain?.text?.toString()?.trim().orEmpty()
            )
        val emailText = getBinding()?.etEmail?.text?.toString()?.trim() ?: "-"
        val message = if (loginType == 1) {
            String.format(
                getString(R.string.common_text_unfindaccount),
                emailText
            )
        } else {
            String.format(
                getString(R.string.common_text_unfindaccount),
                "+" + areaCode + " " + emailValue
            )
        }
        otherLoginControl.showContactDialog(hostActivity, message, this)
    }

    fun showForbiddenDialog(forbiddenMsg: String) {
        if (!TextUtils.isEmpty(forbiddenMsg)) {
            otherLoginControl.showMessageDialog(hostActivity, forbiddenMsg, this)
        }
    }

    /**
     * The request is sent only if the input is still valid when the token arrives, since the user
     * may have edited it during the challenge.
     */
    private fun onDdTokenReceived(ddToken: String) {
        if (getBinding() != null && SmsInputHelper.isInputValid(getBinding(), loginType)) {
            loginMode = DeviceModeConstants.modeTwo
            dToken = ddToken
            continueVerification()
        }
    }

    /**
     * With no nonce the integrity step is skipped. The request then goes out with an empty token
     * and nonce and the default error code.
     */
    private fun continueVerification() {
        if (TextUtils.isEmpty(phoneToken)) {
            sendWithIntegrity("", "")
            return
        }
        requestIntegrityToken(phoneToken)
    }

    /**
     * onStart shows progress and both outcomes hide it. An integrity failure still sends the
     * request, carrying the failure's errorCode instead of a token.
     */
    private fun requestIntegrityToken(nonce: String) {
        integrityHelper?.requestIntegrityToken(
            this,
            nonce,
            object : IntegrityCallback {
                override fun onIntegritySuccess(token: String, nonce: String) {
                    hideProgress()
                    sendWithIntegrity(token, nonce)
                }

                override fun onIntegrityError(error: Exception, errorCode: Int, nonce: String) {
                    hideProgress()
                    sendWithIntegrity("", nonce, errorCode)
                }

                override fun onStart() {
                    showLoading("")
                }
            })
    }

    /**
     * loginMode picks which captcha credential is sent, and the other two are sent empty. A mode
     * outside these three sends nothing.
     */
    fun sendWithIntegrity(
        token: String,
        nonce: String,
        // Error code sent when no integrity check result is passed in
        errorCode: Int = -9527618
    ) {
        if (loginMode == DeviceModeConstants.modeOne) {
            submitIntegrityLogin(gToken, "", null, token, nonce, errorCode)
            return
        }
        if (loginMode == DeviceModeConstants.modeTwo) {
            submitIntegrityLogin("", dToken, null, token, nonce, errorCode)
            return
        }
        if (loginMode == DeviceModeConstants.modeThree) {
            submitIntegrityLogin("", "", ttCaptchaParam, token, nonce, errorCode)
            return
        }
    }

    /**
     * Phone mode sends cc and mobile, and email mode sends only email. type 1 and captchaChannel
     * -1 are fixed for this screen.
     */
    private fun submitIntegrityLogin(
        gToken: String,
        dToken: String,
        ttParam: SmsTTParam?,
        integrityToken: String?,
        nonce: String?,
        integrityErrorCode: Int
    ) {
        val phone = getBinding()?.etPhoneNumber?.text?.toString()?.trim().orEmpty()
        val areaCode = SmsInputHelper.stripPlusPrefix(
            getBinding()?.tvSelectDomain?.text?.toString()?.trim().orEmpty()
        )
        val email = getBinding()?.etEmail?.text?.toString()?.trim().orEmpty()
        val param = SmsParam()
        if (loginType == 1) {
            param.email = email
        } else {
            param.cc = areaCode
            param.mobile = phone
        }
        param.type = 1
        param.recaptchaToken = gToken
        param.ddToken = dToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loginToken = getStoredToken()
        param.authorization = getStoredAccount()
        param.isOutSideLogin = outsideArea
        param.tjCaptcha = ttParam
        param.integrityToken = integrityToken ?: ""
        param.integrityNonce = nonce ?: ""
        param.integrityErrorCode = integrityErrorCode
        param.captchaChannel = -1
        viewModel?.sendSms(param)
    }

    /**
     * These fields hold the latest captcha result, which sendWithIntegrity reads when it builds
     * the request.
     */
    private var loginMode = DeviceModeConstants.modeOne
    private var gToken = ""
    private var dToken = ""

    /**
     * Before navigating, this checks again that the chosen input is still non-empty. When the bean
     * is null, the channel defaults to -1 and both channel flags default to false.
     */
    private fun submitSms(t: SmsCodeBean?) {
        val helper = SmsInputHelper
        helper.logNextButtonSuccess(hostActivity)

        val phone = getBinding()?.etPhoneNumber?.text?.toString()?.trim().orEmpty()
        val countryCode =
            helper.stripPlusPrefix(
                getBinding()?.tvSelectDomain?.text?.toString()?.trim().orEmpty()
            )
        val email = getBinding()?.etEmail?.text?.toString()?.trim().orEmpty()
        val canSubmit =
            if (loginType == 1) !TextUtils.isEmpty(email) else !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(
                countryCode
            )
        if (canSubmit) {
            setSubmitEnabled(true)
            val bundle = Bundle()
            bundle.putString("sms_login_num", phone)
            bundle.putString("sms_login_area", countryCode)
            bundle.putInt("other_login_type", loginType)
            bundle.putString("sms_login_email", email)
            bundle.putBoolean("out_area_flag", outsideArea)
            bundle.putInt(
                "sms_send_channel",
                t?.otpChannel ?: -1
            )
            bundle.putBoolean(
                "sms_wa_channel_enable",
                t?.allowWhatsAppChannel ?: false
            )
            bundle.putBoolean(
                "sms_v9_zns_channel_enable",
                t?.allowV9ZnsChannel ?: false
            )
            LogoffCaptchaHelper.startTargetActivity(
                hostActivity,
                SmsLoginActivity::class.java,
                bundle
            )
        }
    }

    private fun resetOtpFlow() {
        SmsInputHelper.logNextButtonFail(hostActivity)
    }

    private fun restoreSavedInput() {
        if (TextUtils.isEmpty(UnlockStateCache.lastOpenKey)) {
            getBinding()?.run {
                etPhoneNumber.setText("")
            }
        } else {
            getBinding()?.run {
                etPhoneNumber.setText(UnlockStateCache.lastOpenKey)
            }
            getBinding()?.etPhoneNumber?.setSelection(
                getBinding()?.etPhoneNumber?.length() ?: 0
            )
        }
    }

    /**
     * The chosen code arrives as the int extra "country", defaulting to 0, and is stored in
     * AreaCodeManager. onResume runs after this result and calls showCountryCode, which reads the
     * stored value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == domainFlagRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                val areaCode = data.getIntExtra("country", 0)
                getBinding()?.run {
                    tvSelectDomain.text = "+${areaCode}"
                }
                AreaCodeManager.getInstance()
                    .setAreaCode(hostActivity, areaCode)
            }
        } else if (requestCode == ttCaptchaRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // Only tt_ret 0 counts as a pass. Any other value, including the default -1 when
                // the extra is missing, re-enables the button instead.
                val ret = data.getIntExtra("tt_ret", -1)
                if (ret == 0) {
                    val param = SmsTTParam()
                    param.ticket = data.getStringExtra("tt_ticket")
                    param.randstr = data.getStringExtra("tt_randstr")
                    loginMode = DeviceModeConstants.modeThree
                    ttCaptchaParam = param
                    continueVerification()
                } else {
                    setSubmitEnabled(true)
                }
            }
        }
    }

    /**
     * The captcha and integrity helpers are reset or released and their references dropped so they
     * do not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        RecaptchaManager.getInstance().reset()
        reCaptchaHelper?.release()
        reCaptchaHelper = null
        integrityHelper?.reset()
        integrityHelper = null
    }
}

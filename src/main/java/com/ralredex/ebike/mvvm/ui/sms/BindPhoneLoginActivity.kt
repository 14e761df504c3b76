package com.ralredex.ebike.mvvm.ui.sms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.bean.EventPoster
import app.clicks.ThrottledClickListener
import app.common.UserSession
import app.device.DeviceModeConstants
import app.util.AppEvents
import app.util5.StatusBarHelper
import api.params.IntegrityCallback
import api.params.PlayIntegrityHelper
import captcha.CaptchaCallback
import captcha.CaptchaVerifier
import captcha.RecaptchaManager
import captcha.TokenCallback
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.SmsTTParam
import com.ralredex.ebike.customview.SplitEditText
import com.ralredex.ebike.databinding.ActivityFacebookBindAppBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.ebike.mvvm.ui.logoff.LogoffCaptchaHelper
import com.ralredex.ebike.mvvm.ui.logoff.LoginVerifyOneActivity
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo

class BindPhoneLoginActivity : MVVMVbActivity<SmsVM, ActivityFacebookBindAppBinding>() {
    /** Whether the WhatsApp OTP channel is allowed. */
    private var whatsAppChannelEnabled = false

    /** Whether the V9 ZNS OTP channel is allowed. */
    private var v9ZnsChannelEnabled = false

    /** Captcha verifier. */
    private var reCaptchaHelper: CaptchaVerifier? = null

    /** Integrity token helper. */
    private var integrityHelper: PlayIntegrityHelper? = null

    /** Phone number. */
    private var phoneNumber = ""

    /** Country code. */
    private var countryCode = ""

    /** Access token. */
    private var accessToken = ""

    /** Email address. */
    private var email = ""

    /** Email code. */
    private var emailCode = ""

    /** OTP channel. */
    private var otpChannel = -1

    /** Visible channel buttons. */
    private val channelButtons = linkedMapOf<String, SendChannelOption>()

    /** First channel key. */
    private val firstSwitchKey = "firstSwitch"

    /** Second channel key. */
    private val secondSwitchKey = "secondSwitch"

    /** User selected channel. */
    private var selectedChannel = -1

    /** Login type. */
    private var loginType = -1

    /** Integrity service nonce. */
    private var serviceNonce: String? = ""

    /** Current captcha mode. */
    private var channelType = DeviceModeConstants.modeOne

    /** Cached recaptcha token. */
    private var otpToken = ""

    /** Cached DD captcha token. */
    private var captchaToken = ""

    /** Total resend countdown seconds. */
    private val resendTotalSeconds = 60


    /** Current countdown value. */
    private var countdown = resendTotalSeconds


    /** Countdown timer message. */
    private val tickWhat = 1


    /** Delayed token request message. */
    private val timeoutWhat = 2


    /** Delay before the token request in milliseconds. */
    private val timeoutMillis = 5000L


    /** Activity result request code for TT captcha. */
    private val captchaRequestCode = 222

    /**
     * Cached TT captcha result.
     */
    private var ttParam: SmsTTParam? = null

    /**
     * Restart the delayed token request.
     *
     * This method has no parameters and no return value.
     */
    private fun restartTimeout() {
        // Only one delayed token request may be pending, so a new trigger pushes the retry a full
        // 5000 ms out instead of stacking another.
        handler?.removeMessages(timeoutWhat)
        handler?.sendEmptyMessageDelayed(timeoutWhat, timeoutMillis)
    }

    /**
     * Bound to the main looper, so ticks and the delayed token request touch views on the UI
     * thread. It is nulled in onDestroy, which turns every later handler?. call into a no-op.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                tickWhat -> {
                    onCountdownTick()
                }
                timeoutWhat -> {
                    // Reads the token from UserSession, which onLoginSuccess fills before any
                    // requestWithToken call.
                    SmsRequestHelper.requestWithToken(hostActivity, viewModel, UserSession.getInstance().getToken())
                }
                else -> {}
            }
        }
    }

    /**
     * Request an OTP for the selected channel.
     *
     * This method has no parameters and no return value.
     */
    private fun requestOtp() {
        // Drops any nonce from an earlier round. requestIntegrity then skips the integrity check
        // unless integrityNonce delivers a new value before the captcha callback runs.
        serviceNonce = ""
        // With no phone or country code nothing is sent and the buttons keep their current state.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) return
        // Buttons stay disabled until the countdown reaches zero or resetCountdown runs, which
        // blocks a second send while this one is in flight.
        setResendEnabled(false)
        setFirstChannelEnabled(false)
        setSecondChannelEnabled(false)
        showLoading("")
        // The "otp" action runs even when recaptcha fails. In that case the request goes out with
        // an empty token and the server decides.
        RecaptchaManager.getInstance().execute(hostActivity, "otp", object : TokenCallback {
            override fun onSuccess(token: String) {
                hideProgress()
                // dispatchVerification picks the token by channelType, so the mode must be set
                // before requestIntegrity.
                channelType = DeviceModeConstants.modeOne
                otpToken = token
                requestIntegrity()
            }

            override fun onFailure(e: Exception) {
                hideProgress()
                channelType = DeviceModeConstants.modeOne
                otpToken = ""
                requestIntegrity()
            }
        })
    }

    /**
     * Verify a phone number with TT captcha.
     *
     * This method receives a TT captcha result and returns no value.
     */
    private fun verifyWithTtToken(ttToken: SmsTTParam) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) return
        setResendEnabled(false)
        setFirstChannelEnabled(false)
        setSecondChannelEnabled(false)
        // ttParam is stored before requestIntegrity because dispatchVerification reads the field,
        // not an argument.
        channelType = DeviceModeConstants.modeThree
        this.ttParam = ttToken
        requestIntegrity()
    }


    /**
     * Verify a phone number with DD captcha.
     *
     * This method receives a DD captcha token and returns no value.
     */
    private fun verifyWithDdToken(ddToken: String) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) return
        setResendEnabled(false)
        setFirstChannelEnabled(false)
        setSecondChannelEnabled(false)
        // captchaToken must be set before requestIntegrity, since modeTwo submits it from the
        // field.
        channelType = DeviceModeConstants.modeTwo
        this.captchaToken = ddToken
        requestIntegrity()
    }

    /**
     * Reset countdown UI after a captcha failure without clearing user input.
     *
     * This method has no parameters and returns no value.
     */
    private fun resetCountdown() {
        // Stops the running countdown, re-enables every button through the zero-time path, and
        // restores the full 60 s for the next send. Typed input is kept.
        handler?.removeMessages(tickWhat)
        updateResendButton(0)
        updateChannelButtons(0)
        countdown = resendTotalSeconds
    }

    /**
     * Apply OTP settings returned by the server.
     *
     * This method receives one [SmsCodeBean] value and returns no value.
     */
    private fun handleSmsCodeBean(bean: SmsCodeBean?) {
        // A null bean falls back to -1 and both channels disabled, which gives the default text
        // and no extra buttons.
        otpChannel = bean?.otpChannel ?: -1
        whatsAppChannelEnabled = bean?.allowWhatsAppChannel ?: false
        v9ZnsChannelEnabled = bean?.allowV9ZnsChannel ?: false
        // A server reply clears the user's pick, so later resends use otpChannel unless a channel
        // button is pressed again.
        selectedChannel = -1
        // Must run before updateChannelButtons, which reads channelButtons and the smsSwitchLayout
        // visibility set here.
        refreshChannelOptions()
        handler?.removeMessages(tickWhat)
        // The first tick lands after 1 s. It relies on countdown already being back at 60, which
        // every path that enables sending guarantees.
        handler?.sendEmptyMessageDelayed(tickWhat, 1000L)
        updateResendButton(countdown)
        updateChannelButtons(countdown)
    }

    /**
     * Start the integrity check.
     *
     * This method receives the service nonce and returns no value.
     */
    private fun startIntegrityCheck(serviceNonce: String) {
        integrityHelper?.requestIntegrityToken(
            this,
            serviceNonce,
            object : IntegrityCallback {
                override fun onIntegritySuccess(integrityToken: String, serviceNonce: String) {
                    hideProgress()
                    dispatchVerification(integrityToken, serviceNonce)
                }

                // On failure an empty token is submitted with the error code, so the request still
                // goes out.
                override fun onIntegrityError(
                    e: Exception,
                    errorCode: Int,
                    serviceNonce: String
                ) {
                    hideProgress()
                    dispatchVerification(
                        "",
                        serviceNonce,
                        errorCode
                    )
                }

                override fun onStart() {
                    showLoading("")
                }
            }
        )
    }

    /**
     * Submit OTP verification with captcha and integrity results.
     *
     * This method receives parameter values and returns no value.
     */
    private fun submitVerification(
        recaptchaToken: String,
        ddToken: String,
        ttToken: SmsTTParam?,
        integrityToken: String,
        serviceNonce: String,
        integrityErrorCode: Int
    ) {
        // The channel sent is the user's pick when there is one, otherwise the server's
        // otpChannel.
        SmsRequestHelper.sendSmsCode(
            hostActivity,
            viewModel,
            0,
            false,
            SmsInputHelper.mapLoginTypeToChannel(loginType),
            countryCode,
            phoneNumber,
            "",
            recaptchaToken,
            ddToken,
            ttToken,
            integrityToken,
            serviceNonce,
            integrityErrorCode,
            resolveChannel()
        )
    }

    /**
     * Close the current page.
     *
     * This method has no parameters and no return value.
     */
    private fun exitPage() {
        hideSoftInput()
        finish()
    }

    /**
     * Apply account binding success data and enter the host page.
     *
     * This method receives parameter values and returns no value.
     */
    private fun onBindResult(resultDataVo: ResultDataVo<UserInfoDeposit>) {
        // After a successful bind, no delayed token request may fire again.
        handler?.removeMessages(timeoutWhat)
        EventPoster.postSilentState(HostMainHelper.mapDepositResult(resultDataVo))
        LogoffCaptchaHelper.startTargetActivity(hostActivity, HostActivity::class.java, null)
        EventPoster.postAdClicked()
        finish()
    }

    /**
     * Read intent values once during page creation.
     *
     * This method has no parameters and returns no value.
     */
    private fun readIntentExtras() {
        // A missing bundle leaves empty strings and -1. With those values requestOtp and
        // verifySmsCode return without doing anything.
        val intent: Intent? = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                phoneNumber = bundle.getString("sms_login_num", "")
                countryCode = bundle.getString("sms_login_area", "")
                accessToken = bundle.getString("access_token", "")
                loginType = bundle.getInt("login_type", -1)
                email = bundle.getString("sms_login_email", "")
                emailCode = bundle.getString("sms_login_email_code", "")
                otpChannel = bundle.getInt("sms_send_channel", -1)
                whatsAppChannelEnabled = bundle.getBoolean("sms_wa_channel_enable", false)
                v9ZnsChannelEnabled = bundle.getBoolean("sms_v9_zns_channel_enable", false)
            }
        }
    }

    /**
     * Start the integrity check with the cached nonce, or verify directly when there is none.
     *
     * This method has no parameters and returns no value.
     */
    private fun requestIntegrity() {
        // A null or empty nonce skips the integrity check and submits with an empty token and the
        // default error code.
        if (TextUtils.isEmpty(serviceNonce)) {
            dispatchVerification("", "")
            return
        }
        startIntegrityCheck(serviceNonce ?: "")
    }

    /**
     * Refresh visible channel buttons from the current OTP channel settings.
     *
     * This method has no parameters and no return value.
     */
    fun refreshChannelOptions() {
        // Slots are rebuilt from scratch, so a channel disabled since the last call loses its
        // button. When otpChannel is 1 or 2 the first slot always holds option 0; for any other
        // value both slots depend on the flags.
        channelButtons.clear()
        when (otpChannel) {
            1 -> {
                binding?.tvPhone?.text = String.format(
                    getString(R.string.common_enterdigitwh),
                    "+$countryCode $phoneNumber"
                )
                channelButtons[firstSwitchKey] = SmsInputHelper.buildSendChannel(this, 0)
                if (v9ZnsChannelEnabled) {
                    channelButtons[secondSwitchKey] = SmsInputHelper.buildSendChannel(this, 2)
                }
            }

            2 -> {
                binding?.tvPhone?.text = String.format(
                    getString(R.string.common_text_enterdigitzalo),
                    "+$countryCode $phoneNumber"
                )
                channelButtons[firstSwitchKey] = SmsInputHelper.buildSendChannel(this, 0)
                if (whatsAppChannelEnabled) {
                    channelButtons[secondSwitchKey] = SmsInputHelper.buildSendChannel(this, 1)
                }
            }

            else -> {
                binding?.tvPhone?.text = String.format(
                    getString(R.string.common_text_enterdigit),
                    "+$countryCode $phoneNumber"
                )
                if (whatsAppChannelEnabled) {
                    channelButtons[firstSwitchKey] = SmsInputHelper.buildSendChannel(this, 1)
                }
                if (v9ZnsChannelEnabled) {
                    channelButtons[secondSwitchKey] = SmsInputHelper.buildSendChannel(this, 2)
                }
            }
        }

        // Visibility follows only the two flags. If both are false the layout is GONE, and
        // updateChannelButtons then returns early.
        if (whatsAppChannelEnabled || v9ZnsChannelEnabled) {
            binding?.llSmsSwitch?.visibility = View.VISIBLE
        } else {
            binding?.llSmsSwitch?.visibility = View.GONE
        }

        // A slot with no option hides its row, so a click on it would pass null to
        // onChannelSelected.
        if (channelButtons[firstSwitchKey] == null) {
            binding?.slSwitchOne?.visibility = View.GONE
        } else {
            binding?.slSwitchOne?.visibility = View.VISIBLE
        }

        if (channelButtons[secondSwitchKey] == null) {
            binding?.slSwitchTwo?.visibility = View.GONE
        } else {
            binding?.slSwitchTwo?.visibility = View.VISIBLE
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.errorMessage?.observe(this, FunctionObserver { error: String ->
            showToast(error)
        })
        viewModel?.emailBindToken?.observe(this, FunctionObserver { token: UserToken? ->
            onLoginSuccess(token!!)
        })
        viewModel?.emailBindDone?.observe(this, FunctionObserver { done: Boolean ->
            if (done){
                stopLoading()
            }
        })
        viewModel?.errorResult?.observe(this, FunctionObserver { error: ResultVo ->
            handleRequestResult(error.code, error.msg)
        })
        viewModel?.thirdBindToken?.observe(this, FunctionObserver { token: UserToken? ->
            onLoginSuccess(token!!)
        })
        viewModel?.thirdBindDone?.observe(this, FunctionObserver { done: Boolean ->
            if (done){
                stopLoading()
            }
        })
        viewModel?.bindPhoneToken?.observe(this, FunctionObserver { token: UserToken? ->
            onLoginSuccess(token!!)
        })
        viewModel?.bindPhoneDone?.observe(this, FunctionObserver { done: Boolean ->
            if (done){
                stopLoading()
            }
        })
        viewModel?.depositInfo?.observe(this, FunctionObserver { data: ResultDataVo<UserInfoDeposit> ->
            onBindResult(data)
        })
        // An empty token triggers a retry of requestWithToken 5000 ms later.
        viewModel?.emptyTokenFlag?.observe(this, FunctionObserver { empty: Boolean ->
            if (empty){
                restartTimeout()
            }
        })
        viewModel?.conditionFailed?.observe(this, FunctionObserver { failed: Boolean ->
            if (failed){
                resetCountdown()
            }
        })
        viewModel?.smsCode?.observe(this, FunctionObserver { values: SmsCodeBean? ->
            handleSmsCodeBean(
                values
            )
        })
        viewModel?.requestDone?.observe(this, FunctionObserver { done: Boolean ->
            if (done){
                clearOtpInput()
            }
        })
        viewModel?.captchaType?.observe(this, FunctionObserver { type: Int? ->
            startReCaptcha(type!!)
        })
        // The captcha activity reports back through onActivityResult with captchaRequestCode.
        viewModel?.captchaRequired?.observe(this, FunctionObserver { required: Boolean ->
            if (required){
                openCaptchaForResult()
            }
        })
        // Stored only. It is used on the next requestIntegrity, and requestOtp clears it first.
        viewModel?.integrityNonce?.observe(this, FunctionObserver { nonce: String? ->
            serviceNonce = nonce
        })
        viewModel?.captchaError?.observe(this, FunctionObserver { error: String ->
            showToast(error)
        })
        viewModel?.limitError?.observe(this, FunctionObserver { error: String ->
            showToast(error)
        })
    }

    override fun createBinding(inflater: LayoutInflater): ActivityFacebookBindAppBinding {
        return ActivityFacebookBindAppBinding.inflate(inflater)
    }

    override fun createViewModel(): SmsVM {
        return ViewModelProvider(this)[SmsVM::class.java]
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(this, it.llTitleThirdLogin, it.content, R.color.col_fcfcfc, true)
        }
    }

    override fun initViews() {

    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                exitPage()
            }
        })
        binding?.tvContactUs?.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick() {
                showShareDialogWithFlag(true)
            }
        })
        binding?.etVerCode?.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInput(sms: String) {
                verifySmsCode(sms)
            }
        })
        binding?.tvSendSms?.setOnClickListener(object : ThrottledClickListener(2000L) {
            // A resend always uses the server's otpChannel, never the last picked button.
            override fun onThrottledClick() {
                selectedChannel = -1
                AppEvents.logSignInOtpResend(hostActivity, otpChannel)
                requestOtp()
            }
        })
        binding?.tvBottomSwitch?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                onChannelSelected(channelButtons[firstSwitchKey])
            }
        })
        binding?.tvBottomSwitchTwo?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                onChannelSelected(channelButtons[secondSwitchKey])
            }
        })
    }

    /**
     * Initialize countdown UI and start the OTP timer.
     *
     * This method has no parameters and no return value.
     */
    fun startCountdown() {
        handler?.removeMessages(tickWhat)
        handler?.sendEmptyMessageDelayed(tickWhat, 1000L)
        updateResendButton(countdown)
        updateChannelButtons(countdown)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == captchaRequestCode) {
            // tt_ret 0 means the captcha passed. Any other value, a cancelled result or missing
            // data resets the countdown so the user can try again.
            if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("tt_ret", -1) == 0) {
                val ttParam = SmsTTParam()
                ttParam.ticket = data.getStringExtra("tt_ticket")
                ttParam.randstr = data.getStringExtra("tt_randstr")
                verifyWithTtToken(ttParam)
            } else {
                resetCountdown()
            }
        }
    }

    override fun loadData() {
        // Intent fields must be read before logging and refreshChannelOptions, which both use
        // them. refreshChannelOptions must also run before startCountdown so the channel buttons
        // get their countdown text.
        readIntentExtras()
        AppEvents.logSignInOtpWa(this, otpChannel)
        refreshChannelOptions()
        reCaptchaHelper = CaptchaVerifier()
        // Entering the page starts the 60 s countdown, so resend and channel buttons are disabled
        // at first.
        startCountdown()
        this@BindPhoneLoginActivity.focusInput(binding?.etVerCode)
        integrityHelper = PlayIntegrityHelper()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks and the delayed token request so none runs after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        RecaptchaManager.getInstance().reset()
        reCaptchaHelper?.release()
        reCaptchaHelper = null
        integrityHelper?.reset()
        integrityHelper = null
    }

    override fun onPause() {
        super.onPause()
        hideSoftInput()
    }

    /**
     * Enable or disable resend button.
     *
     * This method receives one boolean value and returns no value.
     */
    fun setResendEnabled(enable: Boolean) {
        binding?.tvSendSms?.isClickable = enable
        binding?.tvSendSms?.isEnabled = enable
    }

    /**
     * Enable or disable first channel button.
     *
     * This method receives one boolean value and returns no value.
     */
    fun setFirstChannelEnabled(enable: Boolean) {
        binding?.tvBottomSwitch?.isClickable = enable
        binding?.tvBottomSwitch?.isEnabled = enable
    }

    /**
     * Enable or disable second channel button.
     *
     * This method receives one boolean value and returns no value.
     */
    fun setSecondChannelEnabled(enable: Boolean) {
        binding?.tvBottomSwitchTwo?.isClickable = enable
        binding?.tvBottomSwitchTwo?.isEnabled = enable
    }

    /**
     * Verify the entered SMS code.
     *
     * This method receives a sms value and returns no value.
     */
    fun verifySmsCode(sms: String) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(sms) || TextUtils.isEmpty(countryCode)) return
        SmsRequestHelper.bindThirdPartyPhone(
            hostActivity,
            viewModel,
            loginType,
            countryCode,
            phoneNumber,
            sms,
            email,
            emailCode,
            accessToken
        )
    }

    /**
     * Request OTP through a channel button.
     *
     * This method receives one [SendChannelOption] value and returns no value.
     */
    fun onChannelSelected(bean: SendChannelOption?) {
        AppEvents.logSignInOtpSms(this,otpChannel)
        // A null option gives -1, and resolveChannel then falls back to otpChannel.
        selectedChannel = bean?.channelType ?: -1
        requestOtp()
    }

    /**
     * Update channel button text and enabled state.
     *
     * This method receives a time value and returns no value.
     */
    fun updateChannelButtons(time: Int) {
        // With no binding the default GONE also returns early.
        if ((binding?.llSmsSwitch?.visibility ?: View.GONE) == View.GONE) return
        channelButtons[firstSwitchKey]?.let {
            // Zero or less shows the switch text and enables the button; otherwise the seconds are
            // shown, e.g. time 45 formats sendText with "45".
            if (time <= 0) {
                setFirstChannelEnabled(true)
                binding?.tvBottomSwitch?.text = it.switchText
                binding?.tvBottomSwitch?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.col_3D4372
                    )
                )
            } else {
                setFirstChannelEnabled(false)
                binding?.tvBottomSwitch?.text = String.format(it.sendText, time.toString())
                binding?.tvBottomSwitch?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.col_7d84ba
                    )
                )
            }
        }
        channelButtons[secondSwitchKey]?.let {
            if (time <= 0) {
                setSecondChannelEnabled(true)
                binding?.tvBottomSwitchTwo?.text = it.switchText
                binding?.tvBottomSwitchTwo?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.col_3D4372
                    )
                )
            } else {
                setSecondChannelEnabled(false)
                binding?.tvBottomSwitchTwo?.text = String.format(it.sendText, time.toString())
                binding?.tvBottomSwitchTwo?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.col_7d84ba
                    )
                )
            }
        }
    }

    /**
     * Update resend button text.
     *
     * This method receives a time value and returns no value.
     */
    fun updateResendButton(time: Int) {
        if (time <= 0) {
            setResendEnabled(true)
            binding?.tvSendSms?.text = getString(R.string.common_text_yzmd)
            binding?.tvSendSms?.setTextColor(
                ContextCompat.getColor(
                    hostActivity,
                    R.color.col_20D169
                )
            )
        } else {
            setResendEnabled(false)
            binding?.tvSendSms?.text =
                String.format(getString(R.string.common_text_yzm), time.toString())
            binding?.tvSendSms?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.col_7d84ba
                )
            )
        }
    }

    /**
     * Process one countdown tick.
     *
     * This method has no parameters and no return value.
     */
    fun onCountdownTick() {
        // Starting from 60, the first tick shows 59 and the 60th tick reaches 0.
        countdown--
        if (countdown <= 0) {
            // At zero the button text is reset, countdown goes back to 60 for the next send, and
            // contact-us becomes visible; it is never hidden again here.
            handler?.removeMessages(tickWhat)
            updateResendButton(0)
            updateChannelButtons(0)
            countdown = resendTotalSeconds
            binding?.tvContactUs?.visibility = View.VISIBLE
        } else {
            // Re-posting one message per tick. Removing first keeps a single tick pending, so the
            // countdown never speeds up.
            handler?.removeMessages(tickWhat)
            handler?.sendEmptyMessageDelayed(tickWhat, 1000L)
            updateResendButton(countdown)
            updateChannelButtons(countdown)
        }
    }

    /**
     * Clear OTP input after a send request finishes.
     *
     * This method has no parameters and no return value.
     */
    fun clearOtpInput() {
        if (binding != null) {
            binding?.etVerCode?.setText("")
        }
    }

    /**
     * Start reCAPTCHA verification.
     *
     * This method receives a reCaptchaLevel and returns no value.
     */
    private fun startReCaptcha(reCaptchaLevel: Int) {
        reCaptchaHelper?.verify(this, reCaptchaLevel, object : CaptchaCallback {
            override fun onValidate(ddToken: String?) {
                verifyWithDdToken(ddToken ?: "")
            }

            override fun onError(errorMsg: String?) {
                resetCountdown()
            }

            override fun onClose(normalClose: Boolean) {
                // Only an abnormal close resets the countdown. A normal close changes nothing
                // here.
                if (!normalClose) {
                    resetCountdown()
                }
            }
        })
    }

    /**
     * Submit the OTP request with the token of the current captcha mode.
     *
     * This method receives the integrity results and returns no value.
     */
    private fun dispatchVerification(
        integrityToken: String,
        serviceNonce: String,
        integrityErrorCode: Int = -9527618
    ) {
        // A channelType outside the three modes submits nothing.
        when (channelType) {
            DeviceModeConstants.modeOne -> {
                submitVerification(otpToken, "", null, integrityToken, serviceNonce, integrityErrorCode)
            }

            DeviceModeConstants.modeTwo -> {
                submitVerification("", captchaToken, null, integrityToken, serviceNonce, integrityErrorCode)
            }

            DeviceModeConstants.modeThree -> {
                submitVerification("", "", ttParam, integrityToken, serviceNonce, integrityErrorCode)
            }
        }
    }

    /**
     * Open captcha verification and wait for its activity result.
     *
     * This method has no parameters and no return value.
     */
    private fun openCaptchaForResult() {
        LogoffCaptchaHelper.startCaptchaActivity(this, captchaRequestCode)
    }

    /**
     * Log a failed sign-in step.
     *
     * This method has no parameters and no return value.
     */
    fun stopLoading() {
        AppEvents.logSignInScreenStep3(this, false)
    }

    /**
     * Save login token and continue logoff verification when needed.
     *
     * This method receives parameter values and returns no value.
     */
    fun onLoginSuccess(data: UserToken) {
        AppEvents.logSignInScreenStep3(this, true)
        // The token is saved before branching so the delayed retry, which reads UserSession, uses
        // it.
        UserSession.getInstance().saveToken(data)
        if (LogoffCaptchaHelper.isAccountChanged(data)) {
            val bundle = Bundle()
            bundle.putString("user_nick_name", LogoffCaptchaHelper.getNickname(data))
            bundle.putLong("last_login_time_stamp", LogoffCaptchaHelper.getLastActive(data))
            LogoffCaptchaHelper.startTargetActivity(hostActivity, LoginVerifyOneActivity::class.java, bundle)
        } else {
            SmsRequestHelper.requestWithToken(hostActivity, viewModel, data.token)
        }
    }

    /**
     * Resolve the OTP channel that should be sent to the backend.
     *
     * This method has no parameters and receives values from current fields. It returns an Int.
     */
    private fun resolveChannel(): Int {
        // For example, selectedChannel 2 returns 2, while -1 with otpChannel 1 returns 1.
        return if (selectedChannel >= 0) selectedChannel else otpChannel
    }
}

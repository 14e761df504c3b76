/*
 * Runs a one-time-code sign-in screen. Opening it starts a resend countdown, and the code the user
 * types is sent through SmsRequestHelper to SmsVM, whose LiveData replies come back through
 * observeViewModel. Asking for a new code first runs RecaptchaManager for the "otp" action. The
 * server may instead ask for a captcha widget (modeTwo) or a captcha activity (modeThree). Every
 * path ends in requestIntegrityOrOtp, then submitIntegrity, then submitVerification. These share
 * the fields verifyType, otpToken, ddToken, ttParam and serviceNonce, so each must be set before
 * requestIntegrityOrOtp runs. A main-thread Handler drives the one-second tick and a delayed token
 * retry.
 */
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.UserSession
import app.device.DeviceModeConstants
import app.bean.EventPoster
import app.util.AppEvents
import app.util5.StatusBarHelper
import analytics.AnalyticsManager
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
import com.ralredex.ebike.databinding.ActivitySmsLoginBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.ebike.mvvm.ui.logoff.LoginVerifyOneActivity
import com.ralredex.ebike.mvvm.ui.logoff.LogoffCaptchaHelper
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo

/**
 * 短信验证码登录页面
 */
class SmsLoginActivity : MVVMVbActivity<SmsVM, ActivitySmsLoginBinding>() {
    //挑战码数据
    private var ttParam: SmsTTParam? = null

    /**
     * true 时登录成功后打开 OutAreaLoginSuccessActivity
     */

    private var outAreaFlag = false
    /**
     * 0 means phone login with channel tabs. 1 means email login, where isInputValid checks only
     * the email. Any other value checks the phone fields but still shows the email hint in
     * updateHintText.
     */
    private var loginType = 0

    /**
     * 发送短信渠道
     */
    private var otpChannel = -1
    /**
     * Set from the intent and then from each SmsCodeBean. setupChannelTabs uses them to choose
     * which extra tabs exist and whether the tab row is shown.
     */
    private var waChannelEnabled = false
    private var znsChannelEnabled = false

    /**
     * recaptcha
     */
    private var captchaManager: CaptchaVerifier? = null
    /**
     * Created in loadData and released in onDestroy. It is only used when serviceNonce is
     * non-empty.
     */
    private var integrityManager: PlayIntegrityHelper? = null

    /**
     * Filled once by readIntentArgs. If either is empty on a phone login, isInputValid fails and
     * no code can be requested.
     */
    private var phoneNumber = ""
    private var areaCode = ""

    /**
     * Used for email login, for the hint text and by goToBindPhone.
     */
    private var email = ""

    /**
     * 存放- key-渠道
     */
    private val channelTabs = mutableMapOf<String, SendChannelOption>()

    /**
     * Map keys for the two optional tabs. The first drives tvBottomSwitch and the second drives
     * tvBottomSwitchTwo.
     */
    private val firstSwitchKey = "firstSwitch"
    private val secondSwitchKey = "secondSwitch"
    /**
     * -1 means no tab was chosen, so resolveChannel falls back to otpChannel. A tab click stores
     * that tab's channelType. A resend click and every new SmsCodeBean reset it to -1.
     */
    private var selectedChannel = -1

    /**
     * 短信验证码安全校验
     */
    private var serviceNonce = ""

    /**
     * one:验证码 two:设备 three:挑战码
     */
    private var verifyType = DeviceModeConstants.modeOne

    //验证码
    private var otpToken = ""

    //设备校验
    private var ddToken = ""

    //短信验证码
    private var smsCode = ""

    /**
     * 倒计时60s
     */
    private val countdownTotal = 60
    /**
     * Counts down once per tick. It goes back to 60 when it reaches zero or when resetCountdown
     * runs. applySmsCode does not reset it and shows whatever value it holds.
     */
    private var countdownRemaining = countdownTotal
    /**
     * Message codes for uiHandler: one for the countdown tick and one for the token retry.
     */
    private val tickMessageWhat = 1
    private val timeoutMessageWhat = 2
    /**
     * Wait before retrying requestWithToken after an empty-token reply.
     */
    private val timeoutDelayMillis = 5000L
    /**
     * Matched in onActivityResult to recognise the captcha activity's result.
     */
    private val captchaRequestCode = 222

    override fun initViews() {}

    /**
     * Arguments must be read before updateHintText, because the tabs and hint depend on loginType,
     * the channel flags and the phone fields. The countdown starts at once without sending
     * anything, so resend stays locked until the first 60 seconds end.
     */
    override fun loadData() {
        readIntentArgs()
        if (loginType == 0) {
            AppEvents.logSignInOtpWa(this, otpChannel)
        }
        updateHintText()
        captchaManager = CaptchaVerifier()

        startCountdown()
        focusInput(binding?.etVerCode)
        integrityManager = PlayIntegrityHelper()
    }

    override fun createBinding(inflater: LayoutInflater): ActivitySmsLoginBinding {
        return ActivitySmsLoginBinding.inflate(inflater)
    }

    /**
     * 观察者
     */
    override fun observeViewModel() {
        // Each observer below maps one SmsVM reply onto a screen action; the Boolean ones act only
        // on true.
        super.observeViewModel()
        //toast展示提示信息
        viewModel?.errorMessage?.observe(this, Observer { message: String? ->
            showToast(
                message
            )
        })
        //用户获取token结果
        viewModel?.userTokenResult?.observe(this, Observer { userToken: UserToken ->
            this.handleLoginSuccess(
                userToken
            )
        })
        //失败原因
        viewModel?.emailLoginDone?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                // This and loginFailed only log a failed step. The screen stays open so the user
                // can try again.
                onVerifyFailure()
            }
        })
        //是否已经绑定了手机
        viewModel?.alreadyBound?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                // goToBindPhone forwards the email and the last typed code, then closes this
                // screen.
                goToBindPhone()
            }
        })

        // Code and message go to handleRequestResult from the base activity.
        viewModel?.errorResult?.observe(this, Observer { resultVo: ResultVo ->
            this.handleRequestResult(
                resultVo.code,
                resultVo.msg
            )
        })
        //登录结果
        viewModel?.loginResult?.observe(this, Observer { token: UserToken ->
            this.handleLoginSuccess(
                token
            )
        })

        viewModel?.loginFailed?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                onVerifyFailure()
            }
        })

        // Final step of a login. onLoginResult cancels any pending retry and leaves the screen.
        viewModel?.depositInfo?.observe(
            this,
            Observer { result: ResultDataVo<UserInfoDeposit> ->
                this.onLoginResult(
                    result
                )
            })

        // An empty token reply schedules requestWithToken again after timeoutDelayMillis, using
        // the token held in UserSession.
        viewModel?.emptyTokenFlag?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                startTimeout()
            }
        })

        // A refused send cuts the countdown short, so resend and the tabs unlock at once.
        viewModel?.conditionFailed?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                resetCountdown()
            }
        })
        //发送短信的响应结果
        viewModel?.smsCode?.observe(this, Observer { bean: SmsCodeBean? -> this.applySmsCode(bean) })
        // Clears the code entry so the user can type a new code.
        viewModel?.requestDone?.observe(this, Observer { flag: Boolean ->
            if (flag) {
                clearErrorText()
            }
        })

        // The server wants a captcha widget of this type. A validated result comes back as a
        // ddToken and resends in modeTwo.
        viewModel?.captchaType?.observe(this, Observer { type: Int ->
            this.requestCaptcha(
                type
            )
        })

        // The server wants the captcha activity. Its result is handled in onActivityResult and
        // resends in modeThree.
        viewModel?.captchaRequired?.observe(this, Observer { required: Boolean ->
            if (required) {
                openCaptchaChallenge()
            }
        })

        // The captcha paths keep this nonce, but requestOtp empties it at the start of each fresh
        // send.
        viewModel?.integrityNonce?.observe(this, Observer { nonce: String ->
            this.serviceNonce = nonce
        })

        viewModel?.captchaError?.observe(this, Observer { message: String? ->
            showToast(
                message
            )
        })

        viewModel?.limitError?.observe(
            this,
            Observer { message: String? ->
                showToast(
                    message
                )
            })
    }

    override fun createViewModel(): SmsVM {
        return ViewModelProvider(this).get(
            SmsVM::class.java
        )
    }

    /**
     * Guard for every send path, so an empty email or phone blocks the request before any UI is
     * locked.
     */
    fun isInputValid(): Boolean {
        if (loginType == 1) {
            return !TextUtils.isEmpty(email)
        }
        return !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)
    }

    /**
     * Starts a fresh send in modeOne. The nonce is cleared first so an old one is not reused.
     * Resend and both tabs stay disabled until applySmsCode's countdown ends or resetCountdown
     * runs. A failed reCAPTCHA call still goes on, with an empty otpToken.
     */
    private fun requestOtp() {
        serviceNonce = ""
        if (!isInputValid()) return
        setResendEnabled(false)
        setFirstChannelEnabled(false)
        setSecondChannelEnabled(false)
        showToast3("")
        //Otp短信的验证
        RecaptchaManager.getInstance().execute(
            hostActivity,
            "otp",
            object : TokenCallback {
                override fun onFailure(e: Exception) {
                    hideProgress()
                    verifyType = DeviceModeConstants.modeOne
                    otpToken = ""
                    requestIntegrityOrOtp()
                }

                override fun onSuccess(otpToken: String) {
                    hideProgress()
                    // Setting modeOne here makes submitIntegrity send otpToken and leave the other
                    // tokens empty.
                    verifyType = DeviceModeConstants.modeOne
                    // The parameter hides the field, so the field is reached through the qualified
                    // this.
                    this@SmsLoginActivity.otpToken = otpToken
                    requestIntegrityOrOtp()
                }
            })
    }

    /**
     * @param ddToken 设备安全
     */
    private fun requestOtpWithDdToken(ddToken: String) {
        if (!isInputValid()) return
        setResendEnabled(false)
        setFirstChannelEnabled(false)
        setSecondChannelEnabled(false)
        verifyType = DeviceModeConstants.modeTwo
        this.ddToken = ddToken
        requestIntegrityOrOtp()
    }


    /**
     * Clickable and enabled are always set together for each of the three send controls.
     */
    private fun setResendEnabled(enabled: Boolean) {
        binding?.tvSendSms?.isClickable = enabled
        binding?.tvSendSms?.isEnabled = enabled
    }

    private fun setFirstChannelEnabled(enabled: Boolean) {
        binding?.tvBottomSwitch?.isClickable = enabled
        binding?.tvBottomSwitch?.isEnabled = enabled
    }

    private fun setSecondChannelEnabled(enabled: Boolean) {
        binding?.tvBottomSwitchTwo?.isClickable = enabled
        binding?.tvBottomSwitchTwo?.isEnabled = enabled
    }


    /**
     * Removing pending ticks stops onTick. Passing 0 unlocks resend and the tabs, and the counter
     * returns to 60 so the next send gets a full countdown. Runs when a send is refused or a
     * captcha step fails or is dismissed.
     */
    private fun resetCountdown() {
        uiHandler?.removeMessages(tickMessageWhat)
        updateResendButton(0)
        updateChannelTabs(0)
        countdownRemaining = countdownTotal
    }

    /**
     * A null bean sets otpChannel to -1 and both flags to false, so setupChannelTabs takes its
     * default branch with no tabs. The tabs are rebuilt before the tick is rescheduled. The
     * counter is shown as it is, e.g. 60 after a reset and 59 one second later.
     */
    private fun applySmsCode(smsCodeBean: SmsCodeBean?) {
        otpChannel = if (smsCodeBean != null) smsCodeBean.otpChannel else -1
        // 标志是否包含WA发送功能开关
        waChannelEnabled =
            smsCodeBean != null && smsCodeBean.allowWhatsAppChannel
        znsChannelEnabled =
            smsCodeBean != null && smsCodeBean.allowV9ZnsChannel
        selectedChannel = -1
        updateHintText()
        uiHandler?.removeMessages(tickMessageWhat)
        uiHandler?.sendEmptyMessageDelayed(tickMessageWhat, 1000L)
        updateResendButton(countdownRemaining)
        updateChannelTabs(countdownRemaining)
    }

    /**
     * @param serviceNonce  安全校验
     */
    private fun requestIntegrityToken(serviceNonce: String) {
        integrityManager?.requestIntegrityToken(
            this,
            serviceNonce,
            object : IntegrityCallback {
                override fun onIntegritySuccess(integrityToken: String, serviceNonce: String) {
                    hideProgress()
                    submitIntegrity(integrityToken, serviceNonce)
                }

                override fun onIntegrityError(e: Exception, errorCode: Int, serviceNonce: String) {
                    hideProgress()
                    submitIntegrity("", serviceNonce, errorCode)
                }

                override fun onStart() {
                    showToast3("")
                }
            })
    }

    /**
     * The only place a code request is sent. The account fields and the literal 1 pass through
     * unchanged, and the channel comes from resolveChannel at call time.
     */
    private fun submitVerification(
        recaptchaToken: String,
        ddToken: String,
        ttParam: SmsTTParam?,
        integrityToken: String,
        serviceNonce: String,
        integrityErrorCode: Int
    ) {
        SmsRequestHelper.sendSmsCode(
            hostActivity,
            viewModel,
            loginType,
            outAreaFlag,
            1,
            areaCode,
            phoneNumber,
            email,
            recaptchaToken,
            ddToken,
            ttParam,
            integrityToken,
            serviceNonce,
            integrityErrorCode,
            resolveChannel()
        )
    }

    /**
     * Called by SplitEditText; empty input is ignored. The code is kept in smsCode because
     * goToBindPhone forwards it when the account is already bound.
     */
    private fun onSmsInputComplete(smsCode: String?) {
        if (TextUtils.isEmpty(smsCode)) return
        //短信验证码
        this.smsCode = smsCode ?: ""
        SmsRequestHelper.loginWithSmsCode(
            hostActivity,
            viewModel,
            loginType,
            areaCode,
            phoneNumber,
            email,
            smsCode
        )
    }

    /**
     * 点击发送短信，可选渠道如whatsapp，sms  OtpSms这个做渠道切换统计-
     * 一渠道。二渠道
     */
    private fun onChannelSelected(sendChannelOption: SendChannelOption?) {
        AppEvents.logSignInOtpSms(this, otpChannel)
        // A null option, such as a key missing from channelTabs, leaves -1, so the send falls back
        // to otpChannel.
        selectedChannel = if ((sendChannelOption != null)) sendChannelOption.channelType else -1
        requestOtp()
    }

    /**
     * Does nothing when the switch row is hidden or the binding is gone, and tabs absent from
     * channelTabs are left alone. A time of 0 or less unlocks a tab and shows its switchText. A
     * positive time locks it and fills sendText with the seconds, e.g. 42.
     */
    private fun updateChannelTabs(time: Int) {
        if ((binding?.llSmsSwitch?.visibility ?: View.GONE) != View.GONE) {
            val firstOption = channelTabs.get(firstSwitchKey)
            if (firstOption != null) {
                if (time <= 0) {
                    setFirstChannelEnabled(true)
                    binding?.tvBottomSwitch?.text = firstOption.switchText
                    binding?.tvBottomSwitch?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_3D4372
                        )
                    )
                } else {
                    setFirstChannelEnabled(false)
                    binding?.tvBottomSwitch?.text =
                        String.format(firstOption.sendText, time.toString())
                    binding?.tvBottomSwitch?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_7d84ba
                        )
                    )
                }
            }
            val secondOption = channelTabs.get(secondSwitchKey)
            if (secondOption != null) {
                if (time <= 0) {
                    setSecondChannelEnabled(true)
                    binding?.tvBottomSwitchTwo?.text = secondOption.switchText
                    binding?.tvBottomSwitchTwo?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_3D4372
                        )
                    )
                } else {
                    setSecondChannelEnabled(false)
                    binding?.tvBottomSwitchTwo?.text =
                        String.format(
                            secondOption.sendText,
                            time.toString()
                        )
                    binding?.tvBottomSwitchTwo?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.col_7d84ba
                        )
                    )
                }
            }
        }
    }

    /**
     * @param time  更新发送现象
     */
    private fun updateResendButton(time: Int) {
        if (time <= 0) {
            setResendEnabled(true)
            binding?.tvSendSms?.text = getString(R.string.common_text_yzmd)
            binding?.tvSendSms?.setTextColor(
                ContextCompat.getColor(
                    hostActivity, R.color.col_20D169
                )
            )
        } else {
            setResendEnabled(false)
            val waitText = getString(R.string.common_text_yzm)
            binding?.tvSendSms?.text = String.format(waitText, time.toString())
            binding?.tvSendSms?.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba))
        }
    }

    /**
     * The back event is logged before the keyboard is hidden and the screen closes.
     */
    private fun exitVerify() {
        AnalyticsManager.getInstance()
            .logEvent(hostActivity, "CLICK_ENTER_VERIF_CODE_BACK", null)
        hideSoftInput()
        finish()
    }

    /**
     * Called once a second by uiHandler. After startCountdown shows 60, the first tick shows 59
     * and the sixtieth reaches 0. That unlocks resend and the tabs, restores 60 for the next run
     * and reveals the contact link. Each tick removes any queued tick before posting the next, so
     * at most one is pending.
     */
    private fun onTick() {
        countdownRemaining--
        if (countdownRemaining <= 0) {
            uiHandler?.removeMessages(tickMessageWhat)
            updateResendButton(0)
            updateChannelTabs(0)
            //复原
            countdownRemaining = countdownTotal
            binding?.tvContactUs?.visibility = View.VISIBLE
        } else {
            uiHandler?.removeMessages(tickMessageWhat)
            uiHandler?.sendEmptyMessageDelayed(tickMessageWhat, 1000L)
            updateResendButton(countdownRemaining)
            updateChannelTabs(countdownRemaining)
        }
    }

    /**
     * Everything comes from the bundle under action_bundle_data. A missing intent or bundle leaves
     * all defaults, and missing keys give empty strings, 0, -1 or false.
     */
    private fun readIntentArgs() {
        val intent = getIntent()
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                this.phoneNumber = bundle.getString("sms_login_num", "")
                this.areaCode = bundle.getString("sms_login_area", "")
                this.loginType =
                    bundle.getInt("other_login_type", 0)
                this.email = bundle.getString("sms_login_email", "")
                this.outAreaFlag = bundle.getBoolean("out_area_flag", false)
                this.otpChannel =
                    bundle.getInt("sms_send_channel", -1)
                this.waChannelEnabled = bundle.getBoolean("sms_wa_channel_enable", false)
                this.znsChannelEnabled = bundle.getBoolean("sms_v9_zns_channel_enable", false)
            }
        }
    }

    /**
     * The pending token retry is removed first so it cannot fire after the screen moves on. The
     * result is only forwarded in the main-screen branch, and the activity finishes in both
     * branches.
     */
    private fun onLoginResult(resultDataVo: ResultDataVo<UserInfoDeposit>) {
        uiHandler?.removeMessages(
            timeoutMessageWhat
        )
        if (this.outAreaFlag) {
            val bundle = Bundle()
            bundle.putBoolean("out_area_flag", this.outAreaFlag)
            startActivityIfExists(
                OutAreaLoginSuccessActivity::class.java,
                bundle
            )
        } else {
            EventPoster.postSilentState(
                HostMainHelper.actions.buildLoginEvent(resultDataVo)
            )
            //进入主页面
            LogoffCaptchaHelper.startTargetActivity(
                hostActivity, HostActivity::class.java, null
            )
            EventPoster.postAdClicked()
        }
        finish()
    }

    /**
     * Only loginType 0 builds channel tabs. Every other type shows the email hint and hides the
     * switch row, which also makes updateChannelTabs a no-op.
     */
    private fun updateHintText() {
        if (this.loginType == 0) {
            setupChannelTabs()
        } else {
            binding?.tvPhone?.text =
                String.format(getString(R.string.common_text_yzmyfs), this.email)
            binding?.llSmsSwitch?.visibility = View.GONE
        }
    }

    /**
     * Shared junction for every send path. With no nonce the integrity step is skipped and
     * submitIntegrity gets empty strings and its default error code. Otherwise the integrity token
     * is fetched first.
     */
    private fun requestIntegrityOrOtp() {
        if (TextUtils.isEmpty(this.serviceNonce)) {
            submitIntegrity("", "")
            return
        }
        requestIntegrityToken(this.serviceNonce)
    }

    /**
     * 开始基数计数
     */
    private fun startCountdown() {
        uiHandler?.removeMessages(tickMessageWhat)
        uiHandler?.sendEmptyMessageDelayed(tickMessageWhat, 1000L)
        updateResendButton(countdownRemaining)
        updateChannelTabs(countdownRemaining)
    }

    /**
     * Only records the failure in analytics; the countdown and input are left as they are.
     */
    private fun onVerifyFailure() {
        AppEvents.logSignInScreenStep3(this, false)
        val bundle = Bundle()
        bundle.putString("value", "FAIL")
        AnalyticsManager.getInstance()
            .logEvent(hostActivity, "RSLT_ENTER_VERIF_CODE", bundle)
    }

    /**
     * Reached from both loginResult and userTokenResult. The token is saved before branching,
     * because requestWithToken and the timeout retry read it from UserSession. When
     * LogoffCaptchaHelper reports an account change, the user is sent to LoginVerifyOneActivity
     * with the nickname and last active time, and this screen is not finished. Otherwise a null
     * data or null token sends an empty string.
     */
    private fun handleLoginSuccess(data: UserToken?) {
        AppEvents.logSignInScreenStep3(this, true)
        val bundle = Bundle()
        bundle.putString("value", "SUCCESS")
        AnalyticsManager.getInstance().logEvent(hostActivity, "RSLT_ENTER_VERIF_CODE", bundle)
        UserSession.getInstance().saveToken(data)
        if (LogoffCaptchaHelper.isAccountChanged(data)) {
            val extras = Bundle()
            extras.putString(
                "user_nick_name",
                LogoffCaptchaHelper.getNickname(data)
            )
            extras.putLong(
                "last_login_time_stamp",
                LogoffCaptchaHelper.getLastActive(data)
            )
            LogoffCaptchaHelper.startTargetActivity(
                hostActivity, LoginVerifyOneActivity::class.java, extras
            )
        } else {
            var token = ""
            if (data != null) {
                token = data.token ?: ""
            }
            SmsRequestHelper.requestWithToken(hostActivity, viewModel, token)
        }
    }

    /**
     * On a phone login a chosen tab wins. For example, otpChannel 1 with no tab chosen gives 1,
     * and choosing a tab gives that tab's channelType. Every other loginType gives -1.
     */
    private fun resolveChannel(): Int {
        if (this.loginType == 0) {
            return if (this.selectedChannel >= 0) this.selectedChannel else this.otpChannel
        }
        return -1
    }

    /**
     * Picks the one credential that matches verifyType: modeOne sends otpToken, modeTwo sends
     * ddToken and modeThree sends ttParam, with the others empty or null. Any other verifyType
     * sends nothing. The default integrityErrorCode is used whenever the caller passes none.
     */
    private fun submitIntegrity(
        integrityToken: String,
        serviceNonce: String,
        integrityErrorCode: Int = -9527618
    ) {
        if (this.verifyType == DeviceModeConstants.modeOne) {
            submitVerification(
                this.otpToken,
                "",
                null,
                integrityToken,
                serviceNonce,
                integrityErrorCode
            )
        } else if (this.verifyType == DeviceModeConstants.modeTwo) {
            submitVerification(
                "",
                this.ddToken,
                null,
                integrityToken,
                serviceNonce,
                integrityErrorCode
            )
        } else if (this.verifyType == DeviceModeConstants.modeThree) {
            submitVerification(
                "",
                "",
                this.ttParam,
                integrityToken,
                serviceNonce,
                integrityErrorCode
            )
        }
    }

    /**
     * Passes the email and the last typed code to BindPhoneGetSmsActivity, then closes this
     * screen.
     */
    fun goToBindPhone() {
        val bundle = Bundle()
        bundle.putInt("login_type", 5)
        bundle.putString("sms_login_email", this.email)
        bundle.putString("sms_login_email_code", this.smsCode)
        LogoffCaptchaHelper.startTargetActivity(
            hostActivity, BindPhoneGetSmsActivity::class.java, bundle
        )
        this.finish()
    }

    /**
     * Empties the code entry rather than any error label.
     */
    private fun clearErrorText() {
        binding?.etVerCode?.setText("")
    }

    /**
     * The result returns in onActivityResult under captchaRequestCode.
     */
    private fun openCaptchaChallenge() {
        LogoffCaptchaHelper.startCaptchaActivity(
            this@SmsLoginActivity, captchaRequestCode
        )
    }

    /**
     * Only onValidate carries on with the send. An error, or a close without verification, unlocks
     * resend through resetCountdown. A null token goes on as an empty string.
     */
    private fun requestCaptcha(type: Int) {
        captchaManager?.verify(this@SmsLoginActivity, type, object : CaptchaCallback {
            override fun onValidate(ddToken: String?) {
                requestOtpWithDdToken(ddToken ?: "")
            }

            override fun onError(error: String?) {
                resetCountdown()
            }

            override fun onClose(isVerify: Boolean) {
                if (!isVerify) {
                    resetCountdown()
                }
            }
        })
    }

    /**
     * Styles the status and navigation bars around the title bar and root view, only while the
     * binding exists.
     */
    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                this,
                it.llTitleFastLogin,
                it.rootContainer,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    /**
     * Each click goes through ThrottledClickListener with its own interval, so repeated taps
     * within it are dropped.
     */
    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                exitVerify()
            }
        })

        binding?.tvContactUs?.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick() {
                showShareDialogWithFlag(true);
            }

        })

        binding?.etVerCode?.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInput(text: String) {
                onSmsInputComplete(text)
            }
        })

        //重新发送短信
        binding?.tvSendSms?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                // Resend drops any earlier tab choice, so the request uses the server's
                // otpChannel.
                selectedChannel = -1
                AppEvents.logSignInOtpResend(
                    hostActivity, otpChannel
                )
                requestOtp()
            }
        })
        //短信发送渠道
        binding?.tvBottomSwitch?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                onChannelSelected(channelTabs.get(firstSwitchKey))
            }
        })
        binding?.tvBottomSwitchTwo?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                onChannelSelected(channelTabs.get(secondSwitchKey))
            }
        })
    }

    /**
     * 初始化渠道选择渠道
     */
    fun setupChannelTabs() {
        channelTabs.clear()
        if (otpChannel == 1) {
            binding?.tvPhone?.text =
                String.format(getString(R.string.common_enterdigitwh), "+$areaCode $phoneNumber")
            channelTabs.put(
                firstSwitchKey,
                SmsInputHelper.buildSendChannel(this, 0)
            )
            if (znsChannelEnabled) {
                channelTabs.put(
                    secondSwitchKey,
                    SmsInputHelper.buildSendChannel(this, 2)
                )
            }
        } else if (otpChannel == 2) {
            binding?.tvPhone?.text =
                String.format(getString(R.string.common_text_enterdigitzalo), "+$areaCode $phoneNumber")
            channelTabs.put(
                firstSwitchKey,
                SmsInputHelper.buildSendChannel(this, 0)
            )
            if (waChannelEnabled) {
                channelTabs.put(
                    secondSwitchKey,
                    SmsInputHelper.buildSendChannel(this, 1)
                )
            }
        } else {
            binding?.tvPhone?.text =
                String.format(getString(R.string.common_text_enterdigit), "+$areaCode $phoneNumber")
            if (waChannelEnabled) {
                channelTabs.put(
                    firstSwitchKey,
                    SmsInputHelper.buildSendChannel(this, 1)
                )
            }
            if (znsChannelEnabled) {
                channelTabs.put(
                    secondSwitchKey,
                    SmsInputHelper.buildSendChannel(this, 2)
                )
            }
        }
        //可见
        binding?.llSmsSwitch?.setVisibility(if (waChannelEnabled || znsChannelEnabled) View.VISIBLE else View.GONE)
        // The row shows only when a flag is set. With otpChannel 1 and both flags false, the first
        // tab is built but stays hidden, and updateChannelTabs skips it.
        binding?.slSwitchOne?.setVisibility(if ((channelTabs.get(firstSwitchKey))
                == null
            ) View.GONE else View.VISIBLE
        )
        binding?.slSwitchTwo?.setVisibility(if ((channelTabs.get(secondSwitchKey))
                == null
            ) View.GONE else View.VISIBLE
        )
    }

    /**
     * Bound to the main looper, so ticks and the retry run on the UI thread. It is nulled in
     * onDestroy, and every use goes through ?., so later calls do nothing.
     */
    private var uiHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == tickMessageWhat) {
                onTick()
            } else if (msg.what == timeoutMessageWhat) {
                // The retry reads the token that handleLoginSuccess saved in UserSession.
                SmsRequestHelper.requestWithToken(
                    hostActivity,
                    viewModel,
                    UserSession.getInstance().getToken()
                )
            }
        }
    }

    /**
     * Removing the earlier retry keeps only one pending. Each new empty-token reply pushes it back
     * by the full 5 seconds.
     */
    private fun startTimeout() {
        uiHandler?.removeMessages(timeoutMessageWhat)
        uiHandler?.sendEmptyMessageDelayed(timeoutMessageWhat, timeoutDelayMillis)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A captcha result without RESULT_OK or data resets the countdown. tt_ret 0 passes the ticket
        // and randstr on in the third mode. Any other tt_ret resets the countdown.
        if (requestCode == captchaRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val code = data.getIntExtra("tt_ret", -1)
            if (code == 0) {
                val ticket = data.getStringExtra("tt_ticket")
                val randstr = data.getStringExtra("tt_randstr")
                val ttParam = SmsTTParam()
                ttParam.ticket = ticket.orEmpty()
                ttParam.randstr = randstr.orEmpty()
                verifyType = DeviceModeConstants.modeThree
                this@SmsLoginActivity.ttParam = ttParam
                // Uses the stored serviceNonce, since requestOtp, which would clear it, is not
                // called here.
                requestIntegrityOrOtp()
            } else {
                resetCountdown()
            }
        } else if (requestCode == captchaRequestCode) {
            resetCountdown()
        }
    }

    /**
     * All pending messages are cleared before the handler is dropped, so no tick or retry runs on
     * a destroyed screen. Then the three verification helpers are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        RecaptchaManager.getInstance().reset()
        captchaManager?.release()
        captchaManager = null
        integrityManager?.reset()
        integrityManager =
            null
    }

    /**
     * Hides the keyboard whenever the screen loses focus, not only on back.
     */
    override fun onPause() {
        super.onPause()
        hideSoftInput()
    }
}

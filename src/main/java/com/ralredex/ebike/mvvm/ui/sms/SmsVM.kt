/*
 * Runs the one-time-code sign-in calls and the phone-binding calls through ApiRepository inside
 * launchRequest. Each server answer becomes a value on one of the MutableResult fields that
 * screens observe. headers() builds each call's headers from the param's authorization and
 * loginToken. A non-OK code is reported as errorResult, with only its code and message copied by
 * toResultVo. A thrown request is reported as errorMessage with the exception text. sendSms,
 * loginWithPhone and loginWithEmail set showPb before the request and hidePb on every outcome. The
 * three bind calls set their done flag first on every outcome.
 */
package com.ralredex.ebike.mvvm.ui.sms

import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.config.AppConfigStore
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.EmailBindParam
import com.ralredex.ebike.bean.data.parms.EmailLoginParam
import com.ralredex.ebike.bean.data.parms.LoginParam
import com.ralredex.ebike.bean.data.parms.SmsParam
import com.ralredex.ebike.bean.data.parms.ThirdBindPhoneParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.constant.ResponseCodes
import config2.UserInfoCache

/**
 * Sign-in by a one-time code (phone or e-mail) and the phone binding that follows a Google,
 * Facebook or e-mail sign-in. Each screen observes the results it needs.
 */
class SmsVM : BaseViewModel() {
    val smsCode = MutableResult<SmsCodeBean?>()
    val requestDone = MutableResult<Boolean>()
    val conditionFailed = MutableResult<Boolean>()
    val authInvalid = MutableResult<Boolean>()
    /**
     * captchaType carries a positive type from a 1051 answer. captchaRequired is set when that
     * type is missing or not above 0. integrityNonce is set only when non-empty.
     */
    val captchaType = MutableResult<Int>()
    val captchaRequired = MutableResult<Boolean>()
    val integrityNonce = MutableResult<String>()
    val captchaError = MutableResult<String>()
    val limitError = MutableResult<String>()
    val errorMessage = MutableResult<String>()
    val errorResult = MutableResult<ResultVo>()
    val loginResult = MutableResult<UserToken>()
    val loginFailed = MutableResult<Boolean>()
    val userTokenResult = MutableResult<UserToken>()
    val emailLoginDone = MutableResult<Boolean>()
    val alreadyBound = MutableResult<Boolean>()
    val depositInfo = MutableResult<ResultDataVo<UserInfoDeposit>>()
    val emptyTokenFlag = MutableResult<Boolean>()
    val thirdBindToken = MutableResult<UserToken?>()
    val thirdBindDone = MutableResult<Boolean>()
    val bindPhoneToken = MutableResult<UserToken?>()
    val bindPhoneDone = MutableResult<Boolean>()
    val emailBindToken = MutableResult<UserToken?>()
    val emailBindDone = MutableResult<Boolean>()

    private fun headers(param: BaseParam) =
        RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)

    /**
     * Drops the data and keeps only code and msg, so errorResult observers get the same shape from
     * every call.
     */
    private fun toResultVo(vo: ResultDataVo<*>) = ResultVo().apply {
        code = vo.code
        msg = vo.msg
    }

    /** Failed sends unlock the send button and the countdown again. */
    private fun sendFailed() {
        conditionFailed.value = true
        authInvalid.value = true
    }

    /**
     * Asks noAuth/login/captchaEx for a code. 1051 asks for a captcha first: its type picks the
     * in-app captcha, no type the web one; the nonce, if any, goes to the integrity check.
     */
    fun sendSms(param: SmsParam) {
        // An offline send never starts a request. It flags netInvalid and unlocks the send
        // controls, as a failed send does.
        if (!param.netValid) {
            netInvalid.value = true
            sendFailed()
            return
        }
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.loginCaptchaEx(headers(param), RequestBodyBuilder.buildSmsBody(param))
            // hidePb comes before the code check, so the progress closes on every answer,
            // including 1051.
            hidePb.value = true
            when (vo.code) {
                ResponseCodes.CODE_OK -> {
                    requestDone.value = true
                    smsCode.value = vo.data
                }
                1051 -> {
                    val bean = vo.data
                    if (!bean?.integrityNonce.isNullOrEmpty()) {
                        integrityNonce.value = bean?.integrityNonce ?: ""
                    }
                    // Null data or a missing type gives -1. Example: captchaType 0 with an empty
                    // nonce sets only captchaRequired. captchaType 2 with a non-empty nonce sets
                    // integrityNonce, then captchaType to 2.
                    val type = bean?.captchaType ?: -1
                    if (type > 0) captchaType.value = type else captchaRequired.value = true
                }
                // This code is reported through captchaError with the server message, not through
                // errorResult.
                ResponseCodes.MOBILE_NO_REGISTER -> {
                    sendFailed()
                    captchaError.value = vo.msg ?: ""
                }
                else -> {
                    sendFailed()
                    errorResult.value = toResultVo(vo)
                }
            }
        }, {
            hidePb.value = true
            sendFailed()
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** noAuth/login with the phone and its code. */
    fun loginWithPhone(param: LoginParam) {
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.login(headers(param), RequestBodyBuilder.buildLoginBody(param))
            hidePb.value = true
            val token = vo.data
            // An OK code with null data also counts as a failure and reaches errorResult carrying
            // that OK code.
            if (vo.code == ResponseCodes.CODE_OK && token != null) {
                loginResult.value = token
            } else {
                loginFailed.value = true
                errorResult.value = toResultVo(vo)
            }
        }, {
            hidePb.value = true
            loginFailed.value = true
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** E-mail code sign-in; 3040 says the e-mail has no phone yet, so the user binds one. */
    fun loginWithEmail(param: EmailLoginParam) {
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.loginEmailVerificationCode(headers(param), RequestBodyBuilder.buildEmailLoginBody(param))
            hidePb.value = true
            val token = vo.data
            when {
                vo.code == ResponseCodes.CODE_OK && token != null -> userTokenResult.value = token
                // EMAIL_BIND_CODE is checked only after the OK-with-token case fails. An OK code
                // with null data falls to the else branch.
                vo.code == ResponseCodes.EMAIL_BIND_CODE -> alreadyBound.value = true
                else -> {
                    // emailLoginDone is set only on the failure paths. Success and the bind case
                    // leave it unset.
                    emailLoginDone.value = true
                    errorResult.value = toResultVo(vo)
                }
            }
        }, {
            hidePb.value = true
            emailLoginDone.value = true
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** user/detail with the new token; no data yet means the screen asks again later. */
    fun loadDepositInfo(param: BaseParam) {
        // Runs without showPb or hidePb and sends only the token header, with a null token
        // becoming "".
        launchRequest({
            val vo = ApiRepository.getUserDetail(RequestHeaders.tokenHeader(param.loginToken ?: ""))
            val info = vo.data
            if (vo.code == ResponseCodes.CODE_OK && info != null) {
                // The cache is written before depositInfo is posted.
                UserInfoCache.getInstance().cacheUserInfoAndDeposit2(info)
                depositInfo.value = vo
            } else if (vo.code == ResponseCodes.CODE_OK) {
                // An OK answer with null data gets the same emptyTokenFlag as a thrown request,
                // and no error is reported.
                emptyTokenFlag.value = true
            } else {
                errorResult.value = toResultVo(vo)
            }
        }, {
            // A thrown request here sets no errorMessage, only emptyTokenFlag.
            emptyTokenFlag.value = true
            true
        })
    }

    /** Facebook sign-in that binds a phone: noAuth/fb/login/mobile with the access token. */
    fun bindThirdPhone(param: ThirdBindPhoneParam) {
        launchRequest({
            val vo = ApiRepository.loginFacebookMobile(headers(param), RequestBodyBuilder.buildThirdBindPhoneBody(param))
            thirdBindDone.value = true
            // On OK the data is posted as it is, even when null, since thirdBindToken accepts
            // null. The same holds in bindPhone and bindEmail.
            if (vo.code == ResponseCodes.CODE_OK) thirdBindToken.value = vo.data else errorResult.value = toResultVo(vo)
        }, {
            thirdBindDone.value = true
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** Google sign-in that binds a phone: noAuth/google/login/mobile with the id token. */
    fun bindPhone(param: ThirdBindPhoneParam) {
        launchRequest({
            val vo = ApiRepository.loginGoogleMobile(headers(param), RequestBodyBuilder.buildThirdBindPhoneBody(param))
            bindPhoneDone.value = true
            if (vo.code == ResponseCodes.CODE_OK) bindPhoneToken.value = vo.data else errorResult.value = toResultVo(vo)
        }, {
            bindPhoneDone.value = true
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** E-mail sign-in that binds a phone: noAuth/login/email/binding with both codes. */
    fun bindEmail(param: EmailBindParam) {
        launchRequest({
            val vo = ApiRepository.bindEmailLogin(headers(param), RequestBodyBuilder.buildEmailBindBody(param))
            emailBindDone.value = true
            if (vo.code == ResponseCodes.CODE_OK) emailBindToken.value = vo.data else errorResult.value = toResultVo(vo)
        }, {
            emailBindDone.value = true
            errorMessage.value = it.message ?: ""
            true
        })
    }

    /** Signing in outside the service area loads that area's config (noAuth/config/list). */
    fun fetchAppConfig(netValid: Boolean, auth: String?, token: String?) {
        // Offline, only netInvalid is set and no request starts.
        if (!netValid) {
            netInvalid.value = true
            return
        }
        launchRequest({
            val vo = ApiRepository.getAppConfig(RequestHeaders.buildHeadersAsObjects(auth, token))
            // A non-OK answer is dropped, and no error lambda is passed here.
            if (vo.code == ResponseCodes.CODE_OK) AppConfigStore.getInstance().applyConfig(vo.data)
        })
    }
}

/*
 * Turns the screen's collected input into request parameter objects and hands each to the matching
 * SmsVM call. The calls cover sending a code, loading deposit info with a token, logging in with a
 * code, and binding a phone or email to a third-party account. Every method returns at once on a
 * null activity. A null view model means the parameters are built but never sent. Most requests
 * stamp network availability, the current user id and the activity's user token at call time. A
 * numeric login or bind type from the caller picks the fields filled and the view-model call.
 */
package com.ralredex.ebike.mvvm.ui.sms

import android.text.TextUtils

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.EmailBindParam
import com.ralredex.ebike.bean.data.parms.EmailLoginParam
import com.ralredex.ebike.bean.data.parms.LoginParam
import com.ralredex.ebike.bean.data.parms.SmsParam
import com.ralredex.ebike.bean.data.parms.SmsTTParam
import com.ralredex.ebike.bean.data.parms.ThirdBindPhoneParam

import app.util5.AppHelper

class SmsRequestHelper {
    companion object RequestFactory{
        /**
         * 计算发送短信的各种参数
         */
        @JvmStatic
        fun sendSmsCode(
            activity: BaseActivity?,
            mViewModel: SmsVM?,
            otherLoginType: Int,
            outSideFlag: Boolean,
            otherType: Int,
            areaCode: String?,
            linkNum: String?,
            mail: String?,
            gToken: String?,
            dToken: String?,
            tjToken: SmsTTParam?,
            integrityToken: String?,
            integrityRequestNonce: String?,
            integrityErrorCode: Int,
            sendChannel: Int
        ) {
            activity ?: return
            val smsInfo = SmsParam()
            // Email type 1 fills only email; every other type fills only cc and mobile, leaving
            // the other fields at their SmsParam defaults. areaCode is used as given, so whether
            // it carries a plus is up to the caller.
            if (otherLoginType == 1) {
                smsInfo.email = mail.orEmpty()
            } else {
                smsInfo.cc = areaCode.orEmpty()
                smsInfo.mobile = linkNum.orEmpty()
            }
            smsInfo.type = otherType
            // Null token strings become "", but tjToken is passed through as is and may stay null.
            smsInfo.recaptchaToken = gToken.orEmpty()
            smsInfo.ddToken = dToken.orEmpty()
            // Network state is sampled here, once per request.
            smsInfo.netValid = AppHelper.isNetworkAvailable(activity)
            smsInfo.loginToken = activity.userToken
            smsInfo.authorization = activity.currentUserId
            smsInfo.isOutSideLogin = outSideFlag
            smsInfo.tjCaptcha = tjToken
            smsInfo.integrityToken = integrityToken ?: ""
            smsInfo.integrityNonce = integrityRequestNonce ?: ""
            smsInfo.integrityErrorCode = integrityErrorCode
            smsInfo.captchaChannel = sendChannel
            mViewModel?.sendSms(smsInfo)
        }

        @JvmStatic
        fun requestWithToken(
            activity: BaseActivity?,
            mViewModel: SmsVM?,
            loginToken: String?,
        ) {
            activity ?:return
            val baseParam = BaseParam()
            baseParam.netValid = AppHelper.isNetworkAvailable(activity)
            // Unlike the other requests, the token comes from the argument rather than
            // activity.userToken, and no user id is set.
            baseParam.loginToken = loginToken ?: ""
            mViewModel?.loadDepositInfo(baseParam)
        }

        /**
         * 根据登录类型计算所使用的接口
         */
        @JvmStatic
        fun loginWithSmsCode(
            activity: BaseActivity?,
            mViewModel: SmsVM?,
            otherLoginType: Int,
            areaCode: String?,
            linkNum: String?,
            mail: String?,
            mSmsCode: String?,
        ) {
            activity ?: return
            // Missing input sends nothing and reports nothing: type 1 needs a non-empty mail, and
            // other types need both number and area code. A null code becomes "".
            if (otherLoginType == 1) {
                if (!TextUtils.isEmpty(mail)) {
                    val loginParam = EmailLoginParam()
                    loginParam.email = mail
                    loginParam.code = mSmsCode ?: ""
                    loginParam.netValid = AppHelper.isNetworkAvailable(activity)
                    loginParam.authorization = activity.currentUserId
                    loginParam.loginToken = activity.userToken
                    mViewModel?.loginWithEmail(loginParam)
                }
            } else {
                if (!TextUtils.isEmpty(linkNum) && !TextUtils.isEmpty(areaCode)) {
                    val paramsBean =
                        LoginParam()
                    paramsBean.cc = areaCode
                    paramsBean.mobile = linkNum
                    paramsBean.code = mSmsCode ?: ""
                    paramsBean.netValid = AppHelper.isNetworkAvailable(activity)
                    paramsBean.authorization = activity.currentUserId
                    paramsBean.loginToken = activity.userToken
                    mViewModel?.loginWithPhone(paramsBean)
                }
            }
        }

        /**
         * 根据绑定手机的类型，使用不同的接口，计算参数
         */
        @JvmStatic
        fun bindThirdPartyPhone(
            activity: BaseActivity?,
            mViewModel: SmsVM?,
            thirdType: Int,
            areaCode: String?,
            linkNum: String?,
            tSmsCode: String?,
            mailBind: String?,
            eSmdCode: String?,
            tokenThird: String?,
        ) {
            activity ?: return
            // Types 0 and 4 build the same ThirdBindPhoneParam but put the token in accessToken or
            // idToken and call different view-model methods; any type other than 0, 4 or 5 sends
            // nothing.
            when (thirdType) {
                0 -> {
                    val params = ThirdBindPhoneParam()
                    params.mobile = linkNum.orEmpty()
                    params.cc = areaCode.orEmpty()
                    params.code = tSmsCode.orEmpty()
                    params.accessToken = tokenThird.orEmpty()
                    params.netValid = AppHelper.isNetworkAvailable(activity)
                    params.authorization = activity.currentUserId
                    params.loginToken = activity.userToken
                    mViewModel?.bindThirdPhone(params)
                }
                4 -> {
                    val params = ThirdBindPhoneParam()
                    params.mobile = linkNum.orEmpty()
                    params.cc = areaCode.orEmpty()
                    params.code = tSmsCode.orEmpty()
                    params.idToken = tokenThird.orEmpty()
                    params.netValid = AppHelper.isNetworkAvailable(activity)
                    params.authorization = activity.currentUserId
                    params.loginToken = activity.userToken
                    mViewModel?.bindPhone(params)
                }
                // This branch copies the nullable strings without orEmpty, so nulls reach
                // EmailBindParam unchanged.
                5 -> {
                    val params = EmailBindParam()
                    params.email = mailBind
                    params.emailCode = eSmdCode
                    params.mobile = linkNum
                    params.cc = areaCode
                    params.code = tSmsCode
                    params.netValid = AppHelper.isNetworkAvailable(activity)
                    params.authorization = activity.currentUserId
                    params.loginToken = activity.userToken
                    mViewModel?.bindEmail(params)
                }
            }
        }
    }
}

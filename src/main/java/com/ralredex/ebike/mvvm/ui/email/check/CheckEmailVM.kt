/*
 * Handles an email-binding screen: checkEmail posts the email with a token header and sets
 * emailVerified when the response is handled as a success. loadUserInfo fetches user details,
 * caches them and publishes either userInfo or failure. Both calls check meetBaseCondition first,
 * show a progress indicator before launching and hide it when the request ends. An atomic flag
 * lets only one user-info request run at a time, and each of its callbacks clears it.
 */
package com.ralredex.ebike.mvvm.ui.email.check

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Description:邮箱验证VM
 */
class CheckEmailVM : BaseViewModel() {
    /**
     * Set to false before the bind request and to true in finallyBlock, so it marks that the
     * request finished, not that it succeeded.
     */
    val sendSuccess = MutableResult<Boolean>()
    val emailVerified = MutableResult<Boolean>()
    val userInfo = MutableResult<UserInfo>()
    val failure = MutableResult<Boolean>()

    // 防止重复请求用户信息
    private val requesting = AtomicBoolean(false)


    /**
     * 提交邮箱
     */
    fun checkEmail(email: String?, isNetValid: Boolean, token: String?) {
        // An empty email or a failed base condition returns quietly, without showing progress.
        if (TextUtils.isEmpty(email) || !meetBaseCondition(isNetValid, token)) {
            return
        }
        showPb.value = ""
        sendSuccess.value = false
        val tokenHeader = RequestHeaders.tokenHeader(token!!)
        val reqBody = RequestBodyBuilder.buildEmailBody(email!!)
        launchRequest({
            val response = ApiRepository.bindEmail(tokenHeader, reqBody)
            handleResponse(response, {
                emailVerified.value = true
            })
        }, finallyBlock = {
            hidePb.value = true
            sendSuccess.value = true
        })
    }

    /**
     * 刷新用户信息
     */
    fun loadUserInfo(isNetValid: Boolean, token: String?) {
        // compareAndSet lets one call through until requesting is reset, so overlapping calls do
        // nothing.
        if (meetBaseCondition(isNetValid, token) && requesting.compareAndSet(false, true)) {
            showPb.value = ""
            val tokenHeader = RequestHeaders.tokenHeader(token!!)
            launchRequest({
                val response = ApiRepository.getUserDetail(tokenHeader)
                handleResponseData(response, { data ->
                    hidePb.value = true
                    requesting.set(false)
                    val info = data.data
                    if (info != null) {
                        // The cache is written before info.info is checked, so it is updated even
                        // when failure is then raised.
                        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(info)
                        val userInfoValue = info.info
                        if (userInfoValue != null) {
                            userInfo.value = userInfoValue
                        } else {
                            failure.value = true
                        }
                    } else {
                        failure.value = true
                    }
                }, { errorVo ->
                    hidePb.value = true
                    requesting.set(false)
                    // Error code 3 returns false with no failure event, while every other code
                    // raises failure and returns true.
                    if (errorVo.code == 3) {
                        false
                    } else {
                        failure.value = true
                        true
                    }
                })
            }, { _ ->
                hidePb.value = true
                // Cleared here as well, so a request that throws does not block later refreshes.
                requesting.set(false)
                failure.value = true
                true
            })
        }
    }
}

/*
 * Fetches the user's Yuu status and redeems Yuu points through ApiRepository. Each request shows
 * the progress indicator first and hides it on every outcome. loadYuuStatus writes the fetched
 * status into UserInfoCache, or null on failure, and signals through exchangeSuccess. redeemYuu
 * signals through statusSuccess.
 */
package com.ralredex.ebike.mvvm.ui.yuu

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import config2.UserInfoCache

class YuuPointsVM : BaseViewModel() {
    private val exchangeSuccess = MutableResult<Boolean>()
    private val statusSuccess = MutableResult<Boolean>()

    fun statusSuccessResult(): MutableResult<Boolean> = statusSuccess
    fun exchangeSuccessResult(): MutableResult<Boolean> = exchangeSuccess

    /**
     * Every outcome except a failure with code 3 posts true, so observers of exchangeSuccessResult
     * learn only that the load ended. Whether it succeeded has to be read from UserInfoCache,
     * which holds the data or null.
     */
    fun loadYuuStatus(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getYuuInfo(headers)
            handleResponseData(vo, {
                hidePb.value = true
                UserInfoCache.getInstance().setYuuStatusInfo(it.data)
                exchangeSuccessResult().value = true
            }, {
                hidePb.value = true
                // Any failure clears the cached status, so earlier data is not read after a failed
                // load.
                UserInfoCache.getInstance().setYuuStatusInfo(null)
                // Code 3 is left to the default failure handling
                if(it.code==3) false else {
                    exchangeSuccessResult().value = true
                    true
                }
            })
        }, {
            hidePb.value = true
            // An exception in the request is handled like a failure with a code other than 3: the
            // cache is cleared and true is posted.
            UserInfoCache.getInstance().setYuuStatusInfo(null)
            exchangeSuccessResult().value = true
            true
        })
    }


    /**
     * A failed or thrown redemption posts nothing, so statusSuccessResult receives true only after
     * a successful response.
     */
    fun redeemYuu(param: YuuParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")

        val body = RequestBodyBuilder.buildYuuPointsBody(param)

        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.redeemYuuBalance(headers, body)
            handleResponse(vo, {
                hidePb.value = true
                statusSuccessResult().value = true
            }, {
                hidePb.value = true
                false
            })
        }, {
            hidePb.value = true
            true
        })
    }
}

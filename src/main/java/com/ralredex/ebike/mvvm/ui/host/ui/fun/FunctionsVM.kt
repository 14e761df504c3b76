/*
 * Fetches home-page and car-tips data through ApiRepository and publishes the results in
 * observable MutableResult fields. Each load method returns early if its base-condition check
 * fails, then shows progress, builds request headers and launches a request; both its success and
 * failure paths hide progress again.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.`fun`

import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.car.EvCarHomeTipsBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class FunctionsVM : BaseViewModel(){

    val homeResult: MutableResult<HomeBean> = MutableResult()

    val tipsResult: MutableResult<EvCarHomeTipsBean> = MutableResult()

    val noDataFlag: MutableResult<Boolean> = MutableResult()

    /**
     * 汽车页面弹窗数据页面
     */
    fun loadCarTips(param: BaseParam) {
        if (!meetBaseCondition(param.netValid,param.loginToken))return
        showPb.value = ""
        // A null loginToken is passed as an empty string to build the token header.
        val headerMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val r = ApiRepository.getCarHomeTips(headerMap)
            handleResponseData (r, {
                hidePb.setValue (true)
                // A successful response with null data sets noDataFlag instead of tipsResult.
                if (null != it.data){
                    tipsResult.value = it.data
                }else{
                    noDataFlag.value = true
                }
            }, {
                hidePb.setValue (true)
                // For code 3 the handler returns false and leaves noDataFlag unset. Every other
                // code flags no data and returns true.
                if (it.code == 3){
                    return@handleResponseData false
                }
                noDataFlag.value = true
                true
            })
        }, {
            // The request's second block also hides progress and flags no data.
            hidePb.setValue (true)
            noDataFlag.value = true
            true
        })
    }

    fun loadHome(param: BaseParam) {
        // The check uses authorization rather than loginToken, but the headers carry both.
        if (!meetBaseConditionAuth(param.netValid,param.authorization)) return
        showPb.value = ""
        val headers = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        // Progress is hidden in finallyBlock rather than in the response handler. Null data leaves
        // homeResult unchanged and sets no flag.
        launchRequest({
            val r = ApiRepository.getHomePageTip(headers)
            handleResponseData(r, {
                if(null != it.data){
                    homeResult.value = it.data!!
                }
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }


}

/*
 * Runs two payment checks against the server and publishes their outcomes to observable results.
 * Each method rejects the call early through meetBaseCondition, shows the progress indicator,
 * builds token headers and a request body, then launches the ApiRepository call. Its success and
 * failure handlers post results and hide the indicator.
 */
package com.ralredex.ebike.mvvm.ui.payresult

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.bean.data.parms.PayOneDrawParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class PayResultVM : BaseViewModel() {

    /**
     * Only ever set to true, after a successful one-draw check; failures emit nothing here.
     */
    val oneDrawResult = MutableResult<Boolean>()

    fun payOneDraw(param: PayOneDrawParam) {
        param.let {
            if (!meetBaseCondition(it.netValid, it.loginToken)) {
                return
            }

            // TextUtils.isEmpty treats null as empty, so a missing order number also returns
            // silently with no result posted.
            if (TextUtils.isEmpty(it.orderNo)) {
                return
            }

            showPb.value = ""

            val headers = RequestHeaders.tokenHeader(it.loginToken!!)
            val param = ParamBuilder.payOneDrawParams(it)

            launchRequest({
                val resultVo = ApiRepository.checkPayAnyOneDraw(headers, param)
                handleResponse(resultVo, {
                    hidePb.value = true
                    oneDrawResult.value = true
                }, {
                    hidePb.value = true

                    // Code 3 makes the failure handler return false and any other code returns
                    // true; handleResponse decides what that flag triggers.
                    if (it.code == 3) {
                        return@handleResponse false
                    }

                    return@handleResponse true
                })
            }, {
                hidePb.value = true
                return@launchRequest true
            })

        }
    }

    //手机号校验结果
    val checkMobileResult = MutableResult<Boolean>()

    /**
     * Set only when the server answers the mobile check with code 3006.
     */
    val bindRequiredResult = MutableResult<Boolean>()

    fun checkMobile(param: CheckMobileParam) {
        param.let {
            if (!meetBaseCondition(it.netValid, it.loginToken)) {
                return
            }

            val headers = RequestHeaders.tokenHeader(it.loginToken!!)
            val params = RequestBodyBuilder.buildCheckMobileBody(it)

            showPb.value = ""

            launchRequest({
                val resultVo = ApiRepository.checkPayMobile(headers, params)
                handleResponse(resultVo, {
                    checkMobileResult.value = true
                }, {
                    // The flag here is inverted from payOneDraw: 3006 returns true, all other
                    // codes return false.
                    if (it.code == 3006) {
                        bindRequiredResult.value = true
                    } else {
                        return@handleResponse false
                    }
                    true
                })
            }, finallyBlock = {
                hidePb.value = true
            })

        }
    }


}

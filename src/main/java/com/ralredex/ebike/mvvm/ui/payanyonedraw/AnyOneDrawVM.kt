/*
 * Requests the draw result for one order and exposes it through drawResult. Every path that ends
 * without a result sets closeEvent to true: failed base conditions, an empty order number, a
 * response with no data, an error code other than 3, or a failed request.
 */
package com.ralredex.ebike.mvvm.ui.payanyonedraw

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class AnyOneDrawVM : BaseViewModel() {

    val drawResult = MutableResult<Int>()
    val closeEvent = MutableResult<Boolean>()

    fun loadDrawResult(orderNo: String?, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            closeEvent.value = true
            return
        }
        // A null or empty order number stops here, so the orderNo!! below cannot throw.
        if (TextUtils.isEmpty(orderNo)) {
            closeEvent.value = true
            return
        }
        val header = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.orderNoParams(orderNo!!)
        this.launchRequest({
            handleResponseData(ApiRepository.getPayOneDrawResult(header, params), {
                val data = it.data
                if (data != null) {
                    drawResult.value = data.result
                } else {
                    closeEvent.value = true
                }
            }, {
                // Code 3 is left to the default handling
                if (it.code == 3) {
                    false
                } else {
                    closeEvent.value = true
                    true
                }
            })
        }, {
            closeEvent.value = true
            true
        })
    }

}

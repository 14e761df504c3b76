/*
 * Fetches one order's details from the API and posts them to observers through a single result
 * holder. A request is sent only when the network and login check passes and an order id is
 * present. The progress indicator is shown before launching and hidden in the finally block, so it
 * closes whether the call succeeds or fails.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import api.params.ParamBuilder
import api.params.RequestHeaders

class CdbBillVM: BaseViewModel() {

    val orderInfo = MutableResult<CdbOverOrderInfo>()

    fun loadOrderDetail(params: CdbOrderDetailParam) {
        if (meetBaseCondition(params.netValid, params.loginToken) && !TextUtils.isEmpty(params.orderId)) {
            val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
            val paramMap = ParamBuilder.orderDetailParams(params.orderId)
            showPb.value = ""
            launchRequest(
                tryBlock = {
                    val orderInfoResp = ApiRepository.getCdbOrderById(header, paramMap)
                    handleResponseData(orderInfoResp, successBlock = { vo ->
                        vo.data?.let {
                            // Only non-null data is posted, so a response without data leaves
                            // observers with the previous value.
                            orderInfo.value = it
                        }
                    })
                },
                finallyBlock = {
                    hidePb.value = true
                }
            )
        }
    }

}

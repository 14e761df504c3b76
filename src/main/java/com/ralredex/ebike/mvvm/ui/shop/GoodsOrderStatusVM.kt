/*
 * Runs the shop order screen's three network actions. Each first checks meetBaseCondition with the
 * param's network flag and login token, then builds token headers and a request from
 * GoodsOrderParam, sets showPb, and runs the call through launchRequest. Results reach observers
 * through the orderNo, orderDetail and message fields. Every success, error and exception callback
 * sets hidePb. Only submitAction blocks overlapping calls, using the submitting flag.
 */
package com.ralredex.ebike.mvvm.ui.shop

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.GoodsOrderParam
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class GoodsOrderStatusVM : BaseViewModel() {

    /**
     * Written only by fetchOrderDetail, and only when the response's data is non-null.
     */
    val orderDetail = MutableResult<ShopOrderDetail>()
    /**
     * Written only when the response's orderNo is non-empty, so a blank reply keeps the previous
     * value.
     */
    val orderNo = MutableResult<String>()
    /**
     * Receives the response msg after a successful submit, or an empty string when msg is null.
     */
    val message = MutableResult<String>()
    // Set while a submit request is in flight so it is not sent twice
    val submitting = AtomicBoolean(false)

    fun fetchOrderInfo(param: GoodsOrderParam){
        val netValid = meetBaseCondition(param.netValid, param.loginToken)
        if (!netValid){
            return
        }
        val body = RequestBodyBuilder.buildGoodsOrderBody(param)
        // A null token is sent as an empty token header rather than skipping the request.
        val headMap = RequestHeaders.tokenHeader(param.loginToken?:"")
        showPb.value = ""
        launchRequest({
            handleResponseData(ApiRepository.cancelShopOrder(headMap,body),
                {
                    hidePb.value = true
                    val info = it.data?.orderNo?:""
                    if (!TextUtils.isEmpty(info)){
                        orderNo.value  = info
                    }

                },{
                    hidePb.value = true
                    false
                },

            )
        },
        { _ ->

            hidePb.value = true
            true
        }
        )

    }

    fun fetchOrderDetail(param: GoodsOrderParam){
        val netValid = meetBaseCondition(param.netValid, param.loginToken)
        if (!netValid){
            return
        }
        val paramMap = ParamBuilder.payOrderParams( param.orderNo?:"")
        val headMap =  RequestHeaders.tokenHeader(param.loginToken?:"")
        showPb.value = ""
        launchRequest({
        handleResponseData(ApiRepository.queryShopOrder(headMap,paramMap),
            {
                hidePb.value = true
                it.data?.apply {
                    orderDetail.value = this
                }

            },
            errorBlock = { _ ->
                hidePb.value = true
                false
            },

            )
        },
        { _ ->

            hidePb.value = true
            true
        }
    )
    }

    /**
     * The success, error and exception callbacks each clear submitting, so that none of these
     * paths leaves later submits blocked.
     */
    fun submitAction(param: GoodsOrderParam){
        val netValid = meetBaseCondition(param.netValid, param.loginToken)
        if (!netValid){
            return
        }
        // compareAndSet lets only one caller move the flag from false to true, so a second tap
        // returns here until the first request finishes.
        if (!submitting.compareAndSet(false, true)) {
            return
        }
        val paramMap = ParamBuilder.payOrderParams( param.orderNo?:"")
        val headMap =  RequestHeaders.tokenHeader(param.loginToken?:"")
        showPb.value = ""
        launchRequest({
            handleResponse(ApiRepository.receiveShopOrder(headMap,paramMap),
                {
                    submitting.set(false)
                    hidePb.value = true
                    message.value = it.msg ?: ""
                },
                errorBlock = { _ ->
                    submitting.set(false)
                    hidePb.value = true
                    false
                },

                )
        },
        { _ ->
            submitting.set(false)
            hidePb.value = true
            true
        }
    )
    }
}

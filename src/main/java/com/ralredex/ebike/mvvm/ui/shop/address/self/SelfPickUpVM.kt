/*
 * View model for the self-pick-up screen: it loads the pick-up address list, submits an order
 * confirmation, and sets an address as the server default. Each method first checks
 * meetBaseCondition with the network flag and login token, builds token headers, then runs its
 * call inside launchRequest. Results reach the view only through the MutableResult fields. The
 * first two calls show progress through showPb, and every success, failure and exception branch of
 * those two calls hides it again through hidePb.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.self

import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.parms.SelfPickUpParam
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class SelfPickUpVM : BaseViewModel() {

    val pickUpAddresses = MutableResult<List<PickUpAddress>>()
    val noData = MutableResult<Boolean>()
    val loadEmptyState = MutableResult<Boolean>()
    val invalidAddress = MutableResult<Boolean>()
    val requestFinished = MutableResult<Boolean>()
    val orderResult = MutableResult<ShopOrderInfo>()
    val errorMessage = MutableResult<String>()
    val errorFlag = MutableResult<Boolean>()
    val existingOrder = MutableResult<ShopOrderInfo>()
    val warningMessage = MutableResult<String>()

    fun loadPickUpAddresses(param: SelfPickUpParam) {
        // When the base check fails, noData is set so the screen can show its empty state. The
        // other two methods simply return in this case.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            noData.value = true
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val params = ParamBuilder.selfPickUpParams(param)
        showPb.value = ""

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getPickUpAddresses(headers, params)
                handleResponsePageData(vo, { data ->
                    hidePb.value = true
                    // A null list is treated like an empty one: both set noData and leave
                    // pickUpAddresses unchanged.
                    val list = data.data ?: emptyList()
                    if (list.isEmpty()) {
                        noData.value = true
                    } else {
                        pickUpAddresses.value = list
                    }
                }, { _ ->
                    hidePb.value = true
                    // A failed page response is shown the same way as an empty list.
                    noData.value = true
                    false
                })
            },
            catchBlock = {
                hidePb.value = true
                noData.value = true
                true
            }
        )
    }

    fun submitOrder(param: OrderConfirmParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // Ids of zero or below mean no address is chosen. For example, an addressId of 0 sets
        // invalidAddress and sends no request.
        if (param.addressId <= 0L) {
            invalidAddress.value = true
            return
        }
        showPb.value = ""
        // requestFinished is reset to false before the call so that observers see a new true after
        // whichever outcome follows.
        requestFinished.value = false
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildOrderConfirmBody(param)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.submitShopOrder(headers, body)
                handleResponseData(vo, { data ->
                    hidePb.value = true
                    requestFinished.value = true
                    data.data?.let { orderResult.value = it }
                }, { data ->
                    hidePb.value = true
                    requestFinished.value = true
                    // Known failure codes each go to their own field and return true. Any other
                    // code returns false, which leaves its handling to handleResponseData.
                    when (data.code) {
                        -1 -> {
                            errorMessage.value = data.msg ?: ""
                            true
                        }
                        3001 -> {
                            warningMessage.value = data.msg ?: ""
                            true
                        }
                        5001 -> {
                            errorFlag.value = true
                            true
                        }
                        7006 -> {
                            // For code 7006 the response carries an order, which is published to
                            // existingOrder only when it is non-null.
                            data.data?.let { existingOrder.value = it }
                            true
                        }
                        else -> false
                    }
                })
            },
            catchBlock = {
                hidePb.value = true
                requestFinished.value = true
                true
            }
        )
    }

    /** True once the server takes the chosen pick-up address as the default. */
    val updateSuccess = MutableResult<Boolean>()

    /**
     * No progress is shown; only a success is published, to updateSuccess.
     */
    fun selectAddress(param: SelfPickUpParam) {
        // Failures and exceptions publish nothing from this method, and no progress is shown for
        // it.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // Only the address id is sent in the body.
        val body = RequestBodyBuilder.buildIdPlainBody(param.addressId)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.updateDefaultPickUpAddress(headers, body)
                handleResponse(vo, {
                    updateSuccess.value = true
                }, {
                    true
                })
            },
            catchBlock = {
                true
            }
        )
    }
}

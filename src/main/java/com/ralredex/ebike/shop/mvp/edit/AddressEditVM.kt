/*
 * Backs the shop address-edit page: it adds, deletes and updates shipping addresses and submits an
 * order, publishing each outcome to the MutableResult fields the page observes. Every action
 * follows the same order. It first checks meetBaseCondition with the network flag and login token,
 * then emits showPb, then runs the repository call inside launchRequest. Finally it passes the
 * response to handleResponse or handleResponseData with a success lambda and a failure lambda.
 * Each success, failure and request-error lambda sets hidePb, so the progress indicator is cleared
 * on every completion path.
 */
package com.ralredex.ebike.shop.mvp.edit

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

/**
 * Description：商城地址编辑页VM
 */
class AddressEditVM : BaseViewModel() {

    /**
     * Receives the id of the created address, or 0 when the response carries no data.
     */
    val newAddressId: MutableResult<Long> = MutableResult<Long>()
    val deleteMsg: MutableResult<String> = MutableResult<String>()
    val updateMsg: MutableResult<String> = MutableResult<String>()
    /**
     * Raised by confirmOrder when addressId is zero or negative, before any request is made.
     */
    val invalidAddressId: MutableResult<Boolean> = MutableResult<Boolean>()
    /**
     * Set to false when an order request starts and back to true on success, on a coded failure
     * and on a request error.
     */
    val confirmLoading: MutableResult<Boolean> = MutableResult<Boolean>()
    val pendingOrderInfo: MutableResult<ShopOrderInfo> = MutableResult<ShopOrderInfo>()
    val warningMsg: MutableResult<String> = MutableResult<String>()
    val needVerify: MutableResult<Boolean> = MutableResult<Boolean>()
    val confirmOrderInfo: MutableResult<ShopOrderInfo> = MutableResult<ShopOrderInfo>()
    val errorMsg: MutableResult<String> = MutableResult<String>()

    fun addAddress(param: AddressAddParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        launchRequest({
            handleResponseData(
                ApiRepository.addShippingAddress(
                    RequestHeaders.tokenHeader(param.loginToken.orEmpty()),
                    RequestBodyBuilder.buildAddressAddBody(param)
                ), {
                    hidePb.value = true
                    // If data is null, newAddressId emits 0L rather than staying silent.
                    newAddressId.value = it.data?.id ?: 0L
                }, { hidePb.value = true; false })
        }, { hidePb.value = true; true })
    }

    fun deleteAddress(param: AddressDeleteParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        launchRequest({
            handleResponse(
                ApiRepository.removeShippingAddress(
                    RequestHeaders.tokenHeader(param.loginToken.orEmpty()),
                    RequestBodyBuilder.buildIdOnlyBody(param.addressId)
                ), {
                    hidePb.value = true
                    deleteMsg.value = it.msg
                }, { hidePb.value = true; false })
        }, { hidePb.value = true; true })
    }

    fun confirmOrder(param: OrderConfirmParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // A non-positive id is rejected locally, so no progress indicator is shown and no request
        // is sent.
        if (param.addressId <= 0L) {
            invalidAddressId.value = true
            return
        }
        showPb.value = ""
        confirmLoading.value = false
        launchRequest({
            handleResponseData(
                ApiRepository.submitShopOrder(
                    RequestHeaders.tokenHeader(param.loginToken.orEmpty()),
                    RequestBodyBuilder.buildOrderConfirmBody(param)
                ), {
                    hidePb.value = true
                    confirmLoading.value = true
                    // pendingOrderInfo emits only when the response carries data; a null payload
                    // leaves it unchanged.
                    it.data?.let { order -> pendingOrderInfo.value = order }
                }, { data ->
                    hidePb.value = true
                    confirmLoading.value = true
                    val code = data.code
                    // Codes -1, 3001, 5001 and 7006 each go to their own field and make the
                    // failure lambda return true; any other code returns false.
                    when (code) {
                        -1 -> warningMsg.value = data.msg ?: ""
                        3001 -> errorMsg.value = data.msg ?: ""
                        5001 -> needVerify.value = true
                        // A 7006 response with null data emits nothing but still returns true.
                        7006 -> data.data?.let { confirmOrderInfo.value = it }
                        else -> return@handleResponseData false
                    }
                    return@handleResponseData true
                })
        }, { hidePb.value = true; confirmLoading.value = true; true })
    }

    /**
     * Reuses buildAddressAddBody, so an update sends the same body fields as an add.
     */
    fun updateAddress(param: AddressAddParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        launchRequest({
            handleResponse(
                ApiRepository.updateShippingAddress(
                    RequestHeaders.tokenHeader(param.loginToken.orEmpty()),
                    RequestBodyBuilder.buildAddressAddBody(param)
                ), {
                    hidePb.value = true
                    updateMsg.value = it.msg
                }, { hidePb.value = true; false })
        }, { hidePb.value = true; true })
    }
}

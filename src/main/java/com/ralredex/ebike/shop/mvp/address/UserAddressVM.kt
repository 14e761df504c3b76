/*
 * Backs the shipping-address and order-confirmation screens by sending token-authorised requests
 * and posting each outcome into a MutableResult that the screen observes. Every request method
 * first passes the network flag and login token to meetBaseCondition and returns silently if that
 * check fails. It then builds a token header and a request body and runs the call through
 * launchRequest. The tryBlock, catchBlock and finallyBlock arguments set progress and result
 * streams. The showPb and hidePb streams come from BaseViewModel and bracket each call, except in
 * addAddress.
 */
package com.ralredex.ebike.shop.mvp.address

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressChangeParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

/**
 * Private streams are written only here; observers read them through the get functions, which
 * return the same MutableResult instances.
 */
class UserAddressVM : BaseViewModel() {

    private val addressList = MutableResult<ArrayList<UserReceiveAddress>>()

    private val deleteMessage = MutableResult<String>()

    fun getDeleteMessage(): MutableResult<String> = deleteMessage
    private val changeErrorMessage = MutableResult<String>()

    private val addressIdInvalid = MutableResult<Boolean>()

    /**
     * Despite its name, this returns addressIdInvalid, which only confirmOrder sets, when it
     * rejects a non-positive address id.
     */
    fun getChangeErrorMessage(): MutableResult<Boolean> = addressIdInvalid
    /** 获取快递地址列表 */
    fun loadAddresses(param: BaseParam) {
        // Failing the base condition sends no request and leaves every stream unchanged.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        // A null token becomes an empty string here, so a header is always built.
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getShippingAddresses(headers)
                handleResponsePageData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        addresses.value = it.data ?: emptyList()
                    },
                    errorBlock = {
                        hidePb.value = true
                        if (it.code != 3) {
                            // Code 3 leaves pageLoaded untouched, and the same code != 3 test is
                            // returned to handleResponsePageData. A null data list on success is
                            // posted as an empty list, so observers never receive null.
                            pageLoaded.value = true
                        }
                        it.code != 3
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                pageLoaded.value = true
                true
            },
        )
    }

    /** 删除地址 */
    fun deleteAddress(param: AddressDeleteParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // The delete request carries only the address id.
        val body = RequestBodyBuilder.buildIdOnlyBody(param.addressId)
        // The progress indicator is hidden in finallyBlock rather than in separate branches; only
        // the success message is posted.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.removeShippingAddress(headers, body)
                handleResponse(
                    response,
                    successBlock = {
                        deleteMessage.value = it.msg ?: ""
                    },
                )
            },
            finallyBlock = { hidePb.value = true },
        )
    }

    /** 更改地址 */
    fun changeAddress(param: AddressChangeParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildAddressChangeBody(param)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.updateOrderAddress(headers, body)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        changeMessage.value = it.msg ?: ""
                    },
                    errorBlock = {
                        hidePb.value = true
                        if (it.code != 3) {
                            // As in loadAddresses, code 3 is passed over quietly; any other error
                            // code posts its message, or an empty string when msg is null.
                            changeErrorMessage.value = it.msg ?: ""
                        }
                        false
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            },
        )
    }

    /**
     * Properties are initialised in declaration order, and this one is used only inside methods
     * that run after construction.
     */
    private val changeMessage = MutableResult<String>()

    fun getChangeFailMessage(): MutableResult<String> = changeErrorMessage
    fun getChangeMessage(): MutableResult<String> = changeMessage

    private val pageLoaded = MutableResult<Boolean>()

    fun getPageLoaded(): MutableResult<Boolean> = pageLoaded

    private val addresses = MutableResult<List<UserReceiveAddress>>()

    fun getAddresses(): MutableResult<List<UserReceiveAddress>> = addresses

    private val shopOrderDetail = MutableResult<ShopOrderInfo>()
    private val orderErrorMessage = MutableResult<String>()
    private val orderNeedsRefresh = MutableResult<Boolean>()

    fun getShopOrderDetail(): MutableResult<ShopOrderInfo> = shopOrderDetail

    fun getOrderErrorMessage(): MutableResult<String> = orderErrorMessage

    fun getOrderNeedsRefresh(): MutableResult<Boolean> = orderNeedsRefresh
    private val orderConfirmDone = MutableResult<Boolean>()
    private val orderInfo = MutableResult<ShopOrderInfo>()
    private val orderMessage = MutableResult<String>()

    fun getOrderConfirmDone(): MutableResult<Boolean> = orderConfirmDone

    fun getOrderInfo(): MutableResult<ShopOrderInfo> = orderInfo

    fun getOrderMessage(): MutableResult<String> = orderMessage

    /** 提交订单确认数据 */
    fun confirmOrder(param: OrderConfirmParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // A zero or negative id sets addressIdInvalid and stops before any request or progress
        // indicator starts.
        if (param.addressId <= 0L) {
            addressIdInvalid.value = true
            return
        }
        showPb.value = ""
        // Reset to false before sending. Success, every error code and the catch path all set it
        // back to true, so observers can tell that an attempt has finished.
        orderConfirmDone.value = false
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildOrderConfirmBody(param)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.submitShopOrder(headers, body)
                handleResponseData(
                    response,
                    successBlock = { vo ->
                        hidePb.value = true
                        orderConfirmDone.value = true
                        vo.data?.let { orderInfo.value = it }
                    },
                    errorBlock = { vo ->
                        hidePb.value = true
                        orderConfirmDone.value = true
                        val msg = vo.msg ?: ""
                        when (vo.code) {
                            // Each listed code routes the message or data to its own stream and
                            // returns true. Any other code returns false and posts nothing except
                            // the shared progress and done flags. For example, code 3001 with msg
                            // null posts "" to orderMessage.
                            5001 -> {
                                orderNeedsRefresh.value = true
                                true
                            }

                            7006 -> {
                                // If code 7006 arrives with null data, nothing is posted, but the
                                // branch still returns true.
                                vo.data?.let { shopOrderDetail.value = it }
                                true
                            }

                            -1 -> {
                                orderErrorMessage.value = msg
                                true
                            }

                            3001 -> {
                                orderMessage.value = msg
                                true
                            }

                            else -> false
                        }
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                orderConfirmDone.value = true
                true
            },
        )
    }

    /** 添加地址 */
    fun addAddress(param: AddressAddParam) {
        // Unlike the other requests, this one shows no progress indicator. It posts no result on
        // success, error or exception, so callers get no outcome from this view model.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildAddressAddBody(param)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.updateShippingAddress(headers, body)
                handleResponse(
                    response,
                    successBlock = {  },
                    errorBlock = { true },
                )
            },
            catchBlock = {
                true
            },
        )
    }

}

/*
 * ViewModel for the shopping cart's network calls: checkout items, cart contents, shipping
 * addresses, Yuu status, quantity updates and order submission. It reports each outcome through
 * MutableResult fields that the UI observes. Each public method checks network and login state,
 * builds a token header and an optional body, sets showPb, then runs the call in launchRequest.
 * The response goes to one of the base handlers with success and error blocks, and error and catch
 * blocks return a Boolean back to those handlers. Response code 3 is handled apart from other
 * error codes, and the methods can be called in any order.
 */
package com.ralredex.ebike.mvvm.ui.shop

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.GoodsParam
import com.ralredex.ebike.bean.data.parms.ProductSubInfoParam
import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class ShoppingCartVM : BaseViewModel() {

    /**
     * Set by loadCartInfo only when the response carries non-null cart data.
     */
    val cartInfo = MutableResult<CartInfo>()

    /**
     * Set true by loadCartInfo for null data, any error code except 3, and any exception, so every
     * failure shows the empty-cart state.
     */
    val cartEmpty = MutableResult<Boolean>()

    /**
     * Set only by loadCart on success; the checkout response payload itself is not kept.
     */
    val operationSuccess = MutableResult<Boolean>()

    /**
     * Set by updateCart for null data or an error code other than 3; an exception does not set it.
     */
    val cartUpdateFailed = MutableResult<Boolean>()

    /**
     * Holds the non-null result of a successful updateCart.
     */
    val cartUpdate = MutableResult<CartUpdateBean>()

    /**
     * Holds the non-null order info from a successful submitCart.
     */
    val cartSubmit = MutableResult<CartSubmitInfo>()

    /**
     * Set by submitCart when there is no network, the data is null, the error code is not 3, or an
     * exception occurs.
     */
    val submitFailed = MutableResult<Boolean>()

    val pickUpFailed = MutableResult<Boolean>()

    val pickUpAddress = MutableResult<PickUpAddress>()

    /**
     * Filled by loadAddresses; it is an empty string after an exception and also when the server
     * message is null.
     */
    val errorMessage = MutableResult<String>()

    val addressEmpty = MutableResult<Boolean>()

    val addressLoaded = MutableResult<Boolean>()  // 地址加载成功

    /**
     * Fired after every loadYuuStatus outcome, so observers should read UserInfoCache and not this
     * flag's value.
     */
    val yuuStatusChanged = MutableResult<Boolean>()  // Yuu 状态变化


    /**
     * Sends the chosen item ids; it returns without a request if meetBaseCondition fails.
     */
    fun loadCart(param: GoodsParam) {
        val p = param
        if (!meetBaseCondition(p.netValid, p.loginToken)) return

        val headers = RequestHeaders.tokenHeader(p.loginToken ?: "")
        val body = RequestBodyBuilder.buildIdsBody(p.idList)

        // Every success, error and catch branch below sets hidePb, so the indicator shown here is
        // always dismissed.
        showPb.value = ""
        launchRequest(tryBlock = {
            val vo = ApiRepository.getCheckoutCards(headers, body)
            handleResponse(vo,
                successBlock = { hidePb.value = true; operationSuccess.value = true },
                errorBlock = { hidePb.value = true; false }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            true
        })
    }

    fun submitCart(param: ProductSubInfoParam) {
        // Skips meetBaseCondition: an empty or null token hides progress and returns silently,
        // while a missing network reports submitFailed.
        if (TextUtils.isEmpty(param.loginToken)) {
            hidePb.value = true
            return
        }

        if (!param.netValid) {
            submitFailed.value = true
            return
        }

        val body = RequestBodyBuilder.buildProductSubInfoBody(param)
        // The `!!` is reached only after the isEmpty check, which also rejects null, so the token
        // is non-null here.
        val headers = RequestHeaders.tokenHeader(param.loginToken!!)

        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getOrderSubmitInfo(headers, body)
            handleResponseData(vo,
                successBlock = { data ->
                    val info = data.data
                    if (info != null) {
                        hidePb.value = true
                        cartSubmit.value = info
                    } else {
                        submitFailed.value = true
                    }
                },
                errorBlock = { data ->
                    if (data.code == 3) {
                        // Code 3 only hides progress and returns false; other codes flag
                        // submitFailed and return true.
                        hidePb.value = true
                    } else {
                        submitFailed.value = true
                    }
                    data.code != 3
                }
            )
        }, catchBlock = { e ->
            submitFailed.value = true
            true
        })
    }

    /**
     * Reports only whether addresses exist and does not store the list.
     */
    fun loadAddresses(param: BaseParam) {
        val p = param
        if (!meetBaseCondition(p.netValid, p.loginToken)) return

        val headers = RequestHeaders.tokenHeader(p.loginToken ?: "")
        showPb.value = ""
        launchRequest(tryBlock = {
            val vo = ApiRepository.getShippingAddresses(headers)
            handleResponsePageData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    if ((data.data ?: emptyList()).isEmpty()) {
                        // A null list counts as empty: data.data == null becomes emptyList(), so
                        // addressEmpty is set.
                        addressEmpty.value = true
                    } else {
                        addressLoaded.value = true
                    }
                },
                errorBlock = { data ->
                    hidePb.value = true
                    if (data.code == 3) false else {
                        // Only codes other than 3 publish a message and return true; code 3
                        // returns false with no message.
                        errorMessage.value = data.msg ?: ""
                        true
                    }
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            errorMessage.value = ""
            true
        })
    }

    fun loadCartInfo(param: BaseParam) {
        val p = param
        if (!meetBaseCondition(p.netValid, p.loginToken)) return

        val headers = RequestHeaders.tokenHeader(p.loginToken ?: "")
        showPb.value = ""
        launchRequest(tryBlock = {
            val vo = ApiRepository.getCart(headers)
            handleResponseData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    val info = data.data
                    if (info != null) {
                        cartInfo.value = info
                    } else {
                        // A success response with null data is treated the same as an empty cart.
                        cartEmpty.value = true
                    }
                },
                errorBlock = { data ->
                    hidePb.value = true
                    if (data.code == 3) false else {
                        // For codes other than 3, the error also counts as an empty cart.
                        cartEmpty.value = true
                        true
                    }
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            cartEmpty.value = true
            true
        })
    }

    /**
     * Stores the server result in UserInfoCache; any error or exception clears the cached status
     * to null.
     */
    fun loadYuuStatus(param: BaseParam) {
        val p = param
        if (!meetBaseCondition(p.netValid, p.loginToken)) return

        val headers = RequestHeaders.tokenHeader(p.loginToken ?: "")
        showPb.value = ""
        launchRequest(tryBlock = {
            val vo = ApiRepository.getYuuInfo(headers)
            handleResponseData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    UserInfoCache.getInstance().setYuuStatusInfo(data.data)
                    yuuStatusChanged.value = true
                },
                errorBlock = { data ->
                    hidePb.value = true
                    UserInfoCache.getInstance().setYuuStatusInfo(null)
                    yuuStatusChanged.value = true
                    true
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            UserInfoCache.getInstance().setYuuStatusInfo(null)
            yuuStatusChanged.value = true
            true
        })
    }

    fun updateCart(param: GoodsParam) {
        val p = param
        if (!meetBaseCondition(p.netValid, p.loginToken)) return

        val headers = RequestHeaders.tokenHeader(p.loginToken ?: "")
        val body = RequestBodyBuilder.buildGoodsModifyBody(p)

        // The progress indicator is optional here, for example when quantity changes should not
        // block the UI, but hidePb is still set in every branch.
        if (p.showPb) {
            showPb.value = ""
        }
        launchRequest(tryBlock = {
            val vo = ApiRepository.updateCartProductNum(headers, body)
            handleResponseData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    val info = data.data
                    if (info != null) {
                        cartUpdate.value = info
                    } else {
                        cartUpdateFailed.value = true
                    }
                },
                errorBlock = { data ->
                    hidePb.value = true
                    if (data.code == 3) {
                        // Code 3 returns false without flagging cartUpdateFailed.
                        false
                    } else {
                        cartUpdateFailed.value = true
                        true
                    }
                }
            )
        }, catchBlock = { e ->
            hidePb.value = true
            true
        })
    }

}

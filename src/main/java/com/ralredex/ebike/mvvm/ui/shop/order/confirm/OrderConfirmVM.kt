/*
 * Drives the order confirmation screen: it loads the user's receive addresses and the self pick-up
 * points, then submits the cart order, and posts each outcome to a MutableResult field that the
 * screen observes. Each request method first checks meetBaseCondition, then builds a header
 * holding only the token, shows a progress indicator and runs its repository call through
 * launchRequest. handleResponseData and handleResponsePageData take a success lambda and an error
 * lambda; the error lambda returns true for the codes it maps to a field and false for all others.
 */
package com.ralredex.ebike.mvvm.ui.shop.order.confirm

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.helps.RequestBodyWrap
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap
import com.ralredex.ebike.mvvm.repository.DataRepository
import com.ralredex.ebike.shop.mvp.address.UserReceiveAddressCache

class OrderConfirmVM : BaseViewModel() {

    /**
     * Null values are allowed so that a null data from the default pick-up request is still posted
     * to observers.
     */
    val selfPickUpAddress by lazy { MutableResult.Builder<PickUpAddress>().setAllowNullValue(true).create() }
    val pickUpCanNotUse = MutableResult<Boolean>()
    val pickUpCanModify = MutableResult<Boolean>()

    /**
     * Null is allowed here, so whatever the cache reports as the checked address reaches observers
     * even when it is null.
     */
    val userAddress by lazy { MutableResult.Builder<UserReceiveAddress>().setAllowNullValue(true).create() }
    val getUserAddressFail = MutableResult<Boolean>()
    val addressError = MutableResult<Boolean>()

    val submitEnable = MutableResult<Boolean>()
    val submitSuccess = MutableResult<ShopOrderInfo>()
    val outOfStock = MutableResult<String>()
    val pointsNotEnough = MutableResult<Boolean>()
    val noMoneyProduct = MutableResult<ShopOrderInfo>()
    val balanceNotEnough = MutableResult<String>()

    fun getAllAddressList(netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }

        val heads = RequestHeadWrap.onlyTokenHead(token!!)
        showPb.value = ""

        launchRequest(
            {
                val resp = DataRepository.getUserAddressList(heads)
                handleResponsePageData(resp, {
                    hidePb.value = true
                    // A null data becomes an empty list, which is still cached before the checked
                    // address is read back from the cache.
                    val addrList = ArrayList<UserReceiveAddress>()
                    it.data?.let { addrs ->
                        addrList.addAll(addrs)
                    }
                    UserReceiveAddressCache.getInstance().cacheAddressList(addrList)
                    userAddress.value = UserReceiveAddressCache.getInstance().checkedAddress
                }, {
                    hidePb.value = true
                    // Code 3 does not set getUserAddressFail, and the lambda returns false for it.
                    if (it.code != 3) {
                        getUserAddressFail.value = true
                        true
                    } else false
                })
            },
            {
                // The second launchRequest lambda also hides the progress indicator and flags the
                // fetch as failed.
                hidePb.value = true
                getUserAddressFail.value = true
                true
            })
    }


    fun getDefaultPickUpAddress(netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }

        val heads = RequestHeadWrap.onlyTokenHead(token!!)
        showPb.value = ""

        launchRequest(
            {
                val resp = DataRepository.getDefaultPickUpAddress(heads)
                handleResponseData(resp, {
                    // The success path here does not hide the progress indicator; the trailing
                    // block passed to launchRequest does that.
                    selfPickUpAddress.value = it.data
                }, {
                    // Only code 1 marks pick-up as unusable; every other code returns false.
                    if (it.code == 1) {
                        pickUpCanNotUse.value = true
                        true
                    } else false
                })
            }
        ) {
            hidePb.value = true
        }
    }

    fun getSelfPickUpList(netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }

        val heads = RequestHeadWrap.onlyTokenHead(token!!)
        showPb.value = ""

        launchRequest(
            {
                val resp = DataRepository.getSelfPickUpList(heads)
                handleResponsePageData(resp, {
                    hidePb.value = true
                    // With two pick-up points, pickUpCanModify becomes true and the first point is
                    // selected. With one point it is false. With none, pick-up is marked unusable
                    // and selfPickUpAddress is left unchanged.
                    val pickUps = it.data ?: emptyList()
                    if (pickUps.isEmpty()) {
                        pickUpCanNotUse.value = true
                    } else {
                        pickUpCanModify.value = pickUps.size > 1
                        selfPickUpAddress.value = pickUps[0]
                    }
                }, {
                    hidePb.value = true
                    if (it.code != 3) {
                        pickUpCanNotUse.value = true
                        true
                    } else false
                })
            },
            {
                hidePb.value = true
                pickUpCanNotUse.value = true
                true
            })
    }

    fun goCartSubmit(param: OrderConfirmParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // An addressId of 0 or less sets addressError and returns before the progress indicator or
        // any request.
        if (param.addressId <= 0) {
            addressError.value = true
            return
        }

        showPb.value = param.loadingMsg
        // submitEnable stays false while the request runs, and the trailing block sets it back to
        // true.
        submitEnable.value = false
        val heads = RequestHeadWrap.onlyTokenHead(param.loginToken!!)
        val body = RequestBodyWrap.getOrderConfirmReqBody(param)

        launchRequest(
            {
                val resp = DataRepository.goCartSubmit(heads, body)
                handleResponseData(resp, {
                    submitSuccess.value = it.data
                }, {
                    // Code -1 posts the out-of-stock message, 5001 flags points as not enough, and
                    // 3001 posts the balance message or an empty string. 7006 posts data only when
                    // it is present but returns true either way.
                    if (it.code == -1) {
                        outOfStock.value = it.msg
                        true
                    } else if (it.code == 5001) {
                        pointsNotEnough.value = true
                        true
                    } else if (it.code == 3001) {
                        balanceNotEnough.value = it.msg ?: ""
                        true
                    } else if (it.code == 7006) {
                        it.data?.let { result ->
                            noMoneyProduct.value = result
                        }
                        true
                    } else {
                        false
                    }
                })
            }
        ) {
            hidePb.value = true
            submitEnable.value = true
        }
    }
}

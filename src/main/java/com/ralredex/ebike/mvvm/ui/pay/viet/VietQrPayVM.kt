/*
 * Fetches the result of a VietQR payment by trade number, sending the login token as a header, and
 * posts the outcome to observable results. Both entry points make the same repository call and
 * toggle the loader through showPb and hidePb. They differ in their guards and in which results
 * they post. requestPayOnce guards with an atomic flag, which it clears on each early return and
 * in each callback, so overlapping calls are dropped.
 */
package com.ralredex.ebike.mvvm.ui.pay.viet

import android.text.TextUtils
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.VietQrPayResultBean
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * requestPay reports through payResult and failed, while requestPayOnce reports through
 * retryPayResult and netInvalid5, so each caller observes its own pair.
 */
class VietQrPayVM : BaseViewModel() {
    // Keeps requestPayOnce from starting a second request while one is running
    private val inFlight = AtomicBoolean(false)
    val retryPayResult = MutableResult<VietQrPayResultBean>()
    val payResult = MutableResult<VietQrPayResultBean>()
    val failed = MutableResult<Boolean>()
    val netInvalid5 = MutableResult<Boolean>()

    fun requestPay(param: VietPayParam) {
        // A missing trade number or an invalid network is posted as a failure, unlike the token
        // check below.
        if (TextUtils.isEmpty(param.tradeNo)){
            failed.value = true
            return
        }
        if (!param.netValid){
            failed.value = true
            return
        }
        // An empty or null token returns silently: nothing is posted and no loader is shown.
        if (TextUtils.isEmpty(param.loginToken)){
            return
        }
        if (param.showLoad){
            showPb.value = ""
        }
        val head = RequestHeaders.tokenHeader(param.loginToken?:"")
        launchRequest({
            handleResponseData(ApiRepository.getVietQrPayResult(head,param.tradeNo?:""),{
                hidePb.value = true
                if (it.data!=null){
                    payResult.value = it.data!!
                }else{
                    failed.value = true
                }
            },{
                hidePb.value = true
                // Code 3 is not reported here and is left to the default handling
                if (it.code !=3){
                    failed.value = true
                }
                // Any code except 3 posts failed and returns true; for example, code 2 posts
                // failed and returns true, while code 3 posts nothing and returns false.
                return@handleResponseData it.code != 3
            })
        },{
            hidePb.value = true
            // A thrown error hides the loader and counts as a failure.
            failed.value = true
            return@launchRequest true
        })
    }

    fun requestPayOnce(param: VietPayParam) {
        // Only the caller that flips the flag from false to true proceeds; a call made while it is
        // true returns without posting anything.
        if (inFlight.compareAndSet(false, true)) {
            if (TextUtils.isEmpty(param.loginToken)) {
                // Every early exit clears the flag, or all later calls would be dropped.
                inFlight.set(false)
                return
            }
            if (!param.netValid) {
                inFlight.set(false)
                netInvalid5.value = true
                return
            }
            if (param.showLoad) {
                showPb.value = ""
            }
            val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
            launchRequest({
                handleResponseData(ApiRepository.getVietQrPayResult(head, param.tradeNo ?: ""), {
                    hidePb.value = true
                    // The flag is cleared before posting, so an observer can start another attempt
                    // at once.
                    inFlight.set(false)
                    if (it.data != null) {
                        retryPayResult.value = it.data!!
                    } else {
                        netInvalid5.value = true
                    }
                }, {
                    hidePb.value = true
                    inFlight.set(false)
                    // Code 3 is not reported here and is left to the default handling
                    if (it.code != 3) {
                        netInvalid5.value = true
                    }
                    return@handleResponseData it.code != 3
                })
            }, {
                hidePb.value = true
                // Errors release the flag too and are posted as netInvalid5.
                inFlight.set(false)
                netInvalid5.value = true
                return@launchRequest true
            })
        }
    }
}

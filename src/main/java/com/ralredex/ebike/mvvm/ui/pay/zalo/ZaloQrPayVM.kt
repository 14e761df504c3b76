/*
 * Fetches the ZaloPay payment result for a trade number and reports it through observable results.
 * Both requestQr and confirmPay call the same repository method with a token header. Each
 * publishes the returned data on success, or true on its failure result, and shows and hides the
 * loading indicator. confirmPay is guarded by inProgress, so a second call made while one is
 * running is ignored without any signal.
 */
package com.ralredex.ebike.mvvm.ui.pay.zalo

import android.text.TextUtils
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ZaloQrPayResultBean
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class ZaloQrPayVM : BaseViewModel() {

    // Keeps a second confirm request from starting while one is running
    private val inProgress = AtomicBoolean(false)

    @JvmField
    val qrFailed = MutableResult<Boolean>()
    @JvmField
    val qrResult = MutableResult<ZaloQrPayResultBean>()

    @JvmField
    val confirmFailed = MutableResult<Boolean>()
    @JvmField
    val confirmResult = MutableResult<ZaloQrPayResultBean>()

    fun requestQr(param: VietPayParam){
        // An empty trade number or an invalid network flags failure at once. A missing token
        // returns silently, with no failure and no loader.
        if (TextUtils.isEmpty(param.tradeNo)) {
            qrFailed.value = true
            return
        }
        if (!param.netValid) {
            qrFailed.value = true
            return
        }
        if (TextUtils.isEmpty(param.loginToken)) {
            return
        }
        if (param.showLoad) {
            showPb.value = ""
        }
        val map = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val result = ApiRepository.getZaloPayResult(
                map,
                param.tradeNo ?: ""
            )
            handleResponseData(result, {
                hidePb.value = true
                // A successful response without data still counts as a failure.
                if (it.data != null){
                    qrResult.value = it.data
                }else{
                    qrFailed.value = true
                }
            }, {
                hidePb.value = true
                // For code 3, qrFailed is not set and false goes back to handleResponseData. Any
                // other code flags failure and returns true.
                if (it.code == 3) {
                    return@handleResponseData false
                }
                qrFailed.value = true
                return@handleResponseData true
            })
        }, {
            // Runs when the request itself fails rather than returning an error response.
            hidePb.value = true
            qrFailed.value = true
            true
        })
    }

    /**
     * Returns the same instance as the public field.
     */
    fun getQrFailed(): MutableResult<Boolean> {
        return qrFailed
    }

    fun getQrResult(): MutableResult<ZaloQrPayResultBean> {
        return qrResult
    }

    fun getConfirmFailed(): MutableResult<Boolean> {
        return confirmFailed
    }

    fun getConfirmResult(): MutableResult<ZaloQrPayResultBean> {
        return confirmResult
    }

    fun confirmPay(param: VietPayParam){
        // Only the caller that flips false to true proceeds. Every exit path below, including
        // early returns, success, error and exception, must reset the flag, or later confirms stay
        // blocked.
        if (inProgress.compareAndSet(false, true)) {
            if (TextUtils.isEmpty(param.loginToken)){
                inProgress.set(false)
                return
            }
            if (!param.netValid){
                inProgress.set(false)
                confirmFailed.value = true
                return
            }
            if (param.showLoad) {
                showPb.value = ""
            }
            val map = RequestHeaders.tokenHeader(param.loginToken ?: "")
            launchRequest({
                val result = ApiRepository.getZaloPayResult(map, param.tradeNo ?: "")
                handleResponseData(result,{
                    hidePb.value = true
                    // The flag is cleared before the result is published, so an observer reacting
                    // to it can start another confirm.
                    inProgress.set(false)
                    if (it.data != null){
                        confirmResult.value = it.data
                    }else{
                        confirmFailed.value = true
                    }
                },{
                    hidePb.value = true
                    inProgress.set(false)
                    // Code 3 leaves confirmFailed unset, matching requestQr.
                    if (it.code == 3){
                        return@handleResponseData false
                    }
                    confirmFailed.value = true
                    return@handleResponseData true
                })
            },{
                hidePb.value = true
                inProgress.set(false)
                confirmFailed.value = true
                return@launchRequest true
            })
        }
    }
}

/*
 * Fetches, reports and clears auto-renew state for a screen and publishes each result through its
 * own MutableResult for the UI to observe. Every public method first checks meetBaseCondition with
 * the network flag and token and returns silently if it fails. Otherwise it builds a token header,
 * sets showPb, runs the call in launchRequest and sets hidePb on every outcome. Only renew also
 * guards against overlapping calls, using the loading flag.
 */
package com.ralredex.ebike.mvvm.ui.autorenew

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders
import config2.UserInfoCache
import java.util.concurrent.atomic.AtomicBoolean

class AutoRenewVM : BaseViewModel() {

    /**
     * Set by renew's compareAndSet and cleared in its success, failure and launch-error callbacks.
     * If any of these paths skipped the reset, renew would never send a request again.
     */
    private val loading = AtomicBoolean(false)
    val renewDetail = MutableResult<PassAutoRenewDetailBean>()

    val renewStatusDetail = MutableResult<PassAutoRenewDetailBean>()

    val renewPlanDetail = MutableResult<PassAutoRenewDetailBean>()

    val renewSuccess = MutableResult<Boolean>()

    val cancelSuccess = MutableResult<Boolean>()


    /**
     * Calls turnOffAutoRenew and sets renewSuccess to true on success. There is no failure
     * callback, so on failure renewSuccess keeps its previous value, and finallyBlock still hides
     * the progress.
     */
    fun loadDetail(type: Int, netValid: Boolean, loginToken: String?){
        if (!meetBaseCondition(netValid, loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(loginToken ?: "")
        val param = ParamBuilder.typeParams(type)
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.turnOffAutoRenew(header, param)
            handleResponse(result, {
                renewSuccess.value = true
            })
        }, finallyBlock = {hidePb.value = true})
    }

    fun renew(type: Int, netValid: Boolean, loginToken: String?){
        if (!meetBaseCondition(netValid, loginToken)){
            return
        }
        // A second call, such as a double tap while the first request is pending, finds the flag
        // already true and does nothing.
        if (loading.compareAndSet(false, true)){
            val header = RequestHeaders.tokenHeader(loginToken ?: "")
            val param = ParamBuilder.typeParams(type)
            showPb.value = ""
            launchRequest({
                val result = ApiRepository.getAutoRenewInfo(header, param)
                handleResponseData(result, {
                    hidePb.value = true
                    loading.set(false)
                    // A successful response with null data leaves renewDetail unchanged but still
                    // clears the flag.
                    it.data?.run {
                        renewDetail.value = this
                    }
                }){
                    hidePb.value = true
                    loading.set(false)
                    true
                }
            }, {
                hidePb.value = true
                loading.set(false)
                true
            })
        }
    }


    /**
     * Sends the same getAutoRenewInfo request as renew, but has no in-flight guard and publishes
     * to renewStatusDetail.
     */
    fun loadPlanDetail(type: Int, netValid: Boolean, loginToken: String?){
        if (!meetBaseCondition(netValid, loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(loginToken ?: "")
        val param = ParamBuilder.typeParams(type)
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.getAutoRenewInfo(header, param)
            handleResponseData(result, {
                hidePb.value = true
                it.data?.run {
                    renewStatusDetail.value = this
                }
            }){
                hidePb.value = true
                true
            }
        }, {
            hidePb.value = true
            true
        })
    }

    /**
     * Sends the same request again and publishes to renewPlanDetail. A null data field leaves that
     * value unchanged.
     */
    fun loadStatus(type: Int, netValid: Boolean, loginToken: String?){
        if (!meetBaseCondition(netValid, loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(loginToken ?: "")
        val param = ParamBuilder.typeParams(type)
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.getAutoRenewInfo(header, param)
            handleResponseData(result, {
                hidePb.value = true
                it.data?.run { renewPlanDetail.value = this }
            }){
                hidePb.value = true
                true
            }
        }, {
            hidePb.value = true
            true
        })
    }

    /**
     * Reloads the cached status from getYuuInfo. On failure or launch error the cache is set to
     * null instead. All three paths set cancelSuccess to true, so its value alone cannot tell a
     * successful reload from a failed one.
     */
    fun unsubscribe(param: BaseParam){
        if (!meetBaseCondition(param.netValid, param.loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.getYuuInfo(header)
            handleResponseData(result, {
                hidePb.value = true
                UserInfoCache.getInstance().setYuuStatusInfo(it.data)
                cancelSuccess.value = true
            }, {
                hidePb.value = true
                UserInfoCache.getInstance().setYuuStatusInfo(null)
                cancelSuccess.value = true
                true
            })
        }, {
            hidePb.value = true
            UserInfoCache.getInstance().setYuuStatusInfo(null)
            cancelSuccess.value = true
            true
        })
    }


}

/*
 * ViewModel that loads today's challenge and checks the user in, publishing results through
 * MutableResult fields and bracketing each request with the base class's showPb and hidePb
 * signals. Both requests first pass meetBaseCondition on network state and token, and the
 * challenge load is also gated by an atomic flag.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class PointsEarnVM:BaseViewModel() {

    /**
     * Set to true only after a successful check-in response; this class never sets it to false.
     */
    val pointsEarned= MutableResult<Boolean>()

    /**
     * Updated only when the response carries non-null data, so an empty response keeps the
     * previous value.
     */
    val todayChallenge=MutableResult<TodayChallengeBean?>()


    // keeps a second challenge request from starting while one is running
    private val requesting = AtomicBoolean(false)
    fun loadTodayChallenge(param: BaseParam){
        // compareAndSet lets one caller through; calls made while a load is running return without
        // requesting.
        if (!requesting.compareAndSet(false, true)) {
            return
        }
        if (!meetBaseCondition(param.netValid,param.loginToken)){
            // Reset here, otherwise every later load would be refused.
            requesting.set(false)
            return
        }
        // A null token is sent as an empty string.
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        showPb.value=""
        launchRequest({
            val result = ApiRepository.getTodayChallenge(headers)
            handleResponseData(result,{
                requesting.set(false)
                hidePb.value=true
                it.data?.let {data->
                    todayChallenge.value=data
                }
            },{
                requesting.set(false)
                hidePb.value=true
                false
            })
        },{
            // The launch failure path also clears the flag and hides the progress indicator.
            requesting.set(false)
            hidePb.value=true
            true
        })
    }


    /**
     * Unlike loadTodayChallenge, this has no in-flight guard.
     */
    fun earnPoints(param: BaseParam){
        if (!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken?:"")
        showPb.value=""
        launchRequest({
            val result = ApiRepository.checkInChallenge(headers)
            handleResponse(result,{
                hidePb.value=true
                pointsEarned.value=true
            },{
                hidePb.value=true
                false
            })
        },{
            hidePb.value=true
            true
        })
    }
}

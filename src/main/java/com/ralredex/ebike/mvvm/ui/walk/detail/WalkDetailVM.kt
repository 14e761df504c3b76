/*
 * Fetches one walk trip's path from the API and publishes the outcome through two observable
 * results: walkPath receives the path data and loadDone reports a finished load. loadDetail shows
 * the progress indicator before the request starts, and every completion branch hides it again.
 */
package com.ralredex.ebike.mvvm.ui.walk.detail

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class WalkDetailVM : BaseViewModel() {

    @JvmField
    var walkPath = MutableResult<WalkPathBean>()
    @JvmField
    var loadDone = MutableResult<Boolean>()

    fun getLoadDone(): MutableResult<Boolean> = loadDone

    fun loadDetail(isNetConnected:Boolean, token: String?, tripId: Long) {
        // No progress indicator is shown and no request is sent when meetBaseCondition returns
        // false.
        if (!meetBaseCondition(isNetConnected, token)) return
        val map = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.tripParams(tripId.toString())
        showPb.value = ""
        launchRequest({
            val resp = ApiRepository.getWalkTripPath(map, params)
            handleResponseData(resp, {
                hidePb.value = true
                // A successful response with null data leaves walkPath unchanged, and the success
                // path never sets loadDone.
                it.data?.run {
                    getWalkPath().value = this
                }
            }, {
                hidePb.value = true
                // code 3 is not reported as a finished load
                if (it.code == 3){
                    false
                } else {
                    getLoadDone().value = true
                    true
                }
            })
        }, { _ ->
            hidePb.value = true
            // A thrown failure takes the same path as an error code other than 3, so observers
            // still receive loadDone.
            getLoadDone().value = true
            true
        })
    }

    fun getWalkPath(): MutableResult<WalkPathBean> = walkPath

}

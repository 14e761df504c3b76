/*
 * Sends a picked place to the server as a search record. It first runs the base checks on the
 * network flag and token, then requires both a name and an address. Only after that does it build
 * the token headers and request body and run the repository call through launchRequest.
 */
package com.ralredex.ebike.mvvm.ui.place

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.ralredex.ebike.bean.data.SearchRecordParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class PlaceVM : BaseViewModel()  {
    fun submitSearch(recordParam: SearchRecordParam) {
        if (!meetBaseCondition(recordParam.netValid, recordParam.loginToken)) return
        // Returns silently when name or address is empty, so nothing is sent until selectLocation
        // in the activity has filled both.
        if (TextUtils.isEmpty(recordParam.name)
            || TextUtils.isEmpty(recordParam.address)
        ) {
            return
        }
        // The !! throws if loginToken is null at this point.
        val headerMap = RequestHeaders.tokenHeader(recordParam.loginToken!!)
        val body = RequestBodyBuilder.buildSearchRecordBody(recordParam)
        launchRequest(
            {
                val result = ApiRepository.searchUserMap(headerMap, body)
                handleResponse(result)
            },
            { true }
        )
    }
}

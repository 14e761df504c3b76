/*
 * Looks up a ReverseGeoBean through getCountryArea with the given parameter map; unlike the other
 * requests here, it sends no header map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ReverseGeoBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap

internal class ReverseGeoRequest(private val paramsMap:HashMap<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<ReverseGeoBean> {
        return ApiRepository.serviceOf().getCountryArea(paramsMap)
    }

}

/*
 * Requests an EvCarDetailBean through getCarProductDetail, passing the header map and the
 * parameter map held since construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap

internal class EvCarDetailRequest(private val headMap:Map<String, Any>, private val paramMap:HashMap<String, Any>) {

    /**
     * Nothing is cached here, so each invoke calls the service again.
     */
    suspend operator fun invoke():ResultDataVo<EvCarDetailBean> {
        return ApiRepository.serviceOf().getCarProductDetail(headMap, paramMap)
    }
}

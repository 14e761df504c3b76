/*
 * Passes nullable header and parameter maps unchanged to getSbsEndTripTip on
 * DataRepository.getApi(), returning an SbsEndTipBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun SbsEndTripTipCall(headMap:Map<String,Any?>?,paramsMap:HashMap<String,Any?>?): ResultDataVo<SbsEndTipBean>{
    return DataRepository.getApi().getSbsEndTripTip(headMap,paramsMap)
}

/*
 * Loads pass auto-renew details as a PassAutoRenewDetailBean through DataRepository.api.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Headers and query parameters are forwarded by name, with no checks or defaults added.
 */
suspend fun PassAutoRenewDetailRequest(headMap: MutableMap<String,Any>,paramsMap: HashMap<String,Any>): ResultDataVo<PassAutoRenewDetailBean> {
    return DataRepository.api.getPassAutoRenewDetail(headMap = headMap,paramsMap = paramsMap)
}

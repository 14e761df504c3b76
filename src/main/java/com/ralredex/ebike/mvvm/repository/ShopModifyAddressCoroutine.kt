/*
 * Forwards the head map and request body to shopModifyAddress and hands back its ResultVo without
 * checking it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun shopModifyAddressCoroutine(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultVo {
    return DataRepository.getApi().shopModifyAddress(headMap,reqBody)
}

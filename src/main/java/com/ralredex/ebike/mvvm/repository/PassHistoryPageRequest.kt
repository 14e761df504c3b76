/*
 * Fetches one page of PassHistoryInfo items by passing the header map and the HashMap of
 * parameters unchanged to serviceOf().getUserPassPage.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import java.util.HashMap

internal suspend fun ApiRepository.getUserPassPage(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultPageDataVo<PassHistoryInfo> {
    return serviceOf().getUserPassPage(headMap, paramsMap)
}

/*
 * Returns getCurrentSBSEventInfo's result for the head map, typed with the same CurrentEventBean
 * as the gold event call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun currentSbsEventInfoCoroutine(headMap: MutableMap<String, Any>): ResultDataVo<CurrentEventBean> {
    return  DataRepository.getApi().getCurrentSBSEventInfo(headMap)
}

/*
 * Passes the head map to getCurrentGoldEventInfo and returns its CurrentEventBean result as
 * received, without checking it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun currentGoldEventCoroutine(headMap: MutableMap<String, Any>): ResultDataVo<CurrentEventBean> {
    return  DataRepository.getApi().getCurrentGoldEventInfo(headMap)
}

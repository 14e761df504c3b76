/*
 * Fetches a paged list of WalkHistoryBean through getWalkHisList, using the headers and query
 * parameters given at construction, each time it is invoked from a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class WalkHistoryRequest(private val headMap:Map<String,Any>,
                         private val paramMap:HashMap<String,Any>) {
    suspend operator fun invoke(): ResultPageDataVo<WalkHistoryBean> =
        DataRepository.getApi().getWalkHisList(headMap,paramMap)
}

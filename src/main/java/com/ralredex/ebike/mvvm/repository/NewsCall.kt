/*
 * Holds headers and query parameters for getNews and returns one page of UserNewsInfo when
 * invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

internal class NewsCall(
    private val headMap: Map<String, Any?>?,
    private val paramsMap: HashMap<String, Any>?
) {
    /**
     * Every call reuses the same stored map, so later edits to that map show up in later requests.
     */
    suspend operator fun invoke(): ResultPageDataVo<UserNewsInfo> {
        return DataRepository.getApi().getNews(headMap, paramsMap)
    }
}

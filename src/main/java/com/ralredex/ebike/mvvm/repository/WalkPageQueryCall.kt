/*
 * Passes the headers and paramMap to getWalkActivityPage and returns a ResultPageDataVo of
 * AcWalkBean; all query values come from the caller unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

internal suspend fun ApiRepository.WalkPageQueryCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultPageDataVo<AcWalkBean> = serviceOf(this).getWalkActivityPage(headMap, paramMap)

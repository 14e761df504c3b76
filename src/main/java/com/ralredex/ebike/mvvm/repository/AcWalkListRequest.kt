/*
 * Holds headers and query parameters for the paged AcWalkBean list, and fetches that list through
 * getAcWalkList each time it is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class AcWalkListRequest(private val headMap:Map<String,Any>,
                        private val paramMap:HashMap<String,Any>) {
    suspend operator fun invoke(): ResultPageDataVo<AcWalkBean> =
        DataRepository.getApi().getAcWalkList(headMap,paramMap)
}

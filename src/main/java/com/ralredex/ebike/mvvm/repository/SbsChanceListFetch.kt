/*
 * Fetches a paged list of current chance records from caller-supplied headers and parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/*
* sbs当期机会列表
* */
class SbsChanceListFetch(

    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>

) {

    /**
     * The maps are forwarded as given, and the page result wraps ChanceHistoryBean items.
     */
    suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> = DataRepository.getApi().getSBSCurrentChanceList(headMap, paramsMap)

}

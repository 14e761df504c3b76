/*
 * Declares the contract for fetching one page of underwrite records, given a login token and a map
 * of query parameters.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable

interface SearchModel {

    fun getMyRecordList(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>

}

/*
 * Fetches search results by passing the token and query map unchanged to the underwrite list call
 * of the API from RetrofitManager. It adds no caching, mapping or error handling of its own.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable

class SearchModelImpl : SearchModel{

    override fun getMyRecordList(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<MutableList<UnderWriteInfoBean>>> = RetrofitManager.getInstance().createEBikeApi().getUnderWriteList(token, map)

}

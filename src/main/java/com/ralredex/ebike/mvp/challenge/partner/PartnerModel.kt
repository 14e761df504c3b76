/*
 * Declares the data source for fetching one page of ice shops as an RxJava Observable, given a
 * login token and a query map.
 */
package com.ralredex.ebike.mvp.challenge.partner

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

interface PartnerModel {
    fun getIceShops(token: String, map: HashMap<String, Any>): Observable<ResultDataPageVo<List<IceShopBean>>>
}

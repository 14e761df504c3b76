/*
 * Contract for fetching a paged list of ice shops with a login token and a map of query
 * parameters.
 */
package com.ralredex.ebike.mvp.cooperation.ice.shoplist

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

interface ShopListModel {
    fun getIceShops(token:String, map:HashMap<String, Any>):
            Observable<ResultDataPageVo<List<IceShopBean>>>
}

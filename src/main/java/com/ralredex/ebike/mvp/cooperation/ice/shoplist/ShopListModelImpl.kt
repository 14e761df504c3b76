/*
 * Fulfils the ice shop list contract by handing the token and parameter map straight to the e-bike
 * API service's getIceShops.
 */
package com.ralredex.ebike.mvp.cooperation.ice.shoplist

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

class ShopListModelImpl : ShopListModel {
    override fun getIceShops(token: String, map: HashMap<String, Any>):
            Observable<ResultDataPageVo<List<IceShopBean>>> {
        // The service is requested from RetrofitManager on each call and is not kept in a field.
        val service = RetrofitManager
            .getInstance()
            .createEBikeApi()
        return service.getIceShops(token, map)
    }
}

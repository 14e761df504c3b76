/*
 * Declares the data source the shop info presenter uses: one request taking a login token and a
 * parameter map.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import java.util.HashMap

interface ShopInfoModel {
    fun getCoffeeShopInfo(
        token: String,
        map: HashMap<String?, Any?>
    ): Observable<ResultDataVo<CoffeeShopInfoBean>>
}

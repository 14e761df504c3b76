/*
 * Implements ShopInfoModel by passing the token and map unchanged to the same-named method of the
 * API from RetrofitManager. It returns that call's Observable as it is and keeps no state.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import java.util.HashMap

class ShopInfoModelImpl: ShopInfoModel {
    override fun getCoffeeShopInfo(
        token: String,
        map: HashMap<String?, Any?>
    ): Observable<ResultDataVo<CoffeeShopInfoBean>> {
        return RetrofitManager.getInstance().createEBikeApi()
            .getCoffeeShopInfo(token,map)
    }
}

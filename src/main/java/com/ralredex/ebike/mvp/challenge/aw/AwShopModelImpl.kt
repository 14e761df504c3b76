/*
 * Implements AwShopModel by passing the token and map straight to the EBike Retrofit API's
 * getAwProductList, adding nothing of its own to the request or the result.
 */
package com.ralredex.ebike.mvp.challenge.aw

import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

class AwShopModelImpl : AwShopModel {

    override fun getAwProductList(token: String,map: HashMap<String, Any>): Observable<ResultDataPageVo<List<ShopProductInfo>>> {
        return RetrofitManager.getInstance().createEBikeApi().getAwProductList(token,map)
    }


}

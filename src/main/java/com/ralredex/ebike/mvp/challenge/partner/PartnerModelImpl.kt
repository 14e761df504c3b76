/*
 * Implements the partner data source by passing the token and query map unchanged to the eBike API
 * service from RetrofitManager's shared instance, and returning that Observable directly.
 */
package com.ralredex.ebike.mvp.challenge.partner

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

class PartnerModelImpl: PartnerModel {
    override fun getIceShops(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<IceShopBean>>> {
        return RetrofitManager.getInstance().createEBikeApi()
            .getIceShops(token, map)
    }
}

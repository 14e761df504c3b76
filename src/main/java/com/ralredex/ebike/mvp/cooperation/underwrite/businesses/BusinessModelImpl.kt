/*
 * Implements BusinessModel by passing each token and map unchanged to the same-named method on the
 * API from RetrofitManager, and returns its Observable. getCoffeeShopInfo makes the same API call
 * as ShopInfoModelImpl, so this screen and the shop info screen share one request. No state is
 * kept between calls.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import java.util.HashMap

class BusinessModelImpl : BusinessModel {
    override fun getUnderWriteList(
        token: String,
        map: HashMap<String?, Any?>
    ): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> {
        // The paged wrapper holds a list of UnderWriteInfoBean, while the other two methods return
        // a single bean in ResultDataVo.
        return RetrofitManager.getInstance().createEBikeApi()
            .getUnderWriteList(token,map)
    }

    override fun getUnderWriteInfo(
        token: String,
        map: HashMap<String?, Any?>
    ): Observable<ResultDataVo<UnderWriteRecordBean>> {
        return RetrofitManager.getInstance()
            .createEBikeApi().getUnderWriteInfo(token,map)
    }

    override fun getCoffeeShopInfo(
        token: String,
        map: HashMap<String?, Any?>
    ): Observable<ResultDataVo<CoffeeShopInfoBean>> {
        return RetrofitManager.getInstance().createEBikeApi()
            .getCoffeeShopInfo(token,map)
    }
}
